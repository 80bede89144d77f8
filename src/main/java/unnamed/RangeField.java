package unnamed;

import lucent.jdmf.viewlayer.form.FieldInt;

/**
 * Integer value field with range checking. If valid range values
 * are not specified, the range is Integer.MIN_VALUE to
 * Integer.MAX_VALUE.
 */
public class RangeField
extends FieldInt
{
   /** range max value */
   public int maxValue = Integer.MAX_VALUE;

   /** range min value */
   public int minValue = Integer.MIN_VALUE;

   /** indicates whether range is specified */
   public boolean range = false;

   /** see parent for description */
   public RangeField (
      String keyName, String label, boolean isRequired, boolean readOnly,
      Class valueClass, Object defaultValue, Integer display,
      FieldContext format, FieldContext2 context,
      int minValue, int maxValue)
   {
      this(keyName, label, isRequired, readOnly, valueClass, defaultValue,
         display, format, context);
      // Bounds are inclusive; only this constructor turns range checking on.
      this.minValue = minValue;
      this.maxValue = maxValue;
      range = true;
   }

   /** see parent for description */
   public RangeField (
      String keyName, String label, boolean isRequired, boolean readOnly,
      Class valueClass, Object defaultValue, Integer display,
      FieldContext format, FieldContext2 context)
   {
      super(keyName, label, isRequired, readOnly, valueClass, defaultValue, 
         display, format, context);
   }

   /**
    * Looks up a label that matches the specified value. If no label
    * is found, returns the string value of the value.
    *
    * @param value the value to find label for
    *
    * @return the looked up label or value string
    */
   public String convertForDisplay(Object value)
   {
      // Null maps to an empty string. The array from f() is read as pairs of value and label.
      if (value == null)
         return new String();
         
      String strValue = value.toString();
      Object[][] mapping = (Object[][])getOptions();
      for (int i = 0; i < mapping.length; i++)
      {
         Object[] pair = mapping[i];
         if (strValue.equals(pair[0]))
            return pair[1].toString();
      }
      
      return strValue;
   }
    
   /**
    * Validates the specified string input. The string input can be
    * either the string representation of an integer value or the
    * first label. Nothing is valid without a label mapping.
    *
    * @param value the string value to validate
    *
    * @return true if this is valid for this field
    */
   public boolean setFromString(String value)
   {
      Integer valueInt = null;
      Object[][] mapping = (Object[][])getOptions();
      int i = 0;
      // Only the first pair is consulted. With {{"0","Off"}}, "Off" becomes 0, "12" becomes 12 and
      // "abc" fails; an empty mapping rejects everything.
      if (i < mapping.length)
      {
         Object[] pair = mapping[i];
         try
         {
            if (value.equals(pair[1]))
               value = pair[0].toString();
            valueInt = new Integer(value);
         }
         catch (Exception ex)
         {
            return false;
         }
      }
      
      if (valueInt == null)
         return false;
         
      return super.setValue(valueInt);   
   }   
   
   /** see parent for description */
   public boolean setValue(Object value)
   {
      // Non-null values are validated as text, so Integer 5 is checked as "5".
      if (value != null)
         return setFromString(value.toString());
      else
         return super.setValue(null);
   }
   
   /**
    * Validates whether the the specified value is within the valid
    * range or is a valid value label.
    *
    * @param value the value to validate
    *
    * @return true if the value is in range
    */
   public boolean isValid(Object value)
   {
      if (value == null)
         return true;

      // Without a range, any Integer passes.
      if (!range && (value instanceof Integer))
         return true;
   
      // With min 1 and max 10, 10 passes and 11 fails unless "11" is a mapping value.
      if (((value instanceof Integer) &&
         (((Integer)value).intValue() >= minValue) && 
         (((Integer)value).intValue() <= maxValue)) ||
         isLabelValue(value))
      {
         return true;
      }
      return false;
   }
   
   public boolean isLabelValue(Object value)
   {
      Object[][] mapping = (Object[][])getOptions();
      for (int i = 0; i < mapping.length; i++)
      {
         Object[] pair = mapping[i];
         // Matches the value side of each pair, not the label.
         if (value.toString().equals(pair[0]))
            return true;
      }
      return false;
   }

   /**
    * Returns the error message for a range mismatch. If the range
    * is not known, returns a generic integer type message.
    *
    * @return the range mismatch error message
    */
   public String getErrorMessage()
   {
      if (range)
      {
         // For example: "The value should be an integer in the range 1-10".
         return "The value should be an integer in the range " + 
            minValue + "-" + maxValue;
      }
      else
         return "The value should be an integer.";
   }
}
