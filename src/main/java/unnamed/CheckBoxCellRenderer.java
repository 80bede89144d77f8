/*
 * Renders a cell as a check box only for rows whose model state, in data column 6, is 3, and as a
 * blank label for every other row. One check box, owned by the editor, is shared by every cell it
 * paints.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class CheckBoxCellRenderer extends DefaultTableCellRenderer
{
	private final ToggleComponent editor;

	public CheckBoxCellRenderer(final ToggleComponent editor)
	{
		this.editor = editor;
		
	}

	public Component getTableCellRendererComponent(JTable table, Object object,
			boolean boolSelected, boolean boolHasFocus, int iRow, int iColumn)
	{
		SnmpTableModel snmpTableModel = (SnmpTableModel) table.getModel();
		Vector vecData =
				(Vector) snmpTableModel.getDataVector().elementAt(
                snmpTableModel.indexes == null ? iRow : snmpTableModel.indexes[iRow]);
		// Data column 6 must hold an Integer. The view row is mapped to the model row.
		int iRowState = ((Integer) vecData.elementAt(6)).intValue();
		// Any other state returns this label; when unselected, its foreground and background are
		// both white, so the cell shows no content.
		if(iRowState != 3) {
			if(boolSelected) {
				setBackground(table.getSelectionBackground());
				setForeground(table.getSelectionForeground());
			} else {
				setBackground(Color.white);
				setForeground(Color.white);
			}
			return this;
		}
		if(boolSelected) {
			editor.checkBox.setForeground(table.getSelectionForeground());
			editor.checkBox.setBackground(table.getSelectionBackground());
		} else {
			editor.checkBox.setForeground(Color.white);
			editor.checkBox.setBackground(Color.white);
		}
		// The shared check box keeps its last state, so it is reset on every call: null means
		// unchecked, and a non-Boolean value throws ClassCastException.
		editor.checkBox.setSelected(object != null && ((Boolean) object).booleanValue());
		return editor.checkBox;
	}
}
