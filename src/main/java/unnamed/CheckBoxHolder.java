package unnamed;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.table.TableColumn;

/**
 * Cell editor for the Redistribute column that shows its value as a centred check box.
 */
public class CheckBoxHolder extends FieldCellEditor {

    public final JCheckBox checkBox;
    private final StaticRoutingTable owner;

    public CheckBoxHolder(StaticRoutingTable owner, FormField formfield, boolean flag, boolean flag1, ImageIcon imageicon, Oid oid, Class class1, boolean flag2, boolean flag3) {
        super(formfield, flag, flag1, imageicon, oid, class1, flag2, flag3);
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
