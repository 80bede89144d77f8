package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.ManagerFixture.find;
import static unnamed.ManagerFixture.onEdt;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The menu items and toolbar buttons of the window, clicked on pages of the X330
 * stand-in: Edit, View, Action and File items, the export, the help set and About.
 */
class WindowActionsTest {
	static final String ARP = ".1.3.6.1.2.1.4.22.1.";

	ManagerFixture f;

	@AfterEach
	void close() throws Exception {
		for (Window w : Window.getWindows())
			if (w.isShowing()) SwingUtilities.invokeAndWait(() -> {
				try {
					w.dispose();
				} catch (IllegalArgumentException e) {
					// Xvfb has no window manager: disposing a modal dialog may find its owner gone
				}
			});
		if (f != null && f.panel().currentNode instanceof TableNode) {
			// the table is shared by every panel in this JVM: the page stops listening to it
			TableNode page = (TableNode) f.panel().currentNode;
			onEdt(() -> TableNode.table.getSelectionModel().removeListSelectionListener(page));
		}
		if (f != null) f.close();
		TableNode.detailsVisible = false;
		TableNode.showHidden = false;
	}

	AbstractButton item(String menu, String text) {
		for (int i = 0; i < f.panel().menuBar.getMenuCount(); i++) {
			JMenu m = f.panel().menuBar.getMenu(i);
			for (int j = 0; m.getText().equals(menu) && j < m.getItemCount(); j++) {
				JMenuItem it = m.getItem(j);
				if (it != null && text.equals(it.getText())) return it;
			}
		}
		throw new AssertionError("no menu item " + menu + ">" + text);
	}

	/** Clicks an enabled menu item and waits for its work on the event thread. */
	void click(String menu, String text) throws Exception {
		AbstractButton b = item(menu, text);
		onEdt(() -> {
			assertTrue(b.isEnabled(), menu + ">" + text + " is disabled");
			b.doClick(0);
		});
	}

	/** Clicks a menu item that opens a modal dialog, without waiting for it. */
	void clickLater(String menu, String text) {
		AbstractButton b = item(menu, text);
		SwingUtilities.invokeLater(() -> b.doClick(0));
	}

