package unnamed;

/** Defines a bounded String field. That is, besides the inherited facilities and
	features, this field requires a maximum incoming data length.
	<p>
 */
public class BoundedStringField extends StringField {

	public int maxLength;

	public BoundedStringField(String name,
					String description,
					boolean required,
					boolean editable,
					Class valueClass,
					Object defaultValue,
					String dispFormat,
					FieldContext valueList,
					FieldContext2 validator,
					int maxsize)
	{
		// dispFormat is not passed up; it becomes the initial value instead.
		super(name, description, required, editable, valueClass, defaultValue,
			null, valueList, validator);

			// maxLength must be set before isValid, which reads it. A dispFormat longer than
			// maxsize throws IllegalArgumentException; null is allowed.
			maxLength = maxsize;
			if (!isValid(dispFormat)) throw new IllegalArgumentException();
			setValue(dispFormat);
			this.value = dispFormat;
			refresh();
	}

	public int getMaxLength() {
		return maxLength;
	}

	public boolean isValid(Object value) {
		if (value == null)
			return true;
		if (!(value instanceof String))
			return false;
		// Length counts UTF-16 chars, and exactly maxLength is accepted.
		if (((String) value).length() > maxLength)
			return false;
		return true;
	}
	public String getErrorMessage() {
		return "The value should be a String not longer than " + maxLength
																+ " characters.";
	}

}
