package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.Window;
import java.net.DatagramSocket;
import java.util.Enumeration;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.Test;

import lucent.launch.LParameters;
import lucent.launch.Launcher;
import rm.RouterManager;
import standin.StandInRouter;

/** The starts: own window, process manager, launcher, container; the status bar. */
class ShellStartTest {

	static LParameters lparams(int port) {
		LParameters p = new LParameters();
		p.putAll(ManagerFixture.params(port).getParameters());
		return p;
	}

	static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
		boolean ok = false;
		for (long end = System.currentTimeMillis() + 20000; !(ok = done.getAsBoolean()) && System.currentTimeMillis() < end;)
			Thread.sleep(50);
		assertTrue(ok, "timed out");
	}

	static Frame window(String title) {
		for (Frame f : Frame.getFrames())
			if (f.isShowing() && title.equals(f.getTitle()))
				return f;
		return null;
	}

	static Object treeElement(RouterManagerPanel panel) {
		return panel.treeView.rootNode.getChildAt(0);
	}

	@Test
	void ownWindowShowsTheTreeLearnedFromTheDevice() throws Exception {
		StandInRouter router = new StandInRouter("stubs/data/x330.txt");
		int port = router.start(0);
		try {
			RoutingManagerApplet applet = new RoutingManagerApplet();
			applet.setSettings(ManagerFixture.params(port));
			applet.setSettingValue("ShowInFrame", "true");
			applet.init();
			JFrame frame = (JFrame) window("Routing Manager - 127.0.0.1");
			assertNotNull(frame, "window");
			RouterManagerPanel panel = (RouterManagerPanel) frame.getContentPane();
			assertEquals("RoutingManagerNode", treeElement(panel).getClass().getSimpleName());
			frame.dispose();
		} finally {
			router.stop();
		}
	}

	@Test
	void deadAgentGivesTheTimeoutMessage() throws Exception {
		DatagramSocket s = new DatagramSocket(0);
		int port = s.getLocalPort();
		s.close();
		final RoutingManagerApplet applet = new RoutingManagerApplet();
		applet.setSettings(ManagerFixture.params(port));
		applet.setSettingValue("ShowInFrame", "true");
		applet.setSettingValue("AllowRetry", "false");
		Thread boot = new Thread(applet::init);
		boot.start();
		JOptionPane[] pane = new JOptionPane[1];
		waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && (pane[0] = ManagerFixture.find(w, JOptionPane.class)) != null) {
					w.dispose();
					return true;
				}
			return false;
		});
		boot.join(5000);
		assertTrue(String.valueOf(pane[0].getMessage()).contains("timeout"), String.valueOf(pane[0].getMessage()));
		assertNull(applet.getController());
		applet.start();
	}

	@Test
	void statusBarShowsRowsAndCommunication() throws Exception {
		ManagerFixture f = ManagerFixture.start("stubs/data/x330.txt");
		try {
			TableNode table = null;
			DeviceForm form = null;
			for (Enumeration e = f.panel().treeView.rootNode.depthFirstEnumeration(); e.hasMoreElements();) {
				DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
				if (table == null && n.getUserObject() instanceof ArpTablePanel2)
					table = (TableNode) n.getUserObject();
				if (form == null && n.getUserObject() instanceof IpGlobalParams)
					form = (DeviceForm) n.getUserObject();
			}
			select(f, table);
			ManagerFixture.loaded(table);
			int rows = table.getModel().getRowCount();
			assertTrue(rows > 0);
			assertEquals(rows + " Row(s) shown", RouterManagerPanel.statusPanel.countLabel.getText().trim());
			select(f, form);
			waitFor(() -> RouterManagerPanel.statusPanel.messageLabel.getText().contains("Communication succeeded"));
			f.router().stop();
			select(f, table);
			select(f, form);
			waitFor(() -> RouterManagerPanel.statusPanel.messageLabel.getText().contains("Communication failed"));
		} finally {
			f.close();
		}
	}

	static void select(ManagerFixture f, Object page) throws Exception {
		DefaultMutableTreeNode node = null;
		for (Enumeration e = f.panel().treeView.rootNode.depthFirstEnumeration(); node == null && e.hasMoreElements();) {
			DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
			if (n.getUserObject() == page)
				node = n;
		}
		f.select(node);
	}

	@Test
	void processManagerAppletEmbedsTheManager() throws Exception {
		StandInRouter router = new StandInRouter("stubs/data/g450.txt");
		int port = router.start(0);
		try {
			ProcessManagerApplet applet = new ProcessManagerApplet();
			LParameters p = new LParameters();
			p.put("ProcessClassPath", "ext.jar");
			p.put("ProcessClassName", "unnamed.RoutingManagerApplet");
			p.put("ProcessParameters", "IP=127.0.0.1;Port=" + port + ";SNMPVersion=V2C;Timeout=1000");
			applet.setStub(Launcher.stub(applet, p));
			applet.init();
			waitFor(() -> ProcessManagerApplet.getProcess(applet) != null
					&& applet.getContentPane().getComponentCount() > 0
					&& applet.getContentPane().getComponent(0) == ProcessManagerApplet.getProcess(applet));
			RoutingManagerApplet rm = (RoutingManagerApplet) ProcessManagerApplet.getProcess(applet);
			assertEquals("G450Module", treeElement((RouterManagerPanel) rm.getContentPane()).getClass().getSimpleName());
		} finally {
			router.stop();
		}
	}

	@Test
	void routerManagerUnderTheLauncherExits() throws Exception {
		StandInRouter router = new StandInRouter("stubs/data/g450.txt");
		int port = router.start(0);
		try {
			RouterManager rm = new RouterManager();
			JFrame frame = new JFrame();
			frame.getContentPane().add(rm);
			StringBuffer err = new StringBuffer();
			assertTrue(new Launcher().launch(rm, lparams(port), Launcher.nullListener, err), err.toString());
			frame.setVisible(true);
			assertEquals("G450Module", treeElement(rm.state.routeFrame).getClass().getSimpleName());
			assertEquals("File", rm.state.getMenuBar().getMenu(0).getText());
			rm.state.routeFrame.exitItem.doClick();
			assertFalse(frame.isDisplayable());
		} finally {
			router.stop();
		}
	}

	@Test
	void containerMakesATabPerAppletAndExits() throws Exception {
		StandInRouter router = new StandInRouter("stubs/data/g450.txt");
		int port = router.start(0);
		try {
			ContainerApplet c = new ContainerApplet();
			JFrame frame = new JFrame();
			frame.getContentPane().add(c);
			LParameters p = lparams(port);
			p.put("Tabs", "rm.RouterManager");
			p.put("Title", "Managers");
			p.put("SelectTab", "rm.RouterManager");
			StringBuffer err = new StringBuffer();
			assertTrue(new Launcher().launch(c, p, Launcher.nullListener, err), err.toString());
			frame.setVisible(true);
			assertEquals("Managers", c.getTitle());
			TabBuilder tabs = ((ModuleLauncher) c.view).container;
			assertEquals(1, tabs.tabs.getTabCount());
			RouterManager rm = (RouterManager) tabs.tabs.getSelectedComponent();
			rm.state.routeFrame.exitItem.doClick();
			assertFalse(frame.isDisplayable());
		} finally {
			router.stop();
		}
	}
}
