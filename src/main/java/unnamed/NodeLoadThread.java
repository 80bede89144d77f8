package unnamed;

import javax.swing.event.TreeSelectionEvent;

/** Loads the node selected in the tree off the event thread. */
public class NodeLoadThread extends Thread
{
	public RouterManagerPanel owner;
	public TreeSelectionEvent event;

	public NodeLoadThread(RouterManagerPanel owner, TreeSelectionEvent event)
	{
		this.owner = owner;
		this.event = event;
	}

	public void run()
	{
		owner.onTreeSelectionChanged(event);
	}
}
