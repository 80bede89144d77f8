/*
 * Maps a row state number to one of four images loaded when the field is built: 1 new, 2 regular,
 * 3 update and 4 delete, through getIconForType. The field is not required, accepts any value and
 * ignores text input, so it adds nothing to validation.
 */
package unnamed;

import javax.swing.ImageIcon;

import lucent.util.ViewUtils;

/**
  Instances of this class represent a row's icon.
  It may be used in order to show four different icons:
  	new, regular, update and delete.
<p>
 */
public class IconField extends FormField {

	public ImageIcon newIcon = new ImageIcon(ViewUtils.getImage("new.gif"));
	public ImageIcon regularIcon = new ImageIcon(ViewUtils.getImage("regular.gif"));
	public ImageIcon updateIcon = new ImageIcon(ViewUtils.getImage("update.gif"));
	public ImageIcon deleteIcon = new ImageIcon(ViewUtils.getImage("delete.gif"));

	public final int NEW_TYPE = 1;
	public final int REGULAR_TYPE = 2;
	public final int UPDATE_TYPE = 3;
	public final int DELETE_TYPE = 4;

	public IconField(   String name,
			String description,
			boolean required,
			boolean editable,
			Class valueClass,
			Object defaultValue,
			String dispFormat,
			FieldContext valueList,
			FieldContext2 validator)
	{
			super(name, description, required, editable, valueClass, defaultValue,
				dispFormat, valueList, validator);
	}

	public boolean isRequired()
	{
		return false;
	}

	public boolean isValid(Object val)
	{
		return true;
	}

	/**
	 * Typed text is dropped but reported as accepted, so this method never changes the value.
	 */
	public boolean setFromString(String text)
	{
		return true;
	}

	public ImageIcon getIconForType(int type)
	{
		switch (type)
		{
			case NEW_TYPE :
				return newIcon;
			case REGULAR_TYPE :
				return regularIcon;
			case UPDATE_TYPE :
				return updateIcon;
			case DELETE_TYPE :
				return deleteIcon;
		}
		// Any type outside 1 to 4, such as 0, yields null.
		return (ImageIcon) null;
	}

}
