/*
 * Form field for plain text: text input is stored directly through setValue, null or any String
 * counts as valid, and compare orders values by String.compareTo.
 */
package unnamed;

public class StringField extends FormField
{

	public StringField(	String name, String description,
						boolean required,
						boolean editable,
						Class valueClass,
						Object defaultValue,
						String dispFormat,
						FieldContext valueList,
						FieldContext2 validator) {
		super(name, description, required, editable, valueClass, defaultValue,
			dispFormat, valueList, validator);
	}

	public boolean setFromString(String text) {
		return setValue(text);
	}

	public boolean isValid(Object val)
	{
		if (val == null) return true;
		if (val instanceof String) return true;
		return false;
	}

	public String getErrorMessage()
	{
		return "The value should be a string.";
	}

	public int compare(Object value1, Object value2)
	{
		try
		{
			String temp1 = (String) value1;
			String temp2 = (String) value2;
			return temp1.compareTo(temp2);
		}
		catch (Exception e)
		{
			// Any null or non-String value makes the cast or compareTo throw and yields 2.
			return 2;
		}
	}

}
