package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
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
import javax.swing.tree.TreePath;

import lucent.jdmf.viewlayer.form.CheckBoxFieldVisual;
import lucent.jdmf.viewlayer.form.TextFieldFieldVisual;
import standin.StandInRouter;

/**
 * Test fixture: a stand-in router on a free port of 127.0.0.1 and the RouterManagerPanel that
 * RouterApplet builds for it (IP, Port, SNMPVersion=V2C), with the device learned and the tree
 * built. select() picks a page the way a user clicks it in the tree; the static helpers work the
 * pages the way a user does and wait (bounded) for what the program shows.
 */
public class ManagerFixture
{
	public StandInRouter router;
	public RouterApplet applet;

	public static ManagerFixture start(String dataFile) throws Exception
	{
		ManagerFixture f = new ManagerFixture();
		f.router = new StandInRouter(dataFile);
		int port = f.router.start(0);
		f.applet = new RouterApplet();
		AppParams params = params(port);
		StringBuffer err = new StringBuffer();
		if (!f.applet.validate(params, null, null, err))
			throw new IllegalStateException("start failed: " + err);
		f.applet.onActivate();
		return f;
	}

	/** The start parameters that point the program at the stand-in on this port. */
	public static AppParams params(int port)
	{
		AppParams params = new AppParams();
		params.setValue("IP", "127.0.0.1");
		params.setValue("Port", Integer.toString(port));
		params.setValue("SNMPVersion", "V2C");
		params.setValue("ReadCommunity", "public");
		params.setValue("WriteCommunity", "private");
		params.setValue("Timeout", "1000");
		params.setValue("Retries", "0");
		return params;
	}

	public RouterManagerPanel panel()
	{
		return applet.routeFrame;
	}

	public StandInRouter router()
	{
		return router;
	}

	/** The tree node reached by these labels from below the root, or null. */
	public DefaultMutableTreeNode find(String... labels)
	{
		DefaultMutableTreeNode node = panel().treeView.rootNode;
		for (int i = 0; i < labels.length && node != null; i++)
		{
			DefaultMutableTreeNode next = null;
			for (int c = 0; c < node.getChildCount() && next == null; c++)
			{
				DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(c);
				if (labels[i].equals(child.toString()) || labels[i].equals(String.valueOf(child.getUserObject())))
					next = child;
			}
			node = next;
		}
		return node;
	}

