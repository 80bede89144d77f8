package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JComboBox;

import lucent.jdmf.viewlayer.form.CheckBoxFieldVisual;
import lucent.jdmf.viewlayer.form.ComboBoxFieldVisual;
import lucent.jdmf.viewlayer.form.FieldInt;
import lucent.jdmf.viewlayer.form.TextFieldFieldVisual;
import lucent.util.ViewUtils;

/**
 * IP interfaces of the G-series devices (table .1.3.6.1.4.1.81.31.1.2.1, keyed by the IP
 * address). Beside the columns of IpInterfaceTable it shows the address Type (.16: 1 Static,
 * 2 PPP Negotiated, 3 DHCP, 4 Unnumbered) and the Reference IP of unnumbered interfaces (.17).
 * The Type column is a CellEditorColumn, the Layer 2 interface an InterfaceCellField; the latter
 * reads the Type from view column 2, so the Type stays the first column after the name.
 */
public class StaticRoutePage extends TablePanelBase implements RowActions {
	public static final String BASE = ".1.3.6.1.4.1.81.31.1.2.1";
	private ItemChangeListener itemListener;

	public StaticRoutePage(String address) {
		super(address);
		nodeName = "IP_Interfaces";
	}

	public String toString() {
		return "IP Interfaces";
	}

	public SnmpTableModel getModel() {
		if (model == null) {
			model = new SnmpTableModel(oid, this) {
				public boolean isRowValid(Vector row) {
					return checkRow(row);
				}
			};
		}
		return model;
	}

	public void startLoader() {
		ActionGroup.refresh();
		new Thread(this).start();
	}

	/** Loads the interface choices first, then the table (as IpInterfaceTable does). */
	public void run() {
		getModel().stopped = false;
		((ComboColumn) columns[4]).reload();
		if (!getModel().stopped)
			super.startLoader();
	}

	public FieldCellEditor[] createColumns() {
		VlanManager interfaces = new VlanManager(oid);
		Class text = TextFieldFieldVisual.class;
		Class combo = ComboBoxFieldVisual.class;
		Class check = CheckBoxFieldVisual.class;
		Class jcombo = JComboBox.class;
		Class bool = Boolean.class;
		return new FieldCellEditor[] {
			new FieldCellEditor(new StringField("Interface Name", "Interface Name", true, true, text, null, null, null, null),
					false, false, null, new Oid(BASE + ".11"), null, true, false),
			new CellEditorColumn(this, new FieldInt("Type", "Type", true, true, combo,
					new String[][] {{"1", "Static"}, {"2", "PPP Negotiated"}, {"3", "DHCP"}, {"4", "Unnumbered"}},
					new Integer(1), null, null), false, false, null, new Oid(BASE + ".16"), jcombo, true, false),
			new FieldCellEditor(new IpAddressValidator("IP Address", "IP Address", true, true, text, null, null, null, null),
					true, true, null, new Oid(BASE + ".1"), null, true, false),
			new FieldCellEditor(new IpAddressValidator("IP Netmask", "IP Netmask", true, true, text, null, null, null, null,
					"The value should be a Netmask"), false, false, null, new Oid(BASE + ".2"), null, true, false),
			new InterfaceCellField(interfaces, 2, false, new FieldInt("Interface", "Interface", true, true, combo, null,
					new Integer(0), null, null), false, false, null, new Oid(BASE + ".3"), jcombo, true, false,
					"IP_INTERFACE", null),
			new FieldCellEditor(new IpAddressValidator("Reference IP Address", "Reference IP Address", true, true, text,
					null, null, null, null), false, false, null, new Oid(BASE + ".17"), null, true, false),
			new FieldCellEditor(new FieldInt("Status", "Status", true, true, check,
					new String[][] {{"Status"}, {"1", "Enable"}, {"2", "Disable"}}, new Integer(1), null, null),
					false, false, null, new Oid(BASE + ".8"), bool, true, false),
		};
	}

	/**
	 * Static interfaces need an address and a mask (same rules as IpInterfaceTable); unnumbered
	 * ones need the Reference IP; PPP and DHCP interfaces get their address from the link.
	 */
	public boolean checkRow(Vector row) {
		Object type = row.elementAt(1);
		if (row.elementAt(4) == null || row.elementAt(4).toString().equals("0")) {
			ViewUtils.reportError("Some Parameters are missing");
			return false;
		}
		if ("4".equals(String.valueOf(type))) {
			if (row.elementAt(5) == null || row.elementAt(5).toString().equals("0.0.0.0")) {
				ViewUtils.reportError("The reference IP address must be specified");
				return false;
			}
			return true;
		}
		if (!"1".equals(String.valueOf(type)))
			return true;
		if (row.elementAt(2) == null || row.elementAt(3) == null) {
			ViewUtils.reportError("Some Parameters are missing");
			return false;
		}
		byte[] a = ((IpAddress) row.elementAt(2)).getBytes();
		byte[] m = ((IpAddress) row.elementAt(3)).getBytes();
		if (a[0] == 0 || a[0] == 127 || (a[0] == -1 && a[1] == -1 && a[2] == -1 && a[3] == -1)) {
			ViewUtils.reportError("The ip address you've entered is illegal");
			return false;
		}
		if (m[0] != -1 || (m[1] == -1 && m[2] == -1 && m[3] == -1)) {
			ViewUtils.reportError("The mask you've entered is illegal");
			return false;
		}
		boolean zero = true, ones = true;
		for (int i = 0; i < 4; i++) {
			zero &= (a[i] & ~m[i]) == 0;
			ones &= (a[i] & ~m[i]) == ~m[i];
		}
		if (zero || ones) {
			ViewUtils.reportError("IP/Mask combination illegal ");
			return false;
		}
		return true;
	}

	/** Status 5 first, then the row's values, then status 1; a failed commit removes the row again. */
	public boolean createRow(Vector row) {
		if (getModel().setValue(new Oid(BASE + ".8"), new Integer(5)) == 0) {
			if (getModel().commitRow() == 0) {
				getModel().setValue(new Oid(BASE + ".8"), new Integer(1));
				return true;
			}
			int status = getModel().setter.getErrorStatus();
			getModel().setValue(new Oid(BASE + ".8"), new Integer(6));
			ViewUtils.reportError(ErrorMessages.getMessage(status));
		} else {
			ViewUtils.reportError("The interface is not valid or already exists");
		}
		return false;
	}

	public boolean deleteRow(Vector row) {
		if (getModel().setValue(new Oid(BASE + ".8"), new Integer(6)) == 0)
			return true;
		ViewUtils.reportError("Deletion of row failed.");
		return false;
	}

	public boolean isDuplicable(Vector row) {
		if (row.elementAt(0) != null && row.elementAt(0).toString().equals("")) {
			ViewUtils.reportError("Interface Name must be specified");
			return false;
		}
		if (getModel().commitRow() == 0)
			return true;
		ViewUtils.reportError("Failed to update the interface");
		return false;
	}

	public String getRowLabel(Vector row) {
		return null;
	}

	public ItemListener getItemListener() {
		if (itemListener == null)
			itemListener = new ItemChangeListener();
		return itemListener;
	}

	/**
	 * A Type picked in the table's combo goes into the row at once, so the Interface editor
	 * (InterfaceCellField) filters its choices by it.
	 */
	public class ItemChangeListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			if (e.getStateChange() == ItemEvent.SELECTED && table != null && table.isEditing()
					&& table.convertColumnIndexToModel(table.getEditingColumn()) == 2)
				table.getCellEditor().stopCellEditing();
		}
	}
}
