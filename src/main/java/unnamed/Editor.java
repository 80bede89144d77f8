package unnamed;

/**
 * The save held by a node (TableNode.pendingEditor) for one device, e.g. a module's commit of
 * its running configuration: always pending. Subclasses say how to apply it.
 */
public class Editor
{
	public Editor(IpAddress target)
	{
	}

	/** Writes the change to the device; true when it succeeded. */
	public boolean apply()
	{
		return true;
	}

	public boolean isModified()
	{
		return true;
	}
}
