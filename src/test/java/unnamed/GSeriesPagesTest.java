package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.ManagerFixture.apply;
import static unnamed.ManagerFixture.cell;
import static unnamed.ManagerFixture.col;
import static unnamed.ManagerFixture.commit;
import static unnamed.ManagerFixture.dialogOf;
import static unnamed.ManagerFixture.onEdt;
import static unnamed.ManagerFixture.paste;

import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The pages of the G450 tree against the stand-in: each page loads, takes one
 * edit that the router then holds, and refuses one bad value with its own message.
 */
class GSeriesPagesTest {
	static final String E = ".1.3.6.1.4.1.81.31.1.";
	static ManagerFixture f;

	@BeforeAll
	static void start() throws Exception {
		f = ManagerFixture.start("stubs/data/g450.txt");
	}

	@AfterAll
	static void stop() {
		if (f != null)
			f.close();
	}

	/** The message shown when a bad value is typed into a cell; the model keeps the old value. */
	static String refused(SnmpTableModel m, int row, String name, Object shown) throws Exception {
		Object before = cell(m, row, name);
		String msg = dialogOf(() -> {
			try {
				SwingUtilities.invokeAndWait(() -> m.setValueAt(shown, row, col(m, name)));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		assertEquals(before, cell(m, row, name));
		return msg;
	}

	/** Writes the form to the device and reloads it, as the Set action does. */
	static void save(DeviceForm form) throws Exception {
		assertTrue(form.applyToDevice());
		form.apply();
		for (long end = System.currentTimeMillis() + 10000; (!form.isReady() || form.isChanged()) && System.currentTimeMillis() < end;)
			Thread.sleep(20);
	}

	static FormField field(DeviceForm form, String name) {
		for (FormField field : form.fields)
			if (field.getName().equals(name))
				return field;
		throw new AssertionError("no field " + name);
	}

	@Test
	void layer2InterfacesShowsThePortsAndChecksNames() throws Exception {
		SnmpTableModel m = f.table(Layer2InterfacesTable.class, 6);
		assertEquals("Vlan 1", cell(m, 3, "Interface Name"));
		assertFalse(((TableNode) m.validator).canSave());
		// the name checked is the description, element 1 of the row values
		java.util.Vector row = m.getRowValues(3);
		row.setElementAt("1st", 1);
		assertEquals("An interface name must start with a letter.", dialogOf(() -> m.isRowValid(row)));
		// the check stores the row it checks (PortTable.isRowValid): undo it before leaving
		SwingUtilities.invokeAndWait(() -> {
			m.getTable().setRowSelectionInterval(m.currentRow, m.currentRow);
			m.undoSelectedRows();
		});
		assertFalse(m.hasPendingChanges());
	}

	@Test
	void ipInterfacesPageEditsTheInterfaceTable() throws Exception {
		SnmpTableModel m = f.table(StaticRoutePage.class, 2);
		assertEquals("Static", cell(m, 0, "Type"));
		apply(m, 0, "Interface Name", "Uplink");
		assertEquals("Uplink", f.router().get(E + "2.1.11.10.0.0.1"));
		assertEquals("The value should be a Netmask", refused(m, 0, "IP Netmask", "255.0"));
	}

	@Test
	void ipInterfaceRowsAreCheckedByType() throws Exception {
		StaticRoutePage page = (StaticRoutePage) f.table(StaticRoutePage.class, 2).validator;
		java.util.Vector row = page.getModel().getRowValues(0);
		row.setElementAt(new IpAddress("255.255.255.255"), 3);
		assertEquals("The mask you've entered is illegal", dialogOf(() -> page.checkRow(row)));
		row.setElementAt(4, 1);
		row.setElementAt(new IpAddress("0.0.0.0"), 5);
		assertEquals("The reference IP address must be specified", dialogOf(() -> page.checkRow(row)));
		row.setElementAt(new IpAddress("10.0.0.1"), 5);
		assertTrue(page.checkRow(row));
	}

	@Test
	void arpRowCutAndTwoPastedAreAppliedWithOneSaveAndReadBack() throws Exception {
		SnmpTableModel m = f.table(ArpTablePanel.class, 2);
		assertEquals("10.0.0.20", cell(m, 1, "IP Address").toString());
		// Edit>Cut on the second row, then two pastes given new addresses: one Save applies all three
		onEdt(() -> {
			m.getTable().setRowSelectionInterval(1, 1);
			((TableNode) m.validator).discardChanges();
		});
		for (String last : new String[] { "30", "40" }) {
			int row = paste(m, 0);
			onEdt(() -> {
				m.setValueAt("192.168.1." + last, row, col(m, "IP Address"));
				m.setValueAt("00:11:22:33:44:" + last, row, col(m, "MAC Address"));
			});
		}
		commit(m, true);
		assertNull(f.router().get(".1.3.6.1.2.1.4.22.1.2.201326594.10.0.0.20"));
		assertEquals("00:11:22:33:44:30", f.router().get(".1.3.6.1.2.1.4.22.1.2.201326593.192.168.1.30"));
		assertEquals("00:11:22:33:44:40", f.router().get(".1.3.6.1.2.1.4.22.1.2.201326593.192.168.1.40"));
		// Action>Refresh reads the created rows back
		((TableNode) m.validator).startLoader();
		f.table(ArpTablePanel.class, 3);
		assertEquals(List.of("192.168.1.10", "192.168.1.30", "192.168.1.40"),
				List.of(cell(m, 0, "IP Address").toString(), cell(m, 1, "IP Address").toString(), cell(m, 2, "IP Address").toString()));
	}

	@Test
	void dhcpRelayServerIsSet() throws Exception {
		SnmpTableModel m = f.table(DhcpBootpPanel.class, 1);
		apply(m, 0, "Server2 Address", "10.0.0.200");
		assertEquals("10.0.0.200", f.router().get(E + "6.1.3.201326594"));
		FormField server = m.getColumns()[col(m, "Server1 Address")].getField();
		assertEquals(server.getErrorMessage(), refused(m, 0, "Server1 Address", "10.0.0"));
	}

	@Test
	void ripGlobalFormSetsTheUpdateInterval() throws Exception {
		DeviceForm form = (DeviceForm) f.open(DefaultTablePanel.class);
		FormField interval = field(form, "Update interval (seconds)");
		assertEquals(30, interval.getValue());
		interval.setValue(45);
		interval.refresh();
		save(form);
		assertEquals("45", f.router().get(E + "3.4.0"));
		assertFalse(interval.setFromString("20"));
		assertEquals("Value Interval [30 - 2147483648].", interval.getErrorMessage());
	}

	@Test
	void ripInterfaceCostIsSet() throws Exception {
		SnmpTableModel m = f.table(RipInterfaces2.class, 2);
		assertEquals("N/A", cell(m, 0, "Reference IP Address"));
		apply(m, 0, "Cost", "5");
		assertEquals("5", f.router().get(E + "4.1.2.10.0.0.1"));
		assertEquals("5", cell(m, 0, "Cost").toString());
		FormField cost = m.getColumns()[col(m, "Cost")].getField();
		assertEquals(cost.getErrorMessage(), refused(m, 0, "Cost", "five"));
	}

	@Test
	void ospfInterfaceCostIsWrittenWithItsTos() throws Exception {
		SnmpTableModel m = f.table(OspfInterfaceTable.class, 2);
		apply(m, 1, "Cost", "7");
		assertEquals("7", f.router().get(E + "19.1.4.192.168.1.1.0.0"));
		FormField hello = m.getColumns()[col(m, "Hello Interval")].getField();
		assertEquals(hello.getErrorMessage(), refused(m, 1, "Hello Interval", "x"));
	}

	@Test
	void vrrpGlobalStatusIsSet() throws Exception {
		DeviceForm form = (DeviceForm) f.open(VrrpGlobalTable.class);
		FormField status = field(form, "VRRP Status");
		assertEquals(1, status.getValue());
		status.setValue(2);
		status.refresh();
		save(form);
		assertEquals("2", f.router().get(E + "14.1.0"));
	}

	@Test
	void vrrpGroupShowsItsAddressesAndSetsPriority() throws Exception {
		SnmpTableModel m = f.table(VrrpInterfacePage.class, 1);
		assertEquals("192.168.1.100", cell(m, 0, "Virtual IP Addresses"));
		apply(m, 0, "Priority", "120");
		assertEquals("120", f.router().get(".1.3.6.1.2.1.68.1.3.1.5.201326593.1"));
		FormField priority = m.getColumns()[col(m, "Priority")].getField();
		assertEquals(priority.getErrorMessage(), refused(m, 0, "Priority", "300"));
	}

	@Test
	void dynamicInterfaceShowsDhcpAndSetsRedirects() throws Exception {
		SnmpTableModel m = f.table(DynamicIpInterfaces.class, 1);
		assertEquals("DHCP", cell(m, 0, "Type"));
		assertEquals("FastEthernet 10/1", cell(m, 0, "Layer 2 Interface Name").toString());
		apply(m, 0, "Redirects", Boolean.FALSE);
		assertEquals("2", f.router().get(".1.3.6.1.4.1.81.31.9.1.1.8.167772161"));
	}

	@Test
	void routingTableShowsRoutesAndReadsNextHopFromTheIndex() throws Exception {
		SnmpTableModel m = f.table(RoutingTable.class, 2);
		RoutingTable page = (RoutingTable) m.validator;
		assertFalse(page.canSave());
		assertEquals("192.168.1.254", page.oidToAddress("0.0.0.0.0.0.0.0.0.192.168.1.254"));
		assertEquals(List.of("static", "local"), List.of(cell(m, 0, "Protocol"), cell(m, 1, "Protocol")));

		// clicks on the header sort the rows one way, then the other; each row keeps its own next hop
		List<Object> rows = List.of(List.of(cell(m, 0, "Protocol"), m.getValueAt(0, 4)), List.of(cell(m, 1, "Protocol"), m.getValueAt(1, 4)));
		JTableHeader header = m.getTable().getTableHeader();
		for (int click = 0; click < 2; click++) {
			onEdt(() -> header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0,
					header.getHeaderRect(m.getTable().convertColumnIndexToView(4)).x + 1, 5, 1, false)));
			assertTrue(rows.contains(List.of(cell(m, 0, "Protocol"), m.getValueAt(0, 4))), String.valueOf(m.getValueAt(0, 4)));
		}
	}

	@Test
	void staticRoutingCostIsSetAndRangeCheckedAndAPastedRouteCreated() throws Exception {
		SnmpTableModel m = f.table(StaticRoutingTable.class, 1);
		assertEquals("Regular", cell(m, 0, "Route Type"));
		assertEquals("Cost must be a value between 1 -16", dialogOf(() -> m.setValueAt("20", 0, col(m, "Cost"))));
		apply(m, 0, "Cost", "5");
		assertEquals("5", f.router().get(E + "22.1.9.10.1.0.0.255.255.0.0.0.192.168.1.254.250"));
		int row = paste(m, 0);
		onEdt(() -> m.setValueAt("10.2.0.0", row, col(m, "Destination")));
		commit(m, true);
		assertEquals("1", f.router().get(E + "22.1.13.10.2.0.0.255.255.0.0.0.192.168.1.254.250"));
	}

	@Test
	void greTunnelHopLimitIsSetAndACutTunnelAndAnEditedOneBehindItAreSavedTogether() throws Exception {
		SnmpTableModel m = f.table(GreTunnelPanel.class, 1);
		apply(m, 0, "Hop Limit", "64");
		assertEquals("64", f.router().get(".1.3.6.1.4.1.81.31.8.1.1.7.67108865"));
		assertEquals("The value should be an integer in the range 0-32767.", refused(m, 0, "KeepAlive Rate (sec)", "40000"));
		int row = paste(m, 0);
		onEdt(() -> m.setValueAt("2", row, col(m, "Tunnel Number")));
		commit(m, true);
		// Edit>Cut on tunnel 1 and a new Remote IP on tunnel 2: one Save applies both
		onEdt(() -> {
			m.getTable().setRowSelectionInterval(0, 0);
			((TableNode) m.validator).discardChanges();
			m.setValueAt("172.16.9.77", 1, col(m, "Remote IP"));
		});
		commit(m, true);
		assertNull(f.router().get(".1.3.6.1.4.1.81.31.8.1.1.2.67108865"));
		assertEquals("172.16.9.77", f.router().get(".1.3.6.1.4.1.81.31.8.1.1.4.67108866"));
		assertEquals("172.16.9.77", cell(m, 0, "Remote IP").toString());
	}

	@Test
	void crtpMaxPeriodIsSet() throws Exception {
		SnmpTableModel m = f.table(CrtpInterfaceTable.class, 2);
		apply(m, 0, "Max Period", "128");
		assertEquals("128", f.router().get(E + "15.1.1.11.201326594"));
		FormField period = m.getColumns()[col(m, "Max Period")].getField();
		assertEquals(period.getErrorMessage(), refused(m, 0, "Max Period", "long"));
	}

	@Test
	void tcpHeaderCompressionConnectionsAreSet() throws Exception {
		SnmpTableModel m = f.table(TcpHeaderCompressionInterfaces.class, 2);
		apply(m, 1, "Max TCP connections", "8");
		assertEquals("8", f.router().get(E + "15.1.1.3.721420289"));
		FormField max = m.getColumns()[col(m, "Max TCP connections")].getField();
		assertEquals(max.getErrorMessage(), refused(m, 1, "Max TCP connections", "many"));
	}
}
