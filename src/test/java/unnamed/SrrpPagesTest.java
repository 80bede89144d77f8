package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.IpRoutePagesTest.apply;
import static unnamed.IpRoutePagesTest.commit;
import static unnamed.IpRoutePagesTest.onEdt;
import static unnamed.IpRoutePagesTest.open;
import static unnamed.IpRoutePagesTest.type;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J24: the SRRP pages of the P330 routing module against the stand-in router. */
class SrrpPagesTest {
	static final String E = ".1.3.6.1.4.1.81.31.1.";
	static ManagerFixture f;

	@BeforeAll
	static void start() throws Exception {
		f = ManagerFixture.start("stubs/data/p330.txt");
	}

	@AfterAll
	static void stop() {
		f.close();
	}

	@Test
	void srrpTimeoutIsSetAndLessThanTwicePollingRefused() throws Exception {
		DeviceForm form = (DeviceForm) open(f, SrrpGlobalParams.class);
		FormField timeout = form.controller.findField("RedundancyTimeOut");
		assertEquals(6, timeout.getValue());
		boolean[] ok = new boolean[1];
		type(timeout, "8");
		apply(form, ok);
		assertTrue(ok[0]);
		assertEquals("8", f.router().get(E + "9.2.0"));
		type(timeout, "3");
		assertEquals(List.of("Redundancy TimeOut must be at least twice the Redundancy Polling Interval "), apply(form, ok));
		assertFalse(ok[0]);
		assertEquals("8", f.router().get(E + "9.2.0"));
	}

	@Test
	void srrpMainRouterIsSetOnTheInterfaceSubnetOnly() throws Exception {
		SnmpTableModel model = ((TableNode) open(f, SrrpTable.class)).getModel();
		onEdt(() -> model.setValueAt("10.9.9.9", 0, 3));
		boolean[] ok = new boolean[1];
		assertEquals(List.of("Main Router Address must be on the same IP subnet as the interface (10.1.1.0)"), commit(model, ok));
		assertFalse(ok[0]);
		onEdt(() -> model.setValueAt("10.1.1.2", 0, 3));
		List<String> shown = commit(model, ok);
		assertTrue(ok[0], shown.toString());
		assertEquals("10.1.1.2", f.router().get(E + "2.1.9.10.1.1.1"));
	}
}
