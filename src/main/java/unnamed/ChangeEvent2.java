package unnamed;

import java.util.EventObject;

/**
	Event carrying whether something was added or removed.
 */
 
public class ChangeEvent2 extends EventObject {

	public static int ADDED = 1;
	public static int REMOVED = 2;
	public int eventType;

	public ChangeEvent2(Object source) {
		super(source);
		// New events start as ADDED. eventType is public and can be set to REMOVED afterwards.
		eventType = ADDED;
	}
	
}
