package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;
import static unnamed.ManagerFixture.dialogOf;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.Test;

/** Learning each device family into its tree; the module commits and the G-series save. */
class DeviceLearnTest {
	static final String COMMIT = ".1.3.6.1.4.1.1751.2.53.1.2.1.";

	static List<String> labels(TreeNode node) {
		List<String> l = new ArrayList<>();
		for (int i = 0; i < node.getChildCount(); i++)
			l.add(node.getChildAt(i).toString());
		return l;
	}

	static TreeNode root(ManagerFixture f) {
		return f.panel().treeView.rootNode;
	}

	static TableNode element(ManagerFixture f, String label) {
		TreeNode root = root(f);
		for (int i = 0; i < root.getChildCount(); i++)
			if (root.getChildAt(i).toString().equals(label))
				return (TableNode) root.getChildAt(i);
		fail("no element " + label + " in " + labels(root));
		return null;
	}

	@Test
	void x330LearnsRoutingManagerNodeAndCommits() throws Exception {
		ManagerFixture f = ManagerFixture.start("stubs/data/x330.txt");
		try {
			assertEquals(List.of("127.0.0.1"), labels(root(f)));
			TableNode node = element(f, "127.0.0.1");
			assertTrue(node instanceof RoutingManagerNode);
			assertEquals(List.of("Device", "Layer 2", "IP Route"), labels(node));
			// running-config is file 2 and startup-config file 1 of module 1
			String msg = dialogOf(node::onShown);
			assertTrue(msg.contains("may take up to 20 seconds"), msg);
			assertEquals("2", f.router().get(COMMIT + "4.1.6"));
			assertEquals("1", f.router().get(COMMIT + "5.1.6"));
			assertEquals("2", f.router().get(COMMIT + "3.1.6"));
		} finally {
			f.close();
		}
	}

	@Test
	void p330LearnsEachModuleAndCommitsOnlyTheEz2One() throws Exception {
		ManagerFixture f = ManagerFixture.start("stubs/data/p330.txt");
		try {
			assertEquals(List.of("127.0.0.1 (Module 1)", "127.0.0.1 (Module 2)", "EZ2Route",
					"127.0.0.1 (Module 4 - X330WAN-2DS1)"), labels(root(f)));
			assertEquals(RoutingModule.class, element(f, "127.0.0.1 (Module 1)").getClass());
			assertEquals(RoutingModuleLite.class, element(f, "127.0.0.1 (Module 2)").getClass());
			assertTrue(element(f, "127.0.0.1 (Module 4 - X330WAN-2DS1)") instanceof Wan330Module);
			TableNode ez2 = element(f, "EZ2Route");
			assertEquals(List.of("Routers Table", "Global Parameters"), labels(ez2));
			// only slot 3 is in EZ2 mode (3); slots 1 and 2 are routers
			String msg = dialogOf(ez2::onShown);
			assertTrue(msg.contains("may take up to 20 seconds"), msg);
			assertEquals("2", f.router().get(COMMIT + "4.3.6"));
			assertEquals("1", f.router().get(COMMIT + "5.3.6"));
			assertEquals("2", f.router().get(COMMIT + "3.3.6"));
			assertEquals("0", f.router().get(COMMIT + "4.1.6"));
			// the WAN module commits under index 1
			msg = dialogOf(element(f, "127.0.0.1 (Module 4 - X330WAN-2DS1)")::onShown);
			assertTrue(msg.contains("may take up to 20 seconds"), msg);
			assertEquals("2", f.router().get(COMMIT + "3.1.6"));
		} finally {
			f.close();
		}
	}

	@Test
	void g350LearnsModelModuleAndSaves() throws Exception {
		ManagerFixture f = ManagerFixture.start("stubs/data/g350.txt");
		try {
			assertEquals(List.of("127.0.0.1 (G350)"), labels(root(f)));
			TableNode m = element(f, "127.0.0.1 (G350)");
			assertEquals(ModelModule.class, m.getClass());
			assertEquals(List.of("Layer 2", "IP Route"), labels(m));
			assertTrue(m.hasTransaction());
			m.flushTransaction();
			assertEquals("1", f.router().get(".1.3.6.1.4.1.81.8.1.1.8.10"));
		} finally {
			f.close();
		}
	}

	@Test
	void g430AndG450LearnTheirModules() throws Exception {
		ManagerFixture f = ManagerFixture.start("stubs/data/g430.txt");
		try {
			assertEquals(List.of("127.0.0.1 (G430)"), labels(root(f)));
			assertEquals(ModelModuleSerial.class, element(f, "127.0.0.1 (G430)").getClass());
		} finally {
			f.close();
		}
		f = ManagerFixture.start("stubs/data/g450.txt");
		try {
			assertEquals(List.of("127.0.0.1 (G450)"), labels(root(f)));
			assertEquals(G450Module.class, element(f, "127.0.0.1 (G450)").getClass());
		} finally {
			f.close();
		}
	}

	@Test
	void unknownDeviceGivesEmptyTree() throws Exception {
		ManagerFixture f = ManagerFixture.start("src/test/resources/unknown-device.txt");
		try {
			assertEquals(List.of(), labels(root(f)));
		} finally {
			f.close();
		}
	}

	@Test
	void deadAgentGivesTimeoutMessage() throws Exception {
		ManagerFixture f = ManagerFixture.start("stubs/data/x330.txt");
		f.close();
		f.applet.initialLoad = false;
		assertNull(f.panel().loadElements("127.0.0.1"));
		String msg = dialogOf(f.applet::startLearning);
		assertTrue(msg.startsWith("A timeout occurred while trying to learn"), msg);
	}
}
