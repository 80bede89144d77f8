package unnamed;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import standin.StandInRouter;

/**
 * Test fixture: a stand-in router on a free port of 127.0.0.1 and the RouterManagerPanel that
 * RouterApplet builds for it (IP, Port, SNMPVersion=V2C), with the device learned and the tree
 * built. select() picks a page the way a user clicks it in the tree.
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
