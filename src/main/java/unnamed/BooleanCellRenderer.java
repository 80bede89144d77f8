package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders every cell as component's shared checkbox, using the table's selection colours when the
 * cell is selected.
 */
public class BooleanCellRenderer extends DefaultTableCellRenderer
{
    private final CheckBoxHolder component;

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
        // Throws ClassCastException unless the table model is an SnmpTableModel.
        SnmpTableModel newModel = (SnmpTableModel) table.getModel();

        // The type is fixed at 3, so every cell takes the checkbox branch.
        Integer nextRowType = new Integer(3);

        if (nextRowType.intValue() != 3)
        {
            if (isSelected)
            {
                this.setBackground(table.getSelectionBackground());

                this.setForeground(table.getSelectionForeground());
            }
            else
            {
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

            // The same checkbox is returned for every cell, so its state must be set on each call,
            // as done above.
            return component.checkBox;
        }
    }

    public BooleanCellRenderer(CheckBoxHolder component)
    {
        this.component = component;
    }
}
