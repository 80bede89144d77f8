package unnamed;

import javax.swing.ImageIcon;

/**
 * A Destination needs to format the field
 */
public class RouteCellField extends FieldCellEditor {
public RouteCellField(FormField f, boolean showIcon, boolean n,
                  ImageIcon icon, Oid translationOid, Class clazz, boolean visible,
                  boolean trackable) {
  super(f, showIcon, n, icon, translationOid, clazz, visible, trackable);

}

/**
 * The field must be a RouteAddressField, or the cast throws.
 */
public Object formatValue(Object value, boolean isNextHop) {
    return ((RouteAddressField)field).formatAddress(value, isNextHop);
  }

}
