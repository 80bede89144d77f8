/*
 * Edits a table cell with the combo box held by a ComboBoxHolder. Each edit preselects the cell's
 * value, paints the box in the table's selection background and returns it as the editor.
 */
package unnamed;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

import lucent.util.ViewUtils;

public class ComboCellEditorWithRow extends DefaultCellEditor
{
    private final ComboBoxHolder component;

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
        table.getValueAt(row, 4);

        // For a non-editable box, a value that is not among its items leaves the current selection
        // unchanged.
        component.comboBox.setSelectedItem(value);

        ViewUtils.setBackgroundRecursive(component.comboBox, table.getSelectionBackground());

        return component.comboBox;
    }

    public ComboCellEditorWithRow(ComboBoxHolder component, JComboBox comboBox)
    {
        // The value returned by getCellEditorValue comes from this comboBox, not necessarily from
        // component.comboBox.
        super(comboBox);

        this.component = component;
    }
}
