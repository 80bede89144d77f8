package unnamed;

import javax.swing.Action;

/**
 * Provides functionality to refresh a set of Actions
 * all at once.
 */
public class ActionGroup {
	
	private static ActionGroup instance = null;
	private static Action[] actions = null;
	
	public static ActionGroup getInstance(Action[] a) {
		if (instance == null) {
			return new ActionGroup(a);
		}
		
		return instance;
	}
	
	private ActionGroup(Action[] actions) { 
		// actions is static, so the most recently constructed group is the one refresh() walks.
		this.actions = actions;
	}
	
	/* 
	 *  Refreshes the state of all components which
	 *  have references to the Actions in this group.
	 */
	public static void refresh() {
		if (actions == null) return;
		
		for (int i = 0; i < actions.length; i++) {
			try {
				// An exception from one action is ignored so the remaining actions are still
				// visited.
				actions[i].setEnabled(actions[i].isEnabled());
			} catch (Exception e) {
			}
		}
	}
}
