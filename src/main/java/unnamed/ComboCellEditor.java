/*
 * Edits a cell with the owner's shared type combo box. The combo is set to the cell's current
 * value, then painted with all its children in the table's selection background before it is
 * returned.
 */
package unnamed;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

import lucent.util.ViewUtils;

public class ComboCellEditor extends DefaultCellEditor
{
	private final RouteTypeColumn owner;
	
	public ComboCellEditor(final RouteTypeColumn owner, JComboBox combo)
	{
		super(combo);
		this.owner = owner;
	
	}

	public Component getTableCellEditorComponent(JTable table, Object object,
			boolean boolSelected, int iRow, int iColumn)
	{
		Object objectNAMEType = table.getValueAt(iRow, 4);
		owner.typeCombo.setSelectedItem(object);

		ViewUtils.setBackgroundRecursive(owner.typeCombo,
				table.getSelectionBackground());
		return owner.typeCombo;
	}
}
