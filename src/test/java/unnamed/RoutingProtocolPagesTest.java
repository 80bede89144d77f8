package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.IpRoutePagesTest.apply;
import static unnamed.IpRoutePagesTest.check;
import static unnamed.IpRoutePagesTest.column;
import static unnamed.IpRoutePagesTest.commit;
import static unnamed.IpRoutePagesTest.dialogs;
import static unnamed.IpRoutePagesTest.onEdt;
import static unnamed.IpRoutePagesTest.open;
import static unnamed.IpRoutePagesTest.type;

import java.util.List;
import java.util.Vector;

import javax.swing.JComboBox;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import lucent.jdmf.viewlayer.form.ComboBoxFieldVisual;

/** J18-J23, J25, J26: the X330 RIP, OSPF and VRRP pages against the stand-in router. */
class RoutingProtocolPagesTest {
	static final String E = ".1.3.6.1.4.1.81.31.1.";
	static final String OSPF = ".1.3.6.1.2.1.14.";
	static ManagerFixture f;

	@BeforeAll
	static void start() throws Exception {
		f = ManagerFixture.start("stubs/data/x330.txt");
	}

	@AfterAll
	static void stop() {
		f.close();
	}

	@Test
	void ripGlobalUpdateIntervalIsSetAndBelowThirtyRefused() throws Exception {
		DeviceForm form = (DeviceForm) open(f, RipGlobalParams.class);
		FormField interval = form.controller.findField("Update interval (seconds)");
		boolean[] ok = new boolean[1];
		type(interval, "60");
		apply(form, ok);
		assertTrue(ok[0]);
		assertEquals("60", f.router().get(E + "3.4.0"));
		type(interval, "20");
		apply(form, ok);
		assertFalse(ok[0]);
		assertEquals("60", f.router().get(E + "3.4.0"));
	}

	@Test
	void ripInterfaceStatusIsSetAndALongKeyRefused() throws Exception {
		SnmpTableModel model = ((TableNode) open(f, RipInterfaces.class)).getModel();
		assertEquals(List.of("Sales-if", "Lab-if"), column(model, 1));
		onEdt(() -> model.setValueAt(Boolean.FALSE, 0, 4));
		boolean[] ok = new boolean[1];
		List<String> shown = commit(model, ok);
		assertTrue(ok[0], shown.toString());
		assertEquals("2", f.router().get(".1.3.6.1.2.1.23.3.1.8.10.0.10.1"));
		Object[] r = new Object[1];
		assertEquals(List.of("The value should be a String not longer than 16 characters."),
			dialogs(() -> { model.setValueAt("abcdefghijklmnopq", 0, 12); return null; }, r));
		assertFalse(model.hasPendingChanges());
	}

	@Test
	void ospfGlobalRouterIdChangeIsConfirmedAndSet() throws Exception {
		DeviceForm form = (DeviceForm) open(f, OspfGlobalParams.class);
		type(form.fields[0], "10.0.20.1");
		check(form.fields[3], true);
		boolean[] ok = new boolean[1];
		List<String> shown = apply(form, ok);
		assertTrue(ok[0]);
		assertTrue(shown.get(0).startsWith("This operation might cause an OSPF Database Reset"), shown.toString());
		assertEquals("10.0.20.1", f.router().get(OSPF + "1.1.0"));
		assertEquals("1", f.router().get(E + "5.2.0"));
	}

	@Test
	void ospfInterfaceCostIsSetOnTheMetricRow() throws Exception {
		SnmpTableModel model = ((TableNode) open(f, OspfInterfaces.class)).getModel();
		assertEquals("[6510, 6520]", column(model, 2).toString());
		onEdt(() -> model.setValueAt("7", 1, 11));
		boolean[] ok = new boolean[1];
		List<String> shown = commit(model, ok);
		assertTrue(ok[0], shown.toString());
		assertEquals("7", f.router().get(OSPF + "8.1.4.10.0.20.1.0.0"));
	}

	@Test
	void ospfAreaStubIsSetAndANewAreaCreated() throws Exception {
		DeviceForm form = (DeviceForm) open(f, OspfAreaParameters.class);
		assertEquals("0.0.0.1", String.valueOf(form.fields[0].getValue()));
		JComboBox stub = ((ComboBoxFieldVisual) form.fields[1].getVisual()).comboBox;
		onEdt(() -> stub.setSelectedIndex(1));
		boolean[] ok = new boolean[1];
		List<String> shown = apply(form, ok);
		assertTrue(ok[0], shown.toString());
		assertEquals("2", f.router().get(OSPF + "2.1.3.0.0.0.1"));

		type(form.fields[0], "0.0.0.2");
		onEdt(() -> stub.setSelectedIndex(0));
		shown = apply(form, ok);
		assertTrue(ok[0], shown.toString());
		assertEquals("1", f.router().get(OSPF + "2.1.10.0.0.0.2"));
		assertEquals("1", f.router().get(OSPF + "2.1.3.0.0.0.2"));
	}

	@Test
	void ospfDatabasesAndNeighborsAreRead() throws Exception {
		SnmpTableModel lsdb = ((TableNode) open(f, OspfLinkStateDatabase.class)).getModel();
		assertEquals(List.of("10.0.10.1"), List.of(String.valueOf(lsdb.getRowValues(0).elementAt(1))));
		SnmpTableModel external = ((TableNode) open(f, OspfExternalDatabase.class)).getModel();
		assertEquals("20.0.0.0", String.valueOf(external.getRowValues(0).elementAt(1)));
		SnmpTableModel neighbors = ((TableNode) open(f, OspfNeighbors.class)).getModel();
		assertEquals("10.0.10.2", String.valueOf(neighbors.getRowValues(0).elementAt(0)));
		assertEquals(8, neighbors.getRowValues(0).elementAt(2));
	}

	@Test
	void vrrpGlobalStatusIsSet() throws Exception {
		DeviceForm form = (DeviceForm) open(f, VrrpGlobalParameters.class);
		check(form.fields[0], true);
		boolean[] ok = new boolean[1];
		apply(form, ok);
		assertTrue(ok[0]);
		assertEquals("1", f.router().get(E + "14.1.0"));
	}

	@Test
	void vrrpGroupAddressesAreChangedAndABadPriorityRefused() throws Exception {
		SnmpTableModel model = ((TableNode) open(f, VrrpGroupNode.class)).getModel();
		assertEquals(List.of(6510, 1, new Vector<>(List.of("10.0.10.100", "10.0.10.101"))),
			model.getRowValues(0).subList(0, 3));
		assertEquals("Click for details", model.getValueAt(0, 3));
		onEdt(() -> model.setValueAt("10.0.10.100, 10.0.10.102", 0, 3));
		boolean[] ok = new boolean[1];
		List<String> shown = commit(model, ok);
		assertTrue(ok[0], shown.toString());
		String asso = ".1.3.6.1.2.1.68.1.1.4.1.2.6510.1.";
		assertNull(f.router().get(asso + "10.0.10.101"));
		assertEquals("1", f.router().get(asso + "10.0.10.102"));

		Object[] r = new Object[1];
		assertEquals(List.of("The value should be an integer in the range 1 to 255."),
			dialogs(() -> { model.setValueAt("300", 0, 5); return null; }, r));
		assertFalse(model.hasPendingChanges());
	}
}
