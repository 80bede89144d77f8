package unnamed;

import java.util.Vector;

public abstract class NodeBase extends AbstractManagedObject {
	private Vector children = new Vector();
}
