package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static unnamed.ManagerFixture.commit;
import static unnamed.ManagerFixture.loaded;
import static unnamed.ManagerFixture.onEdt;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The SRRP pages of the P330 routing module against the stand-in router. */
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
		DeviceForm form = (DeviceForm) f.open(SrrpGlobalParams.class);
		FormField timeout = form.controller.findField("RedundancyTimeOut");
		assertEquals(6, timeout.getValue());
		assertEquals(List.of("Redundancy TimeOut must be at least twice the Redundancy Polling Interval "),
			f.setThenRefuse(form, timeout, E + "9.2.0", "8", "3"));
	}

	@Test
	void srrpMainRouterIsSetOnTheInterfaceSubnetOnly() throws Exception {
		SnmpTableModel model = ((TableNode) loaded(f.open(SrrpTable.class))).getModel();
		onEdt(() -> model.setValueAt("10.9.9.9", 0, 3));
		assertEquals(List.of("Main Router Address must be on the same IP subnet as the interface (10.1.1.0)"), commit(model, false));
		onEdt(() -> model.setValueAt("10.1.1.2", 0, 3));
		commit(model, true);
		assertEquals("10.1.1.2", f.router().get(E + "2.1.9.10.1.1.1"));
	}
}
