/*
 * Table column editor that shows the Leak Route column of RouteTablePanel2 with a checkbox.
 * configureEditor first lets the base class set up the column, then centers the checkbox and
 * replaces the column's renderer with a SelectableCellRenderer built around this editor.
 */
package unnamed;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;

/**
 * This class use to display Leak Route checkbox column In Route Panel.
 */
public class LeakRouteColumn extends FieldCellEditor {

    public final JCheckBox checkBox;
    private final RouteTablePanel2 owner;

    public LeakRouteColumn(RouteTablePanel2 owner, FormField formField, boolean isNumeric,
            boolean isInteger, ImageIcon namingField, Oid index,
            Class modelClass, boolean showRowNumbers, boolean readOnly) {
        super(formField, isNumeric, isInteger, namingField, index, modelClass,
                showRowNumbers, readOnly);
        this.owner = owner;

        // One checkbox per column, created here and centered in configureEditor.
        checkBox = new JCheckBox();
    }

    public void configureEditor(TableColumn targetColumn) {
        super.configureEditor(targetColumn);
        checkBox.setHorizontalAlignment(JTextField.CENTER);

        // Set after super.configureEditor, so this renderer takes the place of any renderer the
        // base class installed.
        targetColumn.setCellRenderer(new SelectableCellRenderer(this));
    }
}
