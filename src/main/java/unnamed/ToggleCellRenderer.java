package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Rows whose type column holds 3 are rendered as the shared checkbox of component. All other rows
 * use this label renderer.
 */
public class ToggleCellRenderer extends DefaultTableCellRenderer
{
    private final ToggleComponent component;

    /**
     * Returns a CheckBox rendering a cell.
     *
     * @param table Table containing cell.
     * @param value Value in current cell.
     * @param isSelected True if the cell is selected.
     * @param hasFocus True if the current cell has focus.
     * @param row Row containing cell.
     * @param column Column containing cell.
     *
     * @return Component which will be formatted and rendered.
     */
    public Component getTableCellRendererComponent(
        JTable table,
        Object value,
        boolean isSelected,
        boolean hasFocus,
        int row,
        int column)
    {
        SnmpTableModel newModel = (SnmpTableModel) table.getModel();

        Vector nextRowVector = (Vector) newModel.getDataVector().elementAt(
                newModel.indexes == null ? row : newModel.indexes[row]);

        // The type is read from index 6 of the model row vector, which must hold an Integer. The view row
        // is mapped to the model row.
        Integer nextRowType = (Integer) nextRowVector.elementAt(6);

        if (nextRowType.intValue() != 3)
        {
            if (isSelected)
            {
                this.setBackground(table.getSelectionBackground());

                this.setForeground(table.getSelectionForeground());
            }
            else
            {
                // Foreground and background are both white, so unselected cells in these rows show
                // no visible text.
                this.setBackground(Color.white);

                this.setForeground(Color.white);
            }

            return this;
        }
        else
        {
            /*
             * If the cell is selected, render it in the specified selected colors,
             * otherwise, render it normally
             */

            if (isSelected)
            {
                component.checkBox.setForeground(table.getSelectionForeground());

                component.checkBox.setBackground(table.getSelectionBackground());
            }
            else
            {
                component.checkBox.setForeground(Color.white);

                component.checkBox.setBackground(Color.white);
            }

            /*
             * If the cell contains a value, set the checkbox state to it, otherwise,
             * set it to unchecked
             */

            component.checkBox.setSelected((value != null) ? ((Boolean) value).booleanValue() : false);

            // One checkbox object serves every cell, so its colours and state are set again on
            // each call.
            return component.checkBox;
        }
    }

    public ToggleCellRenderer(ToggleComponent component)
    {
        this.component = component;
    }
}
