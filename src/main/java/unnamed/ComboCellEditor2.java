/*
 * Edits a table cell with the combo box held by an IpTypeEditorField. Each edit first preselects
 * the cell's value, then paints the box in the table's selection background and returns it as the
 * editor.
 */
package unnamed;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

import lucent.util.ViewUtils;

public class ComboCellEditor2 extends DefaultCellEditor
{
    private final IpTypeEditorField component;

    /**
     * @see javax.swing.table.TableCellEditor#getTableCellEditorComponent(JTable, Object, boolean, int, int)
     */
    public Component getTableCellEditorComponent(
        JTable table,
        Object value,
        boolean isSelected,
        int row,
        int column)
    {
        component.typeComboBox.setSelectedItem(value);

        ViewUtils.setBackgroundRecursive(component.typeComboBox, table.getSelectionBackground());

        return component.typeComboBox;
    }

    public ComboCellEditor2(IpTypeEditorField component, JComboBox comboBox)
    {
        // DefaultCellEditor reads the edited value from comboBox, but editing shows
        // component.typeComboBox, so edits come back only when both are the same box.
        super(comboBox);

        this.component = component;
    }
}