	/**
	 * Selects the node by its labels, waits (bounded) until its page has loaded from the device and
	 * returns its user object (a TableNode or a DeviceForm).
	 */
	public Object select(String... labels) throws Exception
	{
		final DefaultMutableTreeNode node = find(labels);
		if (node == null)
			throw new IllegalArgumentException("no tree node " + String.join("/", labels));
		Thread before = TableNode.loaderThread;
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run()
			{
				panel().treeView.getTree().setSelectionPath(new TreePath(node.getPath()));
			}
		});
		Thread loader = panel().refreshThread;
		if (loader != null)
			loader.join(10000);
		Object page = node.getUserObject();
		long end = System.currentTimeMillis() + 10000;
		if (page instanceof TableNode && !(page instanceof FolderNode))
		{
			while (TableNode.loaderThread == before && System.currentTimeMillis() < end)
				Thread.sleep(20);
			Thread t = TableNode.loaderThread;
			if (t != null)
				t.join(10000);
			SnmpTableModel model = ((TableNode) page).getModel();
			while (model != null && model.isBusy() && System.currentTimeMillis() < end)
				Thread.sleep(20);
		}
		else if (page instanceof DeviceForm)
		{
			Thread.sleep(100);
			while (!((DeviceForm) page).isReady() && System.currentTimeMillis() < end)
				Thread.sleep(20);
		}
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
		return page;
	}

	/** Selects the first page of this class in the tree (breadth first), as a user clicks it; see select. */
	public Object open(Class<?> page) throws Exception
	{
		Enumeration<?> e = panel().treeView.rootNode.breadthFirstEnumeration();
		while (e.hasMoreElements())
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
			if (page.isInstance(node.getUserObject()))
				return select(node);
		}
		throw new AssertionError("no page " + page.getSimpleName());
	}

	/** Selects this tree node by the labels of its path below the root; see select. */
	public Object select(DefaultMutableTreeNode node) throws Exception
	{
		List<String> labels = new ArrayList<String>();
		for (TreeNode n : node.getPath())
			if (n != panel().treeView.rootNode)
				labels.add(n.toString());
		return select(labels.toArray(new String[0]));
	}

	/** The table of the page of this class once it shows n rows (the pages load their combos first). */
	public SnmpTableModel table(Class<?> page, int n) throws Exception
	{
		SnmpTableModel m = ((TableNode) open(page)).getModel();
		for (long end = System.currentTimeMillis() + 15000; (m.getRowCount() < n || m.isBusy()) && System.currentTimeMillis() < end;)
			Thread.sleep(50);
		assertEquals(n, m.getRowCount());
		return m;
	}

	/** Waits (bounded) until a table page shows rows and is not loading; returns the page. */
	public static Object loaded(Object page) throws InterruptedException
	{
		if (page instanceof TableNode)
		{
			SnmpTableModel m = ((TableNode) page).getModel();
			for (long end = System.currentTimeMillis() + 10000; (m.getRowCount() == 0 || m.isBusy()) && System.currentTimeMillis() < end;)
				Thread.sleep(50);
		}
		return page;
	}

	/** The column whose field has this name. */
	public static int col(SnmpTableModel m, String name)
	{
		for (int c = 1; c < m.getColumns().length; c++)
			if (m.getColumns()[c].getField().getName().equals(name))
				return c;
		throw new AssertionError("no column " + name);
	}

	public static Object cell(SnmpTableModel m, int row, String name)
	{
		return m.getValueAt(row, col(m, name));
	}

	/** The values of a column, row by row. */
	public static List<Object> column(SnmpTableModel model, int column)
	{
		List<Object> values = new ArrayList<Object>();
		for (int row = 0; row < model.getRowCount(); row++)
			values.add(model.getValueAt(row, column));
		return values;
	}

	public static void onEdt(Runnable r) throws Exception
	{
		SwingUtilities.invokeAndWait(r);
	}

	/** Types a value into a cell and saves the page, as the Set action does. */
	public static void apply(SnmpTableModel m, int row, String name, Object shown) throws Exception
	{
		boolean[] ok = new boolean[1];
		onEdt(() -> {
			m.setValueAt(shown, row, col(m, name));
			ok[0] = m.commitEdits();
		});
		assertTrue(ok[0], "save refused");
	}

	/** Copies the view row and pastes it, as Edit>Copy and Edit>Paste do; returns the pasted row. */
	public static int paste(SnmpTableModel m, int row) throws Exception
	{
		TableNode page = (TableNode) m.validator;
		onEdt(() -> {
			m.getTable().setRowSelectionInterval(row, row);
			page.captureSelection();
			page.deleteSelected();
		});
		return m.getRowCount() - 1;
	}

	public static void type(FormField field, String text)
	{
		((TextFieldFieldVisual) field.getVisual()).textField.setText(text);
	}

	public static void check(FormField field, boolean on)
	{
		((CheckBoxFieldVisual) field.getVisual()).checkBox.setSelected(on);
	}

	/**
	 * Applies the form as the Save action does, then reloads it; a refused form is left unchanged
	 * so that leaving it asks nothing. Checks that the form was taken or refused as expected and
	 * returns the messages shown.
	 */
	public static List<String> apply(DeviceForm form, boolean taken) throws Exception
	{
		Object[] r = new Object[1];
		List<String> messages = dialogs(() -> form.applyToDevice(), r);
		boolean ok = Boolean.TRUE.equals(r[0]);
		if (ok)
			form.run();
		form.changed = false;
		assertEquals(taken, ok, messages.toString());
		return messages;
	}

	/** Saves the table's edits as the Save action does, checks they were taken or refused as expected; returns the messages shown. */
	public static List<String> commit(SnmpTableModel model, boolean taken) throws Exception
	{
		Object[] r = new Object[1];
		List<String> messages = dialogs(() -> model.commitEdits(), r);
		assertEquals(taken, Boolean.TRUE.equals(r[0]), messages.toString());
		return messages;
	}

	/**
	 * Types good into the form's field and applies it, which the device then holds under oid; then
	 * types bad, which the form refuses, and the device keeps good. Returns the messages of the refusal.
	 */
	public List<String> setThenRefuse(DeviceForm form, FormField field, String oid, String good, String bad) throws Exception
	{
		type(field, good);
		apply(form, true);
		assertEquals(good, router().get(oid));
		type(field, bad);
		List<String> shown = apply(form, false);
		assertEquals(good, router().get(oid));
		return shown;
	}

	/** Runs job on its own thread, closing every message dialog it shows; returns the messages. */
	public static List<String> dialogs(Callable<?> job, Object[] result) throws Exception
	{
		List<String> messages = new ArrayList<String>();
		Thread t = new Thread(() -> {
			try {
				result[0] = job.call();
			} catch (Exception ex) {
				result[0] = ex;
			}
		});
		t.start();
		for (long end = System.currentTimeMillis() + 20000; t.isAlive() && System.currentTimeMillis() < end; Thread.sleep(30))
			for (Window w : Window.getWindows())
			{
				JOptionPane pane = w instanceof JDialog && w.isShowing() ? find(((JDialog) w).getContentPane(), JOptionPane.class) : null;
				if (pane != null)
				{
					messages.add(String.valueOf(pane.getMessage()));
					w.dispose();
				}
			}
		t.join(1000);
		return messages;
	}

	/** Runs job on its own thread and returns the message of the dialog it shows, closing it. */
	public static String dialogOf(Runnable job) throws Exception
	{
		Thread t = new Thread(job);
		t.start();
		for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(50))
			for (Window w : Window.getWindows())
			{
				JOptionPane pane = w instanceof JDialog && w.isShowing() ? find(((JDialog) w).getContentPane(), JOptionPane.class) : null;
				if (pane != null)
				{
					w.dispose();
					t.join(5000);
					return String.valueOf(pane.getMessage());
				}
			}
		fail("no dialog shown");
		return null;
	}

	/** The first component of this type inside c, or null. */
	public static <T extends Component> T find(Container c, Class<T> type)
	{
		for (Component child : c.getComponents())
		{
			if (type.isInstance(child))
				return type.cast(child);
			if (child instanceof Container)
			{
				T t = find((Container) child, type);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	/** Stops the router; the shared table forgets the page this panel showed. */
	public void close()
	{
		// the page table is shared by every panel in this JVM: once the last selection has loaded,
		// no page of this panel listens to it any more
		try {
			if (panel() != null && panel().refreshThread != null)
				panel().refreshThread.join(10000);
		} catch (InterruptedException e) {
		}
		if (TableNode.table != null)
			for (javax.swing.event.ListSelectionListener l : ((javax.swing.DefaultListSelectionModel) TableNode.table.getSelectionModel()).getListSelectionListeners())
				if (l instanceof TableNode)
					TableNode.table.getSelectionModel().removeListSelectionListener(l);
		if (router != null)
			router.stop();
	}
}
