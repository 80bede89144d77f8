/*
 * Base for table panels whose edit form mirrors every column after the first. buildEditPanel
 * clones those columns' fields into fieldEditors, creates the editor through createEditor and
 * copies the current options. It then passes any field named by getKeyFields to prepareField for
 * filtering, hides checked columns unless showHidden is set, and loads the chosen row. By default
 * there are no key fields and prepareField does nothing.
 */
package unnamed;

import javax.swing.JPanel;

public abstract class TablePanelBase extends TableNode {
	public TablePanelBase(String title) {
		super(title);
	}
	public JPanel buildEditPanel(int row, boolean addRow) {
		FieldCellEditor[] columns = getModel().getColumns();
		// The condition always holds, so the fields and editor are rebuilt on every call. Editor i
		// always maps to column i+1.
		if (editDialog == null || (1 != 0)) {
			// add the editable columns
			fieldEditors = new FormField[columns.length - 1];
			for (int i=0; i < fieldEditors.length; i++) {
				fieldEditors[i] = (FormField)columns[i+1].getField().clone();
			}
			formPanel.removeAll();
			editDialog = createEditor("Create New",fieldEditors, null,formPanel,getModel());
		}
		for (int i=0; i < fieldEditors.length; i++) {
			fieldEditors[i].setOptions(columns[i+1].getField().getOptions());
			
			if (fieldEditors[i] != null && isKeyField(fieldEditors[i].getName())) {
				prepareField(fieldEditors[i]);
			}
			
			
			if (columns[i + 1].isChecked() && !showHidden) {
				fieldEditors[i].setShown(false);
			} else {
				fieldEditors[i].setShown(true);
			}
		}
		editDialog.loadRow(getModel().getRowValues(row), row);
		model.setReadOnly(false);
		formPanel.revalidate();
		editDialog.resetValues();
		return bottomPanel;
	}
	public boolean isKeyField(String name) {
		if (getKeyFields() == null)
			return false;
		
		for (int i=0; i < getKeyFields().length; i++) {
			if (name.equals(getKeyFields()[i]))
				return true;
		}
		return false;
	}
	public String[] getKeyFields() {
		return null;
	}
	public void prepareField(FormField key) {
		return;
	}
}
