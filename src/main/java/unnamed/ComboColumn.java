package unnamed;

import java.awt.Component;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

import lucent.util.ViewUtils;

/** 

	A table column with a combo box as its cell editor.
	
	
 */

public class ComboColumn extends  FieldCellEditor {

	public VlanManagerBase source;
	public String [][] rows;
	public int valueType;
	public boolean includeAll = false;
	public JComboBox comboBox = new JComboBox();
	public Vector items;

	/**
		@param valueType 2 -> row values are indexes<p>
				otherwise -> row values are names
	 */
	public ComboColumn(VlanManagerBase source, int valueType, boolean includeAll,
			FormField field, boolean isEditable, boolean readOnly,
			ImageIcon icon, Oid descriptor, Class valueClass, boolean enabled,
			boolean checked)
	{

		super(field, isEditable, readOnly, icon, descriptor, valueClass,
							enabled, checked);
		this.valueType = valueType;
		this.includeAll = includeAll;
		this.source = source;
	}

	public void configureEditor(TableColumn column)
	{
		// One shared combo box edits every cell. It is preselected with the cell value and given
		// the table's selection color.
		column.setCellEditor(new DefaultCellEditor(comboBox) {
			public Component getTableCellEditorComponent(
				JTable table, Object value, boolean isSelected, int row,
					int column)
			{
				comboBox.setSelectedItem(value);
				ViewUtils.setBackgroundRecursive(comboBox, table.getSelectionBackground());
				return comboBox;
			}
		});
	}

	public void reload()
	{
		items = source.loadVlans(includeAll);
		// One extra row: row 0 is a blank label with key "0", so rows holds items.size() + 1
		// entries.
		rows = new String[items.size() + 1][2];
		rows[0][0] = "0";
		rows[0][1] = " ";

		PortEntry i;

		for (int ii = 0; ii < items.size(); ii++)
		{
			i = (PortEntry) items.elementAt(ii);
			// valueType 2 stores the index as text and any other type stores the name. The label
			// is always the name.
			if (valueType == 2)
				rows[ii + 1][0] = String.valueOf(i.getIndex());
			else
				rows[ii + 1][0] = i.getName();
			rows[ii + 1][1] = i.getName();
		}
		// The field's value list and the combo box are filled from the same rows.
		getField().setOptions(rows);
		refreshComboBox();
	}
	
	public String [][] getRows() {		
		return rows;	
	}
	
	public Object getDefaultValue()
	{
		if (valueType == 2)
			return new Integer(0);
		return "";
	}

	public void refreshComboBox()
	{
		String [][] vals = rows;

		// Rebuilds the items from rows and leaves out any labelled "Global".
		if (comboBox.getItemCount() != 0) comboBox.removeAllItems();

		for (int i = 0; i < vals.length; i++)
		{
			if (!vals[i][1].equals("Global"))
			{
				// The index comes from the entry, since keys are names unless valueType is 2.
				// Every management entry makes one device request during the refresh.
				Integer idx = i == 0 ? Integer.valueOf(vals[0][0]) : ((PortEntry) items.elementAt(i - 1)).getIndex();
				// skip management interfaces for which PortTable.sortByColumn reports 3
				if ( !(
				VlanManager.isMgmt(idx)
				&& PortTable.sortByColumn(idx.intValue()) == 3))
				{
					comboBox.addItem(vals[i][1]);
				}
			}
		}
	}

}
