/*
 * Edits a table cell with the authentication-type combo box held by an AuthTypeEditorField. Each
 * edit preselects the cell's value, then paints the box in the selection background.
 */
package unnamed;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

import lucent.util.ViewUtils;

public class SecondComboCellEditor extends DefaultCellEditor
{
    private final AuthTypeEditorField component;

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
        component.authTypeComboBox.setSelectedItem(value);

        ViewUtils.setBackgroundRecursive(component.authTypeComboBox, table.getSelectionBackground());

        return component.authTypeComboBox;
    }

    public SecondComboCellEditor(AuthTypeEditorField component, JComboBox comboBox)
    {
        // DefaultCellEditor takes its edited value from comboBox, so edits made in
        // component.authTypeComboBox come back only if both are the same box.
        super(comboBox);

        this.component = component;
    }
}
