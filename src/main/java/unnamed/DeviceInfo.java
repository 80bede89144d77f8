package unnamed;

import javax.swing.tree.DefaultMutableTreeNode;

/** A learned device element: its name and the subtree it adds to the routing tree. */
public interface DeviceInfo
{
	public String getName();

	/** Adds this element's node under parent, builds its children and returns the node. */
	public DefaultMutableTreeNode createNode(FolderNode parent, DeviceInfo info);
}
