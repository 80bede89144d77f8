package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.Component;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import lucent.jdmf.viewlayer.form.CheckBoxFieldVisual;
import lucent.jdmf.viewlayer.form.TextFieldFieldVisual;

/** J8, J9, J11, J13, J15-J17: the X330 IP Route pages against the stand-in router. */
class IpRoutePagesTest {
	static final String E = ".1.3.6.1.4.1.81.31.1.";
	static ManagerFixture f;

	@BeforeAll
	static void start() throws Exception {
		f = ManagerFixture.start("stubs/data/x330.txt");
	}

	@AfterAll
	static void stop() {
		f.close();
	}

	/** Opens the first page of this class in the tree and waits (bounded) until it has loaded. */
	static Object open(ManagerFixture f, Class<?> page) throws Exception {
		Enumeration<TreeNode> e = f.panel().treeView.rootNode.breadthFirstEnumeration();
		while (e.hasMoreElements()) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
			if (!page.isInstance(node.getUserObject()))
				continue;
			List<String> labels = new ArrayList<>();
			for (TreeNode n : node.getPath())
				if (n != f.panel().treeView.rootNode)
					labels.add(n.toString());
			Object p = f.select(labels.toArray(new String[0]));
			if (p instanceof TableNode) {
				SnmpTableModel m = ((TableNode) p).getModel();
				for (long end = System.currentTimeMillis() + 10000; (m.getRowCount() == 0 || m.isBusy()) && System.currentTimeMillis() < end;)
					Thread.sleep(50);
			}
			return p;
		}
		throw new AssertionError("no page " + page.getSimpleName());
	}

	/** Runs job on its own thread, closing every message dialog it shows; returns the messages. */
	static List<String> dialogs(Callable<?> job, Object[] result) throws Exception {
		List<String> messages = new ArrayList<>();
		Thread t = new Thread(() -> {
			try {
				result[0] = job.call();
			} catch (Exception ex) {
				result[0] = ex;
			}
		});
		t.start();
		for (long end = System.currentTimeMillis() + 20000; t.isAlive() && System.currentTimeMillis() < end; Thread.sleep(30))
			for (Window w : Window.getWindows()) {
				JOptionPane pane = w instanceof JDialog && w.isShowing() ? pane(((JDialog) w).getContentPane()) : null;
				if (pane != null) {
					messages.add(String.valueOf(pane.getMessage()));
					w.dispose();
				}
			}
		t.join(1000);
		return messages;
	}

	static JOptionPane pane(Container c) {
		for (Component child : c.getComponents()) {
			JOptionPane p = child instanceof JOptionPane ? (JOptionPane) child : child instanceof Container ? pane((Container) child) : null;
			if (p != null)
				return p;
		}
		return null;
	}

	static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	static List<Object> column(SnmpTableModel model, int column) {
		List<Object> values = new ArrayList<>();
		for (int row = 0; row < model.getRowCount(); row++)
			values.add(model.getValueAt(row, column));
		return values;
	}

	static void type(FormField field, String text) {
		((TextFieldFieldVisual) field.getVisual()).textField.setText(text);
	}

	static void check(FormField field, boolean on) {
		((CheckBoxFieldVisual) field.getVisual()).checkBox.setSelected(on);
	}

	/**
	 * Applies the form as the Save action does, then reloads it; a refused form is left unchanged
	 * so that leaving it asks nothing. Returns the messages shown.
	 */
	static List<String> apply(DeviceForm form, boolean[] ok) throws Exception {
		Object[] r = new Object[1];
		List<String> messages = dialogs(() -> form.applyToDevice(), r);
		ok[0] = Boolean.TRUE.equals(r[0]);
		if (ok[0])
			form.run();
		form.changed = false;
		return messages;
	}

	static List<String> commit(SnmpTableModel model, boolean[] ok) throws Exception {
		Object[] r = new Object[1];
		List<String> messages = dialogs(() -> model.commitEdits(), r);
		ok[0] = Boolean.TRUE.equals(r[0]);
		return messages;
	}

	/** Adds a row and sets the cells given as column, value pairs. */
	static int newRow(SnmpTableModel model, Object... cells) throws Exception {
		int[] row = new int[1];
		onEdt(() -> {
			row[0] = model.addNewRow();
			model.getTable().removeEditor();
			for (int i = 0; i < cells.length; i += 2)
				model.setValueAt(cells[i + 1], row[0], (Integer) cells[i]);
		});
		return row[0];
	}

	@Test
	void ipGlobalParametersSetTheArpTimeoutAndRefuseText() throws Exception {
		DeviceForm form = (DeviceForm) open(f, IpGlobalParams.class);
		FormField arp = form.controller.findField("ARP Timeout(seconds)");
		assertEquals(14400, arp.getValue());
		boolean[] ok = new boolean[1];
		type(arp, "600");
		apply(form, ok);
		assertTrue(ok[0]);
		assertEquals("600", f.router().get(E + "1.3.0"));
		type(arp, "ten");
		apply(form, ok);
		assertFalse(ok[0]);
		assertEquals("600", f.router().get(E + "1.3.0"));
	}

	@Test
	void genericVlanIsNotDeleted() throws Exception {
		f.router().put(".1.3.6.1.4.1.81.31.3.1.1.1.4095", "INTEGER", "4095");
		f.router().put(".1.3.6.1.4.1.81.31.3.1.1.2.4095", "STRING", "Generic");
		f.router().put(".1.3.6.1.4.1.81.31.3.1.1.3.4095", "INTEGER", "1");
		f.router().put(".1.3.6.1.2.1.2.2.1.6.10495", "HEX", "00:04:0d:00:0f:ff");
		SnmpTableModel model = ((TableNode) open(f, VlanTable.class)).getModel();
		int row = model.getRowCount() - 1;
		assertEquals("Generic", model.getValueAt(row, 2));
		onEdt(() -> {
			model.getTable().setRowSelectionInterval(row, row);
			model.deleteSelectedRows();
		});
		boolean[] ok = new boolean[1];
		assertEquals(List.of("Delete vlan Generic is not allowed"), commit(model, ok));
		assertFalse(ok[0]);
		assertEquals("1", f.router().get(".1.3.6.1.4.1.81.31.3.1.1.3.4095"));
		onEdt(() -> model.undoSelectedRows());
	}

	@Test
	void ipInterfaceEditIsSetAndAnIllegalAddressIsRefused() throws Exception {
		SnmpTableModel model = ((TableNode) open(f, IpInterfaceTable.class)).getModel();
		assertEquals(List.of("Sales-if", "Lab-if"), column(model, 1));
		onEdt(() -> model.setValueAt(Boolean.TRUE, 0, 9));
		boolean[] ok = new boolean[1];
		List<String> shown = commit(model, ok);
		assertTrue(ok[0], shown.toString());
		assertTrue(shown.get(0).startsWith("You are about to update enabled interfaces"), shown.toString());
		assertEquals("1", f.router().get(E + "2.1.7.10.0.10.1"));

		int row = newRow(model, 1, "Loop", 2, "127.0.0.5", 3, "255.255.255.0", 4, "Lab");
		assertEquals(List.of("The ip address you've entered is illegal"), commit(model, ok));
		assertFalse(ok[0]);
		assertNull(f.router().get(E + "2.1.8.127.0.0.5"));
		onEdt(() -> model.removeIndexedRow(row));
	}

	@Test
	void staticRouteIsCreatedAndANullNextHopRefused() throws Exception {
		SnmpTableModel model = ((TableNode) open(f, RouteTablePanel2.class)).getModel();
		assertEquals(2, model.getRowCount());
		String index = "30.0.0.0.255.0.0.0.0.10.0.20.254";
		newRow(model, 1, "30.0.0.0", 2, "255.0.0.0", 4, "10.0.20.254", 8, "3");
		boolean[] ok = new boolean[1];
		List<String> shown = commit(model, ok);
		assertTrue(ok[0], shown.toString());
		assertEquals("1", f.router().get(".1.3.6.1.2.1.4.24.4.1.16." + index));
		assertEquals("3", f.router().get(".1.3.6.1.2.1.4.24.4.1.11." + index));

		int row = newRow(model, 1, "40.0.0.0", 2, "255.0.0.0", 4, "0.0.0.0");
		assertEquals(List.of(" Value 0.0.0.0 is not allowed for Next Hop"), commit(model, ok));
		assertFalse(ok[0]);
		onEdt(() -> model.removeIndexedRow(row));
	}

	@Test
	void arpEntryIsCreatedAndInvalidated() throws Exception {
		SnmpTableModel model = ((TableNode) open(f, ArpTablePanel2.class)).getModel();
		assertEquals(2, model.getRowCount());
		newRow(model, 1, "10.0.10.9", 2, "00:11:22:33:44:55", 3, "Sales");
		boolean[] ok = new boolean[1];
		List<String> shown = commit(model, ok);
		assertTrue(ok[0], shown.toString());
		assertEquals("00:11:22:33:44:55", f.router().get(".1.3.6.1.2.1.4.22.1.2.10.10.0.10.9"));

		onEdt(() -> {
			model.getTable().setRowSelectionInterval(0, 0);
			model.deleteSelectedRows();
		});
		shown = commit(model, ok);
		assertTrue(ok[0], shown.toString());
		assertNull(f.router().get(".1.3.6.1.2.1.4.22.1.3.10.10.0.10.5"));
	}

	@Test
	void dhcpGlobalStatusIsSet() throws Exception {
		DeviceForm form = (DeviceForm) open(f, DhcpBootpGlobalPanel.class);
		check(form.fields[0], false);
		boolean[] ok = new boolean[1];
		apply(form, ok);
		assertTrue(ok[0]);
		assertEquals("2", f.router().get(E + "1.1.0"));
	}

	@Test
	void dhcpRelayIsCreatedAndARowWithoutVlanRefused() throws Exception {
		SnmpTableModel model = ((TableNode) open(f, DhcpParams.class)).getModel();
		assertEquals("Default", model.getValueAt(0, 4));
		newRow(model, 1, "Lab", 2, "10.0.10.50");
		boolean[] ok = new boolean[1];
		List<String> shown = commit(model, ok);
		assertTrue(ok[0], shown.toString());
		assertEquals("10.0.10.50", f.router().get(E + "6.1.2.20"));
		assertEquals("0.0.0.0", f.router().get(E + "6.1.5.20"));

		int row = newRow(model, 2, "10.0.10.51");
		assertEquals(List.of("Some Parameters are missing"), commit(model, ok));
		assertFalse(ok[0]);
		onEdt(() -> model.removeIndexedRow(row));
	}
}
