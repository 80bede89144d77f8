/*
 * Integer form field that accepts whole numbers from 0 to 100, or no value at all.
 */
package unnamed;

import lucent.jdmf.viewlayer.form.FieldInt;

/**
 * Percentage value field.
 */
public class PercentField
extends FieldInt
{
   /** see parent for description */
   public PercentField (
      String keyName, String label, boolean isRequired, boolean readOnly,
      Class valueClass, Object defaultValue, Integer display,
      FieldContext format, FieldContext2 context)
   {
      super(keyName, label, isRequired, readOnly, valueClass, defaultValue,
         display, format, context);
   }

   /** accepts null and integers from 0 to 100 */
   public boolean isValid(Object value) {
   	if(value == null){
		return true;
	}
        // Only Integer values pass. For example, 50 is valid, while 101, -1 and the String "50"
        // are rejected.
        if(value instanceof Integer ) {
             int r = ((Integer)value).intValue();
	     if ((r < 0) || (r > 100)) {
		return false;
	     } else
		return true;
	}
        
       return false;
   }
   
    /**
     * Every rejection shows this same message, including an Integer that is out of range.
     */
    public String getErrorMessage() { 
    	return "The value should be an integer.";
    }
}
