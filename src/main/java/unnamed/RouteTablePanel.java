/*
 * Defines the routing table view: its columns, a route-specific table model and editor, and the
 * row actions. Creating and deleting rows go through a row-status column. Loading is split in two.
 * startLoader refreshes ActionGroup and runs this object on a new thread; run reloads the
 * interface column, then calls the parent loader unless the model was stopped in the meantime.
 * onLoaded asks for a starting destination to position the model's OID. buildEditPanel links the
 * Cost and Redistribute fields in both directions, so a cost of 16 goes with Redistribute
 * disabled.
 */
package unnamed;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.table.TableColumn;

import lucent.jdmf.viewlayer.form.CheckBoxFieldVisual;
import lucent.jdmf.viewlayer.form.ComboBoxFieldVisual;
import lucent.jdmf.viewlayer.form.FieldInt;
import lucent.jdmf.viewlayer.form.TextFieldFieldVisual;
import lucent.util.ViewUtils;

public class RouteTablePanel extends TableNode implements RowActions {
	/**
	 * This is the VlanManager built in createColumns and passed to the interface column.
	 */
	public VlanManagerBase model2;
	/**
	 * Position of the Layer 2 interface column in createColumns. run reloads this column, and
	 * deleteSelected sets this element of each copied entry to 0.
	 */
	public final int firstIndex = 4;
	/**
	 * Position of the Protocol column. hasSelectedRows and canEdit accept only rows whose value
	 * here is 3, which the Protocol options label "static".
	 */
	public final int secondIndex = 5;
	public FormField costField;
	public FormField redistributeField;
	/**
	 * Static, so every instance shares it; getSelectedEntries returns it and deleteSelected walks
	 * it.
	 */
	public static Vector routes = new Vector();

	public RouteTablePanel(String title) {
		super(title);
	}
	/**
	 * Builds a RouteNextHopEditor from this panel's fieldEditors and formPanel fields, not from
	 * the parameters. TablePanelBase passes those same fields, so the result is the same for that
	 * caller.
	 */
	public UndoableTablePanel createEditor(String title, FormField[] editors, Object source, Container paramContainer, SnmpTableModel tableModel) {
		return new RouteNextHopEditor("Create New", fieldEditors, null, formPanel, getModel());
	}
	
