package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.ManagerFixture.apply;
import static unnamed.ManagerFixture.check;
import static unnamed.ManagerFixture.column;
import static unnamed.ManagerFixture.commit;
import static unnamed.ManagerFixture.loaded;
import static unnamed.ManagerFixture.onEdt;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The X330 IP Route pages against the stand-in router. */
class IpRoutePagesTest {
	static final String E = ".1.3.6.1.4.1.81.31.1.";
	static ManagerFixture f;

	@BeforeAll
	static void start() throws Exception {
		f = ManagerFixture.start("stubs/data/x330.txt");
	}

	@AfterAll
	static void stop() {
		f.close();
	}

	/** Adds a row and sets the cells given as column, value pairs. */
	static int newRow(SnmpTableModel model, Object... cells) throws Exception {
		int[] row = new int[1];
		onEdt(() -> {
			row[0] = model.addNewRow();
			model.getTable().removeEditor();
			for (int i = 0; i < cells.length; i += 2)
				model.setValueAt(cells[i + 1], row[0], (Integer) cells[i]);
		});
		return row[0];
	}

	@Test
	void ipGlobalParametersSetTheArpTimeoutAndRefuseText() throws Exception {
		DeviceForm form = (DeviceForm) f.open(IpGlobalParams.class);
		FormField arp = form.controller.findField("ARP Timeout(seconds)");
		assertEquals(14400, arp.getValue());
		assertEquals(List.of("The value should be an integer."), f.setThenRefuse(form, arp, E + "1.3.0", "600", "ten"));
	}

	@Test
	void genericVlanIsNotDeleted() throws Exception {
		f.router().put(".1.3.6.1.4.1.81.31.3.1.1.1.4095", "INTEGER", "4095");
		f.router().put(".1.3.6.1.4.1.81.31.3.1.1.2.4095", "STRING", "Generic");
		f.router().put(".1.3.6.1.4.1.81.31.3.1.1.3.4095", "INTEGER", "1");
		f.router().put(".1.3.6.1.2.1.2.2.1.6.10495", "HEX", "00:04:0d:00:0f:ff");
		SnmpTableModel model = ((TableNode) loaded(f.open(VlanTable.class))).getModel();
		int row = model.getRowCount() - 1;
		assertEquals("Generic", model.getValueAt(row, 2));
		onEdt(() -> {
			model.getTable().setRowSelectionInterval(row, row);
			model.deleteSelectedRows();
		});
		assertEquals(List.of("Delete vlan Generic is not allowed"), commit(model, false));
		assertEquals("1", f.router().get(".1.3.6.1.4.1.81.31.3.1.1.3.4095"));
		onEdt(() -> model.undoSelectedRows());
	}

	@Test
	void ipInterfaceEditIsSetAndAnIllegalAddressIsRefused() throws Exception {
		SnmpTableModel model = ((TableNode) loaded(f.open(IpInterfaceTable.class))).getModel();
		assertEquals(List.of("Sales-if", "Lab-if"), column(model, 1));
		onEdt(() -> model.setValueAt(Boolean.TRUE, 0, 9));
		List<String> shown = commit(model, true);
		assertTrue(shown.get(0).startsWith("You are about to update enabled interfaces"), shown.toString());
		assertEquals("1", f.router().get(E + "2.1.7.10.0.10.1"));

		int row = newRow(model, 1, "Loop", 2, "127.0.0.5", 3, "255.255.255.0", 4, "Lab");
		assertEquals(List.of("The ip address you've entered is illegal"), commit(model, false));
		assertNull(f.router().get(E + "2.1.8.127.0.0.5"));
		onEdt(() -> model.removeIndexedRow(row));
	}

	@Test
	void staticRouteIsCreatedAndANullNextHopRefused() throws Exception {
		SnmpTableModel model = ((TableNode) loaded(f.open(RouteTablePanel2.class))).getModel();
		assertEquals(2, model.getRowCount());
		String index = "30.0.0.0.255.0.0.0.0.10.0.20.254";
		newRow(model, 1, "30.0.0.0", 2, "255.0.0.0", 4, "10.0.20.254", 8, "3");
		commit(model, true);
		assertEquals("1", f.router().get(".1.3.6.1.2.1.4.24.4.1.16." + index));
		assertEquals("3", f.router().get(".1.3.6.1.2.1.4.24.4.1.11." + index));

		int row = newRow(model, 1, "40.0.0.0", 2, "255.0.0.0", 4, "0.0.0.0");
		assertEquals(List.of(" Value 0.0.0.0 is not allowed for Next Hop"), commit(model, false));
		onEdt(() -> model.removeIndexedRow(row));
	}

	@Test
	void arpEntryIsCreatedAndInvalidated() throws Exception {
		SnmpTableModel model = ((TableNode) loaded(f.open(ArpTablePanel2.class))).getModel();
		assertEquals(2, model.getRowCount());
		newRow(model, 1, "10.0.10.9", 2, "00:11:22:33:44:55", 3, "Sales");
		commit(model, true);
		assertEquals("00:11:22:33:44:55", f.router().get(".1.3.6.1.2.1.4.22.1.2.10.10.0.10.9"));

		onEdt(() -> {
			model.getTable().setRowSelectionInterval(0, 0);
			model.deleteSelectedRows();
		});
		commit(model, true);
		assertNull(f.router().get(".1.3.6.1.2.1.4.22.1.3.10.10.0.10.5"));
	}

	@Test
	void dhcpGlobalStatusIsSet() throws Exception {
		DeviceForm form = (DeviceForm) f.open(DhcpBootpGlobalPanel.class);
		check(form.fields[0], false);
		apply(form, true);
		assertEquals("2", f.router().get(E + "1.1.0"));
	}

	@Test
	void dhcpRelayIsCreatedAndARowWithoutVlanRefused() throws Exception {
		SnmpTableModel model = ((TableNode) loaded(f.open(DhcpParams.class))).getModel();
		assertEquals("Default", model.getValueAt(0, 4));
		newRow(model, 1, "Lab", 2, "10.0.10.50");
		commit(model, true);
		assertEquals("10.0.10.50", f.router().get(E + "6.1.2.20"));
		assertEquals("0.0.0.0", f.router().get(E + "6.1.5.20"));

		int row = newRow(model, 2, "10.0.10.51");
		assertEquals(List.of("Some Parameters are missing"), commit(model, false));
		onEdt(() -> model.removeIndexedRow(row));
	}
}