	/** The first component of this type in a window that shows up within 10 s. */
	static <T extends Component> T showing(Class<T> type) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50))
			for (Window w : Window.getWindows()) {
				if (!w.isShowing()) continue;
				if (type.isInstance(w)) return type.cast(w);
				T t = find(w, type);
				if (t != null) return t;
			}
		throw new AssertionError("no " + type.getSimpleName() + " shown");
	}

	/** Waits (bounded) until the page is not loading and the condition holds. */
	static void until(TableNode page, BooleanSupplier done) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20))
			if (!page.getModel().isBusy() && done.getAsBoolean()) break;
		onEdt(() -> { });
		assertTrue(!page.getModel().isBusy() && done.getAsBoolean(), "page not loaded as expected");
	}

	static void loaded(TableNode page, int rows) throws Exception {
		until(page, () -> page.getModel().getRowCount() == rows);
	}

	static void selectRow(JTable table, int row) throws Exception {
		onEdt(() -> table.setRowSelectionInterval(row, row));
	}

	TableNode arp() throws Exception {
		f = ManagerFixture.start("stubs/data/x330.txt");
		TableNode page = (TableNode) f.select("127.0.0.1", "IP Route", "ARP Table");
		loaded(page, 2);
		return page;
	}

	@Test
	void editMenuCutsCopiesPastesUndoesAndRedoesRows() throws Exception {
		TableNode page = arp();
		SnmpTableModel m = page.getModel();
		JTable table = m.getTable();
		selectRow(table, 0);
		click("Edit", "Copy");
		assertEquals(1, page.getSelectedEntries().size());
		click("Edit", "Paste");
		assertEquals(3, m.getRowCount());
		assertEquals(1, m.getRowState(2));
		assertEquals(m.getRowValues(0).get(0), m.getRowValues(2).get(0));

		// a cut new row leaves at once and is kept for Paste
		selectRow(table, 2);
		click("Edit", "Cut");
		assertEquals(2, m.getRowCount());
		assertEquals(m.getRowValues(0).get(0), ((Vector<?>) page.getSelectedEntries().get(0)).get(0));

		selectRow(table, 0);
		click("Action", "Clear");
		assertEquals(4, m.getRowState(0));
		selectRow(table, 0);
		click("Edit", "Undo");
		assertEquals(2, m.getRowState(0));
		click("Edit", "Redo");
		assertEquals(4, m.getRowState(0));
		assertFalse(item("Edit", "Redo").isEnabled());
	}

	@Test
	void viewMenuTogglesTheRowFormAndTheHiddenColumns() throws Exception {
		f = ManagerFixture.start("stubs/data/x330.txt");
		TableNode page = (TableNode) f.select("127.0.0.1", "IP Route", "RIP", "RIP Interfaces");
		JTable table = page.getModel().getTable();
		until(page, () -> page.getModel().getRowCount() > 0);
		selectRow(table, 0);
		click("View", "Form");
		assertTrue(f.panel().formButton.isSelected());
		assertTrue(f.panel().formItem.isSelected());
		assertSame(TableNode.bottomPanel, TableNode.splitPane.getBottomComponent());
		click("View", "Form");
		assertNull(TableNode.splitPane.getBottomComponent());
		assertFalse(f.panel().formButton.isSelected());

		int shown = table.getColumnCount();
		click("View", "More");
		assertTrue(f.panel().moreButton.isSelected());
		assertTrue(table.getColumnCount() > shown, table.getColumnCount() + " columns");
		click("View", "More");
		assertEquals(shown, table.getColumnCount());
	}

	@Test
	void actionAndFileMenusLoadStopApplyAndOpenFromAStartPoint() throws Exception {
		TableNode page = arp();
		SnmpTableModel m = page.getModel();
		// Run and Refresh read the device again
		f.router().put(ARP + "1.30.10.0.30.9", "INTEGER", "30");
		f.router().put(ARP + "2.30.10.0.30.9", "HEX", "00:10:a4:07:08:09");
		f.router().put(ARP + "3.30.10.0.30.9", "IPADDRESS", "10.0.30.9");
		f.router().put(ARP + "4.30.10.0.30.9", "INTEGER", "3");
		click("Action", "Run");
		loaded(page, 3);
		f.router().put(ARP + "4.30.10.0.30.9", "INTEGER", "4");
		click("Action", "Refresh");
		until(page, () -> m.getRowCount() == 3 && Integer.valueOf(4).equals(m.getRowValues(2).get(3)));

		// Clear marks the row, Save removes it on the device
		selectRow(m.getTable(), 1);
		click("Action", "Clear");
		click("File", "Save");
		assertNull(f.router().get(ARP + "3.20.10.0.20.7"));
		assertEquals("10.0.10.5", f.router().get(ARP + "3.10.10.0.10.5"));

		// Open loads the table from the start point given in its dialog
		f.router().put(ARP + "1.20.10.0.20.8", "INTEGER", "20");
		f.router().put(ARP + "3.20.10.0.20.8", "IPADDRESS", "10.0.20.8");
		f.router().put(ARP + "4.20.10.0.20.8", "INTEGER", "4");
		clickLater("File", "Open");
		JOptionPane pane = showing(JOptionPane.class);
		onEdt(() -> {
			find(pane, JTextField.class).setText("10.0.20.8");
			find(pane, JComboBox.class).setSelectedIndex(1);
			pane.setValue(JOptionPane.OK_OPTION);
		});
		until(page, () -> m.getRowCount() == 1 && "10.0.20.8".equals(String.valueOf(m.getValueAt(0, 1))));

		// Stop ends a load that waits on a device that does not answer
		f.router().stop();
		click("Action", "Run");
		for (long end = System.currentTimeMillis() + 5000; !m.isBusy() && System.currentTimeMillis() < end; )
			Thread.sleep(10);
		m.stopped = false;
		click("Action", "Stop");
		assertTrue(m.stopped);
	}

	@Test
	void saveExportsATablePageWithNothingToApplyToATextFile() throws Exception {
		TableNode page = arp();
		File file = new File(System.getProperty("java.io.tmpdir"), "arp" + System.nanoTime() + ".txt");
		file.deleteOnExit();
		clickLater("File", "Save");
		JFileChooser chooser = showing(JFileChooser.class);
		onEdt(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		// the exporter writes line by line: wait for the rows, not just the header
		String text = "";
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && !text.contains("10.0.20.7"); Thread.sleep(20))
			text = file.exists() ? new String(Files.readAllBytes(file.toPath())) : "";
		assertTrue(text.contains(page.toString()) && text.contains("10.0.20.7"), text);
	}

	@Test
	void helpSetHoldsEveryPageIdAndHelpShowsTheSelectedPage() throws Exception {
		HelpBroker broker = null;
		for (String device : new String[] {"p330", "g450", "x330"}) {
			if (f != null) f.close();
			f = ManagerFixture.start("stubs/data/" + device + ".txt");
			HelpManager help = RouterManagerPanel.getHelpLauncher();
			for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
					&& HelpManager.getState(help) != 3; )
				Thread.sleep(20);
			broker = HelpManager.getHelpBroker(help);
			HelpSet hs = broker.getHelpSet();
			Enumeration<?> e = f.panel().treeView.rootNode.breadthFirstEnumeration();
			while (e.hasMoreElements()) {
				Object page = ((DefaultMutableTreeNode) e.nextElement()).getUserObject();
				String id = page instanceof TableNode ? ((TableNode) page).nodeName : page.toString();
				assertTrue(hs.getCombinedMap().isValidID(id, hs), device + " help id " + id);
			}
		}

		TableNode page = (TableNode) f.select("127.0.0.1", "IP Route", "ARP Table");
		AbstractButton helpButton = null;
		for (Component c : f.panel().toolBar.getComponents())
			if (c instanceof AbstractButton && ((AbstractButton) c).getAction() == f.panel().helpAction)
				helpButton = (AbstractButton) c;
		AbstractButton b = helpButton;
		onEdt(() -> b.doClick(0));
		assertTrue(broker.isDisplayed());
		assertEquals(page.nodeName, broker.getCurrentID().id);

		click("Help", "Help Contents");
		assertEquals(broker.getHelpSet().getHomeID().id, broker.getCurrentID().id);

		Properties version = new Properties();
		version.load(getClass().getClassLoader().getResourceAsStream("ProjectVersion.p330r.properties"));
		clickLater("Help", "About Routing Manager");
		SplashDialog about = showing(SplashDialog.class);
		assertEquals("Version " + version.getProperty("p330r.projectVersion"),
				((SplashPanel.LabelText) about.getSplashPanel().labels.get(0)).text);
	}
}