	/**
	 * The model is created on first use and reused after that, so every row action works on one
	 * RouteTableModel.
	 */
	public SnmpTableModel getModel() {
		if (model == null)
			model = new RouteTableModel(oid, this);
		return model;
	}
	/**
	 * ActionGroup.refresh runs on the calling thread. The column reload and row fetch then happen
	 * on a new thread through run.
	 */
	public void startLoader() {
		ActionGroup.refresh();
		new Thread(this).start();
	}
	public void run() {
		((SnmpTableModel)model).stopped = false;
		((ComboColumn)columns[firstIndex]).reload();
		// stopped is cleared before the interface column is reloaded. If it becomes true during
		// the reload, the parent loader is skipped.
		if (!((SnmpTableModel)model).stopped)
			super.startLoader();
	}
	public String toString() {
		return "Routing Table";
	}
	/**
	 * Column order is fixed by firstIndex (4, interface) and secondIndex (5, protocol); moving
	 * columns here means updating those fields.
	 */
	public FieldCellEditor[] createColumns() {
		model2 = new VlanManager(oid);
		
		FieldCellEditor columns[] = new FieldCellEditor[] {
				new FieldCellEditor(new IpAddressValidator("Destination", "Destination", true, true, TextFieldFieldVisual.class, null, null, null , null),
					true, true, null, new Oid(".1.3.6.1.2.1.4.24.4.1.1"), null, true, false), 
				new FieldCellEditor(new IpAddressValidator("Netmask", "Netmask", true, true, TextFieldFieldVisual.class, null, null, null, null, "The value should be a Netmask"),
					true, true, null, new Oid(".1.3.6.1.2.1.4.24.4.1.2"), null, true, false), 
				new FieldCellEditor(new FieldInt("Tos", "Tos", false, false, ComboBoxFieldVisual.class, null, new Integer(0), null, null),
					true, true, null, new Oid(".1.3.6.1.2.1.4.24.4.1.3"), null, true, false), 
				
				new RouteCellField(
					new RouteAddressField("Next Hop", "Next Hop", true, true, TextFieldFieldVisual.class, null, null, null, null,
					(byte) 127, (byte) 42, (byte) 43), 
					true, true, null, new Oid(".1.3.6.1.2.1.4.24.4.1.4"), null, true, false), 
				
				new ProtocolComboField(model2,2,true, new FieldInt("Layer 2 Interface name", "Layer 2 Interface name", true, true, ComboBoxFieldVisual.class, null, new Integer(0), null, null), false, true, 
					null, new Oid(".1.3.6.1.2.1.4.24.4.1.5"), JComboBox.class, true, false),
				new FieldCellEditor(new FieldInt("Protocol", "Protocol", false, true, ComboBoxFieldVisual.class, 
					new String[][] { 	{"1", "other"},
										{"2", "local"},
										{"3", "static"},
										{"8", "rip"},
										{"13", "ospf"}},  new Integer(3),null, null),
					false, true, null, new Oid(".1.3.6.1.2.1.4.24.4.1.7"), JComboBox.class, true, false), 
				new ToggleComponent(new FieldInt("Redistribute", "Redistribute", true, true, CheckBoxFieldVisual.class,
					new String[][] { { "Redistribute" }, { "1", "Enable"}, {"2", "Disable"}}, new Integer(1), null, null), false, false, 
					null, null, Boolean.class, true, false) {
						// Keeps the parent's editor setup, then centers the checkbox and renders
						// this column's cells with a ToggleCellRenderer tied to this editor.
						public void configureEditor(TableColumn tc) {
							super.configureEditor(tc);
							checkBox.setHorizontalAlignment(JCheckBox.CENTER);
							tc.setCellRenderer(new ToggleCellRenderer(this));
						}
				},
				new FieldCellEditor(new FieldInt("Cost", "Cost", true, true, TextFieldFieldVisual.class, null, new Integer(1) , null, null),
					false, false, null, new Oid(".1.3.6.1.2.1.4.24.4.1.11"), null, true, false),
				new FieldCellEditor(new FieldInt("Permanent", "Permanent", true, true, CheckBoxFieldVisual.class,
					new String[][] { { "Permanent" }, { "1", "Enable"}, {"2", "Disable"}}, new Integer(2), null, null), false, false, 
					null, new Oid(".1.3.6.1.2.1.4.24.4.1.14"), Boolean.class, true, false),
				new FieldCellEditor(new FieldInt("Static Preference", "Static Preference", true, true, ComboBoxFieldVisual.class,
					new String[][] { {"250", "low" }, {"0", "high"} }, new Integer(250), null, null), false, false, null, new Oid(".1.3.6.1.2.1.4.24.4.1.15"), JComboBox.class, true, false),
				
				new FieldCellEditor(new FieldInt("Route Type", "Route Type", false, true, ComboBoxFieldVisual.class,
					new String[][] { { "1", "unreachable"}, {"2", "discard"}, {"3", "local"}, {"4", "remote"}}, null, null, null), false, true, 
					null, new Oid(".1.3.6.1.2.1.4.24.4.1.6"), JComboBox.class, true, true),
				new FieldCellEditor(new FieldInt("Route Age", "Route Age", false, true, TextFieldFieldVisual.class, null, null, null, null) {
					// Divides the raw value by 100 to get whole seconds, then splits it into
					// day:hour:minute:second without padding. For example, 9006100 gives 90061
					// seconds, shown as 1:1:1:1. The value must be an Integer; null is shown as
					// null.
					public String convertForDisplay(Object obj) {
						if (obj != null) {
							int time = ((Integer)obj).intValue() / 100;
							int seconds = time % 60;
							int minute = (time /60) % 60;
							int hour = (time / 60 / 60) % 24;
							int day = (time / 60 / 60 / 24);
							return ( day + ":" + hour + ":" + minute + ":" + seconds);
						}
						return null;
					}
				}, false, true, null, new Oid(".1.3.6.1.2.1.4.24.4.1.8"), null, true, true),
				
		};
		
		return columns;
	}
	/**
	 * Writes 4 to the row-status column, then commits the row to validate it. Success needs both
	 * calls to return 0. If the commit fails, the row is removed again and the commit's error
	 * status is reported.
	 */
	public boolean createRow(Vector rowValues) {
		if (getModel().setValue(new Oid(".1.3.6.1.2.1.4.24.4.1.16"), new Integer(4)) == 0) {
			// validate by trying to commit the row
			if (getModel().commitRow() == 0) {
				return true;
			} else {
				// commit failed, so delete row
				int errorCode = getModel().setter.getErrorStatus();
				// 6 is the same value deleteRow writes, so this removes the row that failed to
				// commit.
				getModel().setValue(new Oid(".1.3.6.1.2.1.4.24.4.1.16"), new Integer(6));
				ViewUtils.reportError(ErrorMessages.getMessage(errorCode));
			}
		} else {
			ViewUtils.reportError("A creation of static route failed. Please refer to help for further details.");
		}
		return false;
	}
	/**
	 * Deletes the current row by writing 6 to the row-status column; any nonzero result from
	 * setValue counts as failure.
	 */
	public boolean deleteRow(Vector rowValues) {
		int errorCode = 0;
		if ((errorCode = getModel().setValue(new Oid(".1.3.6.1.2.1.4.24.4.1.16"), new Integer(6))) == 0) {
			return true;
		} else {
			ErrorMessages.getMessage(errorCode);
			ViewUtils.reportError("Deletion of row failed.");
			return false;
		}
	}
	/**
	 * Commits the pending row; duplication is allowed only when the commit returns 0, and
	 * otherwise the message for the setter's error status is shown.
	 */
	public boolean isDuplicable(Vector rowValues) {
		if (getModel().commitRow() == 0) {
			return true;
		} else {
			int errorCode = getModel().setter.getErrorStatus();
			ViewUtils.reportError(ErrorMessages.getMessage(errorCode));
		}
		return false;
	}
	public String getRowLabel(Vector rowValues) {
		return null;
	}
	/**
	 * Returns true only when at least one row is selected and every selected row has Protocol 3.
	 * Rows whose value vector or Protocol element is null do not block the result.
	 */
	public boolean hasSelectedRows() {
		int[] rows = getModel().getTable().getSelectedRows();
		if (rows == null || rows.length == 0)
			return false;
		else {
			for (int i=0; i < rows.length; i++) {
				Vector rowValues = getModel().getRowValues(rows[i]);
				if (rowValues != null && rowValues.elementAt(secondIndex) != null &&
					((Integer)rowValues.elementAt(secondIndex)).intValue() != 3)
						return false;
			}
		}
		return true;
		
	}
	/**
	 * Uses the same test as hasSelectedRows: editing is allowed only when every selected row with
	 * a Protocol value has Protocol 3.
	 */
	public boolean canEdit() {
		int[] rows = getModel().getTable().getSelectedRows();
		if (rows == null || rows.length == 0)
			return false;
		else {
			for (int i=0; i < rows.length; i++) {
				Vector rowValues = getModel().getRowValues(rows[i]);
				if (rowValues != null && rowValues.elementAt(secondIndex) != null &&
					((Integer)rowValues.elementAt(secondIndex)).intValue() != 3)
						return false;
			}
		}
		return true;
	}
	
