package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static unnamed.ManagerFixture.apply;
import static unnamed.ManagerFixture.type;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J8, J16, J20, J22, J23 in tree B: the pages the G450 shares with the X330 read and set the G450's data. */
class GSeriesSharedPagesTest {
	static final String[] IP = { "127.0.0.1 (G450)", "IP Route" };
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

	/** Selects the page below IP Route by its labels and waits (bounded) for a table's rows. */
	static Object page(String... labels) throws Exception {
		String[] path = new String[IP.length + labels.length];
		System.arraycopy(IP, 0, path, 0, IP.length);
		System.arraycopy(labels, 0, path, IP.length, labels.length);
		return ManagerFixture.loaded(f.select(path));
	}

	static Object value(DeviceForm form, int field) {
		return String.valueOf(form.fields[field].getValue());
	}

	static Object cell(TableNode table, int column) {
		return String.valueOf(table.getModel().getRowValues(0).elementAt(column));
	}

	@Test
	void sharedPagesLoadTheG450ValuesAndTheArpTimeoutIsSet() throws Exception {
		DeviceForm ip = (DeviceForm) page("IP Global Parameters");
		assertEquals(List.of("1", "7200"), List.of(value(ip, 0), value(ip, 1)));
		type(ip.controller.findField("ARP Timeout(seconds)"), "600");
		apply(ip, true);
		assertEquals("600", f.router().get(".1.3.6.1.4.1.81.31.1.1.3.0"));

		assertEquals("1", value((DeviceForm) page("DHCP", "DHCP/BOOTP Global Parameters"), 0));
		assertEquals("192.168.1.1", value((DeviceForm) page("OSPF", "OSPF Global Parameters"), 0));
		assertEquals("0.0.0.2", value((DeviceForm) page("OSPF", "OSPF Area Parameters"), 0));
		assertEquals("192.168.1.1", cell((TableNode) page("OSPF", "OSPF Link State Database"), 1));
		assertEquals("10.1.0.0", cell((TableNode) page("OSPF", "OSPF External Database"), 1));
		TableNode neighbors = (TableNode) page("OSPF", "OSPF Neighbors");
		assertEquals(List.of("192.168.1.2", "8"), List.of(cell(neighbors, 0), cell(neighbors, 2)));
	}
}
