/*
 * Keeps a hashtable from each action's data-source key to that action; registering a second action
 * with an equal key replaces the first.
 */
package unnamed;

import java.util.Hashtable;

public class ActionMap {
	public Hashtable table;

	public ActionMap() {
		table = new Hashtable();
	}

	public void register(RowAction actions[]) {
		for (int i = 0; i < actions.length; i++) {
			table.put(actions[i].getKey(), actions[i]);
		}
	}

	public RowAction find(DataSource key) {
		return (RowAction) table.get(key);
	}
}