	public Vector getSelectedEntries() {
		return this.routes;
	}
	/**
	 * For each entry in routes, adds a new model row and validates a copy of the entry with the
	 * interface element set to 0. Unless validateRow returns -2, the added row is removed again
	 * and the selection captured at the start is restored.
	 */
	public void deleteSelected() {
		int rows[] = table.getSelectedRows();
		for (int index=0; index < getSelectedEntries().size(); index++) {
			int row = model.addNewRow();
			// The vector is cloned, so setting the interface element does not change the vector
			// held in routes.
			Vector rowValues = (Vector)((Vector)getSelectedEntries().elementAt(index)).clone();
			rowValues.setElementAt(new Integer(0), firstIndex);
			if (model.validateRow(rowValues, row) != -2) {
				model.removeIndexedRow(row);
				if (rows != null && rows.length > 0) {
					// need to re-select the appropriate rows
					table.getSelectionModel().setSelectionInterval(rows[0],rows[0]);
					for (int index2=0; index2 < rows.length; index2++) {
						table.getSelectionModel().addSelectionInterval(rows[index2], rows[index2]);
					}
				}
				
			}
		}
		if (table.isEditing())
			table.removeEditor();
	}
	/**
	 * Cost and Redistribute are looked up after the parent builds the edit form, because
	 * TablePanelBase creates a new editor on every call and the listeners must attach to this
	 * call's fields.
	 */
	public JPanel buildEditPanel(int row, boolean addRow) {
		JPanel panel = super.buildEditPanel(row, addRow);
		redistributeField = editDialog.findField("Redistribute");
		costField = editDialog.findField("Cost");
		costField.getVisual().getValueComponent().addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// Temporary focus loss, such as switching windows, is ignored, so the cost is
				// checked only when focus really leaves the field.
				if (e.isTemporary())
					return;
				int intVal = -1;
				String strVal = costField.getVisual().getType();
				try {
					intVal = Integer.parseInt(strVal);
				} catch (Exception e2) {}
				System.out.println("strVal " + strVal);
				System.out.println("intVal " + intVal);
				// intVal stays -1 when the text is not an integer, so non-numeric costs and values
				// outside 1 to 16 are rejected. A cost of 16 sets Redistribute to 2 (Disable); 1
				// to 15 sets it to 1 (Enable).
				if (intVal == -1 || intVal < 1 || intVal > 16)
					ViewUtils.reportError("Cost must be a value between 1 -16");
				else {
					if (intVal == 16)
						redistributeField.setValue(new Integer(2));
					else
						redistributeField.setValue(new Integer(1));
					redistributeField.refresh();
				}
			}
		});
		// This is the reverse link. When Redistribute changes, Disable (2) sets the cost to 16 and
		// anything else sets it to 1, so an earlier cost such as 5 is replaced by 1.
		editDialog.addConfigurable(new ConfigurableField() {
			public void applyValues() {};
			public void resetValues() {};
			public void handleChange(ChangeEvent2 e) {
				if (((FieldComponent)e.getSource()).getName().equals("Redistribute")) {
					redistributeField.validateValue();
					if (((Integer)redistributeField.getValue()).intValue() == 2)
						costField.setValue(new Integer(16));
					else
						costField.setValue(new Integer(1));
					costField.refresh();
				}
			}
		});
		return panel;
	}
	public boolean isCopyAllowed() {
		return true;
	}
	public void onLoaded() {
		this.clearSource();
		
		FormField ipField = new IpAddressValidator("Destination", "Destination", true, true, TextFieldFieldVisual.class, null, new IpAddress("0.0.0.0") , null, null);
		FieldVisualPanel panel = (FieldVisualPanel)ipField.getVisual();
		
		panel.setMinimumSize(new Dimension(200,20));
		panel.setPreferredSize(new Dimension(200,20));
		panel.setMaximumSize(new Dimension(200,20));
		panel.setAlignmentX(JPanel.CENTER_ALIGNMENT);
		JPanel temp = new JPanel(); 
		panel.setParentContainer(temp);
		temp.add(panel);
		// A return of 0 is the OK button of the OK_CANCEL dialog.
		int ret = ViewUtils.showModalDialog(mainPanel,temp,"Start Point",javax.swing.JOptionPane.OK_CANCEL_OPTION,-1);
		if (ret == 0) {
			if (ipField.validateValue()) {
				IpAddress val = (IpAddress)ipField.getValue();
				if (val.intValue() != 0) {
					val = new IpAddress(val.intValue()-1);
				}
				Oid startOid = new Oid(val.toString());
				this.model.setOid(startOid);
				this.startLoader();
			}
		}
		
	}
	/**
	 * Uses the saved divider position unless it is -1. Otherwise it counts columns that are
	 * unchecked (or all of them when showHidden is set) and whose field isShown. It then leaves 20
	 * pixels per shown field, plus 3 extra rows and 170 pixels, below the divider. For example, 8
	 * shown fields in a 600-pixel pane give 600 - (11*20 + 170) = 210.
	 */
	public void updateDividerLocation() {
		if (detailsVisible) {
			// fieldEditors stays null until an edit panel has been built, and until then the
			// divider is left where it is.
			if (fieldEditors == null)
				return;
			
			int loc = getSavedDividerLocation();
			if (loc != -1)
				splitPane.setDividerLocation(loc);
			else {
				int editorsShown = 0;
				for (int i=0; i < fieldEditors.length; i++) {
					if (!columns[i].isChecked() || showHidden) {
						if (columns[i].getField().isShown())
							editorsShown++;
					}
				}
				int hgt = splitPane.getHeight() - ((editorsShown + 3) * 20 + 170);
				splitPane.setDividerLocation(hgt);
			}
		}
	}
}
