package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.ManagerFixture.apply;
import static unnamed.ManagerFixture.check;
import static unnamed.ManagerFixture.column;
import static unnamed.ManagerFixture.commit;
import static unnamed.ManagerFixture.dialogs;
import static unnamed.ManagerFixture.loaded;
import static unnamed.ManagerFixture.onEdt;
import static unnamed.ManagerFixture.type;

import java.util.List;
import java.util.Vector;

import javax.swing.JComboBox;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import lucent.jdmf.viewlayer.form.ComboBoxFieldVisual;

/** The X330 RIP, OSPF and VRRP pages against the stand-in router. */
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
		DeviceForm form = (DeviceForm) f.open(RipGlobalParams.class);
		FormField interval = form.controller.findField("Update interval (seconds)");
		f.setThenRefuse(form, interval, E + "3.4.0", "60", "20");
	}

	@Test
	void ripInterfaceStatusIsSetAndALongKeyRefused() throws Exception {
		SnmpTableModel model = ((TableNode) loaded(f.open(RipInterfaces.class))).getModel();
		assertEquals(List.of("Sales-if", "Lab-if"), column(model, 1));
		onEdt(() -> model.setValueAt(Boolean.FALSE, 0, 4));
		commit(model, true);
		assertEquals("2", f.router().get(".1.3.6.1.2.1.23.3.1.8.10.0.10.1"));
		Object[] r = new Object[1];
		assertEquals(List.of("The value should be a String not longer than 16 characters."),
			dialogs(() -> { model.setValueAt("abcdefghijklmnopq", 0, 12); return null; }, r));
		assertFalse(model.hasPendingChanges());
	}

	@Test
	void ospfGlobalRouterIdChangeIsConfirmedAndSet() throws Exception {
		DeviceForm form = (DeviceForm) f.open(OspfGlobalParams.class);
		type(form.fields[0], "10.0.20.1");
		check(form.fields[3], true);
		List<String> shown = apply(form, true);
		assertTrue(shown.get(0).startsWith("This operation might cause an OSPF Database Reset"), shown.toString());
		assertEquals("10.0.20.1", f.router().get(OSPF + "1.1.0"));
		assertEquals("1", f.router().get(E + "5.2.0"));
	}

	@Test
	void ospfInterfaceCostIsSetOnTheMetricRow() throws Exception {
		SnmpTableModel model = ((TableNode) loaded(f.open(OspfInterfaces.class))).getModel();
		assertEquals("[6510, 6520]", column(model, 2).toString());
		onEdt(() -> model.setValueAt("7", 1, 11));
		commit(model, true);
		assertEquals("7", f.router().get(OSPF + "8.1.4.10.0.20.1.0.0"));
	}

	@Test
	void ospfAreaStubIsSetAndANewAreaCreated() throws Exception {
		DeviceForm form = (DeviceForm) f.open(OspfAreaParameters.class);
		assertEquals("0.0.0.1", String.valueOf(form.fields[0].getValue()));
		JComboBox stub = ((ComboBoxFieldVisual) form.fields[1].getVisual()).comboBox;
		onEdt(() -> stub.setSelectedIndex(1));
		apply(form, true);
		assertEquals("2", f.router().get(OSPF + "2.1.3.0.0.0.1"));

		type(form.fields[0], "0.0.0.2");
		onEdt(() -> stub.setSelectedIndex(0));
		apply(form, true);
		assertEquals("1", f.router().get(OSPF + "2.1.10.0.0.0.2"));
		assertEquals("1", f.router().get(OSPF + "2.1.3.0.0.0.2"));
	}

	@Test
	void ospfDatabasesAndNeighborsAreRead() throws Exception {
		SnmpTableModel lsdb = ((TableNode) loaded(f.open(OspfLinkStateDatabase.class))).getModel();
		assertEquals(List.of("10.0.10.1"), List.of(String.valueOf(lsdb.getRowValues(0).elementAt(1))));
		SnmpTableModel external = ((TableNode) loaded(f.open(OspfExternalDatabase.class))).getModel();
		assertEquals("20.0.0.0", String.valueOf(external.getRowValues(0).elementAt(1)));
		SnmpTableModel neighbors = ((TableNode) loaded(f.open(OspfNeighbors.class))).getModel();
		assertEquals("10.0.10.2", String.valueOf(neighbors.getRowValues(0).elementAt(0)));
		assertEquals(8, neighbors.getRowValues(0).elementAt(2));
	}

	@Test
	void vrrpGlobalStatusIsSet() throws Exception {
		DeviceForm form = (DeviceForm) f.open(VrrpGlobalParameters.class);
		check(form.fields[0], true);
		apply(form, true);
		assertEquals("1", f.router().get(E + "14.1.0"));
	}

	@Test
	void vrrpGroupAddressesAreChangedAndABadPriorityRefused() throws Exception {
		SnmpTableModel model = ((TableNode) loaded(f.open(VrrpGroupNode.class))).getModel();
		assertEquals(List.of(6510, 1, new Vector<>(List.of("10.0.10.100", "10.0.10.101"))),
			model.getRowValues(0).subList(0, 3));
		assertEquals("Click for details", model.getValueAt(0, 3));
		onEdt(() -> model.setValueAt("10.0.10.100, 10.0.10.102", 0, 3));
		commit(model, true);
		String asso = ".1.3.6.1.2.1.68.1.1.4.1.2.6510.1.";
		assertNull(f.router().get(asso + "10.0.10.101"));
		assertEquals("1", f.router().get(asso + "10.0.10.102"));

		Object[] r = new Object[1];
		assertEquals(List.of("The value should be an integer in the range 1 to 255."),
			dialogs(() -> { model.setValueAt("300", 0, 5); return null; }, r));
		assertFalse(model.hasPendingChanges());
	}
}
