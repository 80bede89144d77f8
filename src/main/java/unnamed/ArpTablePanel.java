/*
 * Defines the ARP table view, with four SNMP-backed columns: IP address, MAC address, Layer 2
 * interface and status. It also has a start-point dialog that positions the loader, and a filter
 * over the interface choices in the editor. createColumns puts a VlanManager in the inherited
 * resolver field and hands the same instance to the interface ComboColumn. onLoaded reads that
 * column's rows to fill the dialog's interface combo. It then builds a start OID from the chosen
 * interface and address and calls startLoader. prepareField narrows the key field's options to
 * VLAN, management and loopback interfaces.
 */
package unnamed;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import lucent.jdmf.viewlayer.form.ComboBoxFieldVisual;
import lucent.jdmf.viewlayer.form.FieldInt;
import lucent.jdmf.viewlayer.form.FieldMacAddress;
import lucent.jdmf.viewlayer.form.TextFieldFieldVisual;
import lucent.util.ViewUtils;

public class ArpTablePanel extends ArpTablePanel2 {
	
	public ArpTablePanel(String title) {
		super(title);
		nodeName = "ARP_Table";
	}
	public FieldCellEditor[] createColumns() {
		// The resolver is assigned before the array is built, because the ComboColumn below is
		// constructed with it.
		super.resolver = new VlanManager(oid, false);
		// Column order matters: onLoaded casts columns[2] to ComboColumn, so the interface column
		// must stay third.
		FieldCellEditor columns[] = new FieldCellEditor[] {
			new FieldCellEditor(new IpAddressValidator("IP Address", "IP Address", true, true, TextFieldFieldVisual.class, null, null, null, null),
				true, true, null, new Oid(".1.3.6.1.2.1.4.22.1.3"), null, true, false),
			new FieldCellEditor(new FieldMacAddress("MAC Address", "MAC Address", true, true, TextFieldFieldVisual.class, null, null, null, null),
				false, true, null, new Oid(".1.3.6.1.2.1.4.22.1.2"), null, true, false),
			new ComboColumn(super.resolver, 2, true, new FieldInt("Layer 2 Interface name", "Layer 2 Interface name", true, true, ComboBoxFieldVisual.class, null, null, null, null),
				true, true, null, new Oid(".1.3.6.1.2.1.4.22.1.1"), JComboBox.class, true, false),
			new FieldCellEditor(new FieldInt("Status", "Status", false, true, ComboBoxFieldVisual.class, 
				new String[][] { 	{"1", "Unreachable"},
									{"2", "Invalid"},
									{"3", "Dynamic"},
									{"4", "Static"}},
									new Integer(4), null, null),
				false, true, null, new Oid(".1.3.6.1.2.1.4.22.1.4"), JComboBox.class, true, false), 
		};
		
		return columns;
	}
	/**
	 * Asks the user for a starting interface and IP address, then points the model at that key and
	 * starts loading. If the dialog is cancelled or either value fails validation, startLoader is
	 * not called.
	 */
	public void onLoaded() {
		
		this.clearSource();
		
		FormField ipField = new IpAddressValidator("IP Adrress", "IP Adrress", true, true, TextFieldFieldVisual.class, null, new IpAddress("0.0.0.0"), null, null);
		FormField updateField = new FieldInt("Layer 2 Interface Name", "Layer 2 Interface Name", true, true, ComboBoxFieldVisual.class, null, null, null, null);
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		// Minimum, preferred and maximum are all set to the same 300x20 size, so BoxLayout keeps
		// each field at that size instead of stretching it.
		java.awt.Dimension boxSize = new Dimension(300,20);
		FieldVisualPanel panel1 = (FieldVisualPanel)ipField.getVisual();
		FieldVisualPanel panel2 = (FieldVisualPanel)updateField.getVisual();
		
		panel1.setMinimumSize(boxSize);
		panel1.setPreferredSize(boxSize);
		panel1.setMaximumSize(boxSize);
		panel1.setAlignmentX(JPanel.CENTER_ALIGNMENT);
		panel1.setParentContainer(panel);
		panel.add(panel1);
		
		panel2.setMinimumSize(boxSize);
		panel2.setPreferredSize(boxSize);
		panel2.setMaximumSize(boxSize);
		panel2.setAlignmentX(JPanel.CENTER_ALIGNMENT);
		panel2.setParentContainer(panel);
		// Fillers of the same fixed size pad the space above and below the interface field.
		panel.add(new Box.Filler(boxSize, boxSize, boxSize));
		panel.add(panel2);
		panel.add(new Box.Filler(boxSize, boxSize, boxSize));
		
		// The interface column's cached rows are reused. Only when they are still null is the
		// column reloaded to fetch them.
		String opt[][] = ((ComboColumn)columns[2]).getRows();
		if (opt == null) {
			((ComboColumn)columns[2]).reload();
			opt = ((ComboColumn)columns[2]).getRows();
		}
		
		updateField.setOptions(opt);
		updateField.refresh();
		
		// A return of 0 is the OK button of the OK_CANCEL dialog.
		int ret = ViewUtils.showModalDialog(mainPanel,panel,"Start Point",javax.swing.JOptionPane.OK_CANCEL_OPTION,-1);
		if (ret == 0) {
			if (ipField.validateValue() && updateField.validateValue()) {
				IpAddress val = (IpAddress)ipField.getValue();
				if (val.intValue() != 0) {
					val = new IpAddress(val.intValue()-1);
				}
				Oid startOid = new Oid(updateField.getValue().toString());
				startOid.append(new Oid(val.toString()));
				model.setOid(startOid);
				startLoader();
			}
		}
	}
	/**
	 * Filters in two passes: the first counts the matching interfaces to size the array, and the
	 * second copies them. Slot 0 always receives the first original option whatever the filter
	 * says, so options must hold at least one entry.
	 */
	public void prepareField(FormField key) {
		System.out.println("CAlling setcombobox");
		String[][] options = (String[][])key.getOptions();
		int entries = 1;
		for (int i=0; i < options.length; i++) {
			// Each option key must be a decimal integer string, or new Integer throws
			// NumberFormatException.
			Integer interfaceNumber = new Integer(options[i][0]);
			// Keeps VLAN-range, management and loopback interfaces, except a management interface
			// whose PortTable.sortByColumn value is 3.
			if ( (VlanManager.isVlanRange(interfaceNumber) || VlanManager.isMgmt(interfaceNumber) || VlanManager.isLoopback(interfaceNumber)) &&
				!(VlanManager.isMgmt(interfaceNumber) && PortTable.sortByColumn(interfaceNumber.intValue()) == 3))
					entries++;
		}
		String[][] newOptions = new String[entries][2];
		newOptions[0][0] = options[0][0];
		newOptions[0][1] = options[0][1];
		entries = 1;
		for (int i=0; i < options.length; i++) {
			Integer interfaceNumber = new Integer(options[i][0]);
			// This condition must match the counting pass exactly, or newOptions would be too
			// short or left with null slots.
			if ( (VlanManager.isVlanRange(interfaceNumber) || VlanManager.isMgmt(interfaceNumber) || VlanManager.isLoopback(interfaceNumber)) &&
				!(VlanManager.isMgmt(interfaceNumber) && PortTable.sortByColumn(interfaceNumber.intValue()) == 3)) {
					newOptions[entries][0] = options[i][0];
					newOptions[entries][1] = options[i][1];
					entries++;
				}
		}
		key.setOptions(newOptions);
		key.setVisibleOptions(newOptions);
		
		return;
	}
	/**
	 * This must equal the interface column's field name exactly, because TablePanelBase.isKeyField
	 * compares names with equals before calling prepareField.
	 */
	public String[] getKeyFields() {
		return new String[] {"Layer 2 Interface name"};
	}
}
