package unnamed;

/** A node of the routing tree that the window's commands act on. */
public interface AppNode
{
	/** True when the View>Form toggle applies to this node. */
	public boolean hasForm();

	/** True when the View>More toggle (hidden columns) applies to this node. */
	public boolean hasMore();
}
