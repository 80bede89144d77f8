/*
 * Defines the DHCP/BOOTP parameters table view: a Layer 2 interface key column backed by a
 * VlanManager, two server addresses, a relay mode and a relay address. The server and relay
 * addresses default to 0.0.0.0. prepareField restricts the editor's interface choices to unused
 * VLAN or management interfaces.
 */
package unnamed;

import javax.swing.JComboBox;

import lucent.jdmf.viewlayer.form.ComboBoxFieldVisual;
import lucent.jdmf.viewlayer.form.FieldInt;
import lucent.jdmf.viewlayer.form.TextFieldFieldVisual;

public class DhcpBootpPanel extends DhcpParams {
	public DhcpBootpPanel(String title) {
		super(title);
		nodeName = "DHCP_BOOTP_Parameters";
	}
	public FieldCellEditor[] createColumns() {
		// The VlanManager is kept in the inherited model3 field and also passed to the interface
		// column, so both refer to one instance.
		super.model3 = new VlanManager(oid);
		FieldCellEditor columns[] = new FieldCellEditor[] {
			new ProtocolComboField(model3, 2, true, new FieldInt("Layer 2 Interface name", "Layer 2 Interface name", true, true, ComboBoxFieldVisual.class, null, null, null, null), 
				true, true, null, new Oid(".1.3.6.1.4.1.81.31.1.6.1.1"), JComboBox.class, true, false,"DHCP"),
			new FieldCellEditor(new IpAddressValidator("Server1 Address", "Server1 Address", true, true, TextFieldFieldVisual.class, null, new IpAddress("0.0.0.0"), null, null),
					false,false, null, new Oid(".1.3.6.1.4.1.81.31.1.6.1.2"), null,true,false),
			new FieldCellEditor(new IpAddressValidator("Server2 Address", "Server2 Address", true, true, TextFieldFieldVisual.class, null, new IpAddress("0.0.0.0"), null, null),
					false,false, null, new Oid(".1.3.6.1.4.1.81.31.1.6.1.3"), null,true,false),
			new FieldCellEditor(new StringField("Relay Mode", "Relay Mode", true, true, ComboBoxFieldVisual.class, new String[][] {
					{"Default","Default"}, {"Specific","Specific"} }, (new String("Default")), null, null),
					false, false, null, null, JComboBox.class, true, false),
			new FieldCellEditor(new IpAddressValidator("Relay Address", "Relay Address", true, true, TextFieldFieldVisual.class, null, new IpAddress("0.0.0.0"), null, null),
					false,false, null, new Oid(".1.3.6.1.4.1.81.31.1.6.1.5"), null,true,false),
		};
		return columns;
	}
	public String[] getKeyFields() {
		return new String[] {"Layer 2 Interface name"};
	}
	/**
	 * Uses the same two-pass count-then-copy filter as the ARP panel, but with a stricter test. An
	 * interface is offered only when it has no port row and no interface entry, and lies in the
	 * VLAN range or is a management interface. A management interface whose sortByColumn value is
	 * 3 is still left out. Slot 0 is always copied from the original list, so options must not be
	 * empty.
	 */
	public void prepareField(FormField key) {
		String[][] options = (String[][])key.getOptions();
		int entries = 1;
		for (int i=0; i < options.length; i++) {
			Integer interfaceNumber = new Integer(options[i][0]);
			if (!VlanManager.hasPortRow(interfaceNumber) && !VlanManager.hasInterface(interfaceNumber) && (VlanManager.isVlanRange(interfaceNumber) || VlanManager.isMgmt(interfaceNumber)) &&
				!(VlanManager.isMgmt(interfaceNumber) && (PortTable.sortByColumn(interfaceNumber.intValue()) == 3)))
					entries++;
		}
		String[][] newOptions = new String[entries][2];
		newOptions[0][0] = options[0][0];
		newOptions[0][1] = options[0][1];
		entries = 1;
		for (int i=0; i < options.length; i++) {
			Integer interfaceNumber = new Integer(options[i][0]);
			// This test must stay identical to the counting pass above, or the array size and the
			// number of copied entries would disagree.
			if (!VlanManager.hasPortRow(interfaceNumber) && !VlanManager.hasInterface(interfaceNumber) && (VlanManager.isVlanRange(interfaceNumber) || VlanManager.isMgmt(interfaceNumber)) &&
				!(VlanManager.isMgmt(interfaceNumber) && (PortTable.sortByColumn(interfaceNumber.intValue()) == 3))) {
					newOptions[entries][0] = options[i][0];
					newOptions[entries][1] = options[i][1];
					entries++;
				}
		}
		key.setOptions(newOptions);
		key.setVisibleOptions(newOptions);
		return;
	}
}
