/*
 * Renders a cell with the check box owned by a CheckBoxColumn, using the table's selection colors
 * when the cell is selected and white otherwise.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ColorCellRenderer extends DefaultTableCellRenderer {
	private final CheckBoxColumn editor;
	
	public ColorCellRenderer(final CheckBoxColumn colorPortEvent) {
		this.editor = colorPortEvent;
	}
	
	public Component getTableCellRendererComponent
			(JTable table, Object value,
			 boolean isSelected, boolean hasFocus,
			 int row, int column) {
				 SnmpTableModel snmpTableModel = (SnmpTableModel) table.getModel();
				 Object obj = new Integer(3);
				 if(((Integer)obj).intValue() != 3) {
					 if(isSelected) {
						 setBackground(table.getSelectionBackground());
						 setForeground(table.getSelectionForeground());
					 } else {
						 setBackground(Color.white);
						 setForeground(Color.white);
					 }
					 return this;
				 }
				 if(isSelected) {
					 editor.checkBox.setForeground(table.getSelectionForeground());
					 editor.checkBox.setBackground(table.getSelectionBackground());
				 } else {
					 editor.checkBox.setForeground(Color.white);
					 editor.checkBox.setBackground(Color.white);
				 }
				 // The check box is shared with the column, so its checked state is set on each
				 // call: null gives unchecked, and a non-Boolean value throws ClassCastException.
				 editor.checkBox.setSelected(value != null && ((Boolean)value).booleanValue());
				 return editor.checkBox;
			 }
		}
