package unnamed;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;

/**
 * A column editor whose cells are drawn as check boxes by ToggleCellRenderer or
 * CheckBoxCellRenderer.
 */
public class ToggleComponent extends FieldCellEditor {
    public final JCheckBox checkBox = new JCheckBox();

    public ToggleComponent(FormField field, boolean editable, boolean readOnly, ImageIcon icon, Oid descriptor, Class valueClass, boolean enabled, boolean checked) {
        super(field, editable, readOnly, icon, descriptor, valueClass, enabled, checked);
    }
}
