/*
 * Integer form field limited to an inclusive range. The constructor stores the bounds before it
 * checks the initial value, because isValid reads them.
 */
package unnamed;

import lucent.jdmf.viewlayer.form.FieldInt;

public class IntegerRangeField extends FieldInt
{
	public int min;
	public int max;
	public IntegerRangeField(String name, String description, boolean required, boolean readonly, Class dataType, Object defValue, Integer initValue, FieldContext beforeField, FieldContext2 afterField, int min, int max)
	{
		super(name, description, required, readonly, dataType, defValue, null, beforeField, afterField);
		this.min = min;
		this.max = max;
		// A null initial value passes isValid and is stored as is. Any other out-of-range value
		// stops construction with IllegalArgumentException.
		if (isValid(initValue))
		{
			setValue(initValue);
			initialValue = initValue;
			refresh();
		}
		else
		{
			throw new IllegalArgumentException();
		}
	}

	public boolean isValid(Object dattta)
	{
        if (dattta == null)
        {
            return true;
        }
        if (!(dattta instanceof Integer))
        {
            return false;
        }
		int datta;
		try
		{
			datta = ((Integer)dattta).intValue();
		}
		catch (Exception e)
		{
			return false;
		}
        // The bounds are inclusive: with min 1 and max 10, the values 1 and 10 pass while 0 and 11
        // fail. Objects that are not Integer were already rejected above.
        if ((datta < min) || (datta > max))
        {
            return false;
        }
        return true;	
	}

	public String getErrorMessage()
	{
		return new StringBuffer().append("The value should be an integer in the range ").append(min).append(" to ").append(max).append(".").toString();
	}

}
