/*
 * Shows a row's state as an icon in a table cell: toDisplayValue turns an Integer state into one
 * of IconField's images, and the editor reports itself read-only with ImageIcon as its value
 * class.
 */
package unnamed;

import javax.swing.ImageIcon;

public class IconEditor extends FieldCellEditor {
	
	public static Class imageIconClass;
	
	public IconEditor (IconField form) {
		super(form, false, true, null, null, null, false, null);
		// Without a field from the caller, a default IconField is made, since toDisplayValue casts
		// field to IconField.
		if (field == null) {
			field = new IconField("Icon", null, false, true, null, null,
				null, null, null );
		}
		icon = new ImageIcon("");
	}
	
	public Object toDisplayValue(Object o) {
		if (o == null){
			return null;
		}
		int type = ((Integer) o).intValue();
		return( ((IconField) field ).getIconForType(type));
	}

	public Oid getDescriptor() {
		return null;
	}
	
	public Class getValueClass() {
		return (imageIconClass == null) ? (imageIconClass = class$("javax.swing.ImageIcon")) : imageIconClass;
	}
	
    public boolean isReadOnly()
    {
        return true;
    }
	
	public static Class class$(String x0) {
		try {
			return Class.forName(x0);
		} catch(ClassNotFoundException x1) {
			throw new NoClassDefFoundError(x1.getMessage());
		}
	}
}
