/*
 * Pairs a field cell editor with its own JCheckBox for boolean table columns. configureEditor
 * applies the base setup, centers the checkbox and gives the column a BooleanCellRenderer built
 * from this holder.
 */
package unnamed;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.table.TableColumn;

public class CheckBoxHolder extends FieldCellEditor {

    public final JCheckBox checkBox;
    private final StaticRoutingTable owner;

    public CheckBoxHolder(StaticRoutingTable owner, FormField formfield, boolean editable, boolean readOnly, ImageIcon imageicon, Oid oid, Class valueClass, boolean enabled, boolean checked) {
        super(formfield, editable, readOnly, imageicon, oid, valueClass, enabled, checked);
        this.owner = owner;
        checkBox = new JCheckBox();
    }

    public void configureEditor(TableColumn tablecolumn) {
        super.configureEditor(tablecolumn);
        // 0 is SwingConstants.CENTER.
        checkBox.setHorizontalAlignment(0);
        tablecolumn.setCellRenderer(new BooleanCellRenderer(this));
    }

}
