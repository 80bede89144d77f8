package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** StaticRouteTable on the G350/G430 tree. */
class G350StaticRouteTableTest {
	static ManagerFixture f;

	@BeforeAll
	static void start() throws Exception {
		f = ManagerFixture.start("stubs/data/g350.txt");
	}

	@AfterAll
	static void stop() {
		if (f != null)
			f.close();
	}

	@Test
	void staticRouteCostIsSetAndRangeCheckedAndAPastedRouteCreated() throws Exception {
		SnmpTableModel m = f.table(StaticRouteTable.class, 2);
		assertEquals("192.168.1.254", ManagerFixture.cell(m, 0, "Next Hop").toString());
		assertEquals("Cost must be a value between 1 -16",
				ManagerFixture.dialogOf(() -> m.setValueAt("20", 0, ManagerFixture.col(m, "Cost"))));
		ManagerFixture.apply(m, 0, "Cost", "4");
		assertEquals("4", f.router().get(".1.3.6.1.4.1.81.31.1.22.1.9.10.1.0.0.255.255.0.0.0.192.168.1.254.250"));
		int row = ManagerFixture.paste(m, 0);
		ManagerFixture.onEdt(() -> m.setValueAt("10.3.0.0", row, ManagerFixture.col(m, "Destination")));
		ManagerFixture.commit(m, true);
		assertEquals("1", f.router().get(".1.3.6.1.4.1.81.31.1.22.1.13.10.3.0.0.255.255.0.0.0.192.168.1.254.250"));
		// A DHCP route on interface 0 shows no interface name; its cost is still set
		String dhcp = ".10.5.0.0.255.255.0.0.0.0.0.0.0.250";
		for (String[] c : new String[][] {{"6", "0"}, {"8", "3"}, {"9", "1"}, {"10", "2"}, {"12", "1"}, {"13", "1"}})
			f.router().put(".1.3.6.1.4.1.81.31.1.22.1." + c[0] + dhcp, "INTEGER", c[1]);
		((TableNode) m.validator).startLoader();
		f.table(StaticRouteTable.class, 4);
		assertEquals("DHCP", ManagerFixture.cell(m, 2, "Route Type"));
		ManagerFixture.apply(m, 2, "Cost", "7");
		assertEquals("7", f.router().get(".1.3.6.1.4.1.81.31.1.22.1.9" + dhcp));
	}
}
