package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static unnamed.ManagerFixture.onEdt;
import static unnamed.ManagerFixture.type;

import java.util.List;

import javax.swing.JButton;

import lucent.jdmf.viewlayer.form.TextFieldFieldVisual;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The pages the G450 shares with the X330 read and set the G450's data. */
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

	/** Clicks a button under the form and waits (bounded) until the form has read the device again. */
	static void click(JButton button, DeviceForm form) throws Exception {
		onEdt(button::doClick);
		for (long end = System.currentTimeMillis() + 10000; (!form.isReady() || form.isChanged()) && System.currentTimeMillis() < end;)
			Thread.sleep(20);
	}

	@Test
	void sharedPagesLoadTheG450ValuesAndTheFormButtonsSetAndRefreshTheArpTimeout() throws Exception {
		DeviceForm ip = (DeviceForm) page("IP Global Parameters");
		assertEquals(List.of("1", "7200"), List.of(value(ip, 0), value(ip, 1)));
		FormField arp = ip.controller.findField("ARP Timeout(seconds)");
		type(arp, "600");
		click(ip.controller.getSetButton(), ip);
		assertEquals("600", f.router().get(".1.3.6.1.4.1.81.31.1.1.3.0"));
		type(arp, "900");
		click(ip.controller.getResetButton(), ip);
		assertEquals("600", ((TextFieldFieldVisual) arp.getVisual()).textField.getText());

		assertEquals("1", value((DeviceForm) page("DHCP", "DHCP/BOOTP Global Parameters"), 0));
		assertEquals("192.168.1.1", value((DeviceForm) page("OSPF", "OSPF Global Parameters"), 0));
		assertEquals("0.0.0.2", value((DeviceForm) page("OSPF", "OSPF Area Parameters"), 0));
		assertEquals("192.168.1.1", cell((TableNode) page("OSPF", "OSPF Link State Database"), 1));
		assertEquals("10.1.0.0", cell((TableNode) page("OSPF", "OSPF External Database"), 1));
		TableNode neighbors = (TableNode) page("OSPF", "OSPF Neighbors");
		assertEquals(List.of("192.168.1.2", "8"), List.of(cell(neighbors, 0), cell(neighbors, 2)));
	}
}
