/*
 * Runs the row actions in its action map against a record's column editors. For each non-null
 * editor it finds the action by the editor's data source, then executes the action, fills the
 * editor with the computed value, or applies the editor's value to a setter. validateChanges
 * applies the values and then executes the setter once, reporting the setter's error status if
 * that fails.
 */
package unnamed;

import java.util.Vector;

import lucent.util.ViewUtils;

public abstract class RowActionHandler {
	public ActionMap actions;

	public RowActionHandler() {
		actions = new ActionMap();
	}

	public boolean hasAction(DataSource dataSource) {
		return actions.find(dataSource) != null;
	}

	public void runActions(Record rec, Vector columnEditors, Poller poller) {
		for (int i = 0; i < columnEditors.size(); i++) {
			FieldContext columnEditor = (FieldContext) columnEditors
					.elementAt(i);
			if (columnEditor != null) {
				RowAction action = actions.find(columnEditor.getDataSource());
				if (action != null) {
					// Type code 3 is passed to every execute call made here.
					action.execute(rec, poller, 3);
				}
			}
		}
	}

	public void fillValues(Record rec, Vector columnEditors, Poller poller) {
		for (int i = 0; i < columnEditors.size(); i++) {
			FieldContext columnEditor = (FieldContext) columnEditors
					.elementAt(i);
			if (columnEditor != null && hasAction(columnEditor.getDataSource())) {

				columnEditor.setValue(actions.find(columnEditor.getDataSource())
						.evaluate(rec, poller));
			}
		}
	}

	public Object getValue(Record rec, DataSource dataSource, Poller poller) {
		if (!hasAction(dataSource)) {
			return null;
		}
		return actions.find(dataSource).evaluate(rec, poller);
	}

	public void applyChanges(Record rec, Vector columnEditors,
			SnmpSetter setter) {
		for (int i = 0; i < columnEditors.size(); i++) {
			FieldContext columnEditor = (FieldContext) columnEditors
					.elementAt(i);
			if (columnEditor != null) {
				RowAction action = actions.find(columnEditor.getDataSource());
				// Only actions whose isEnabled returns false get apply called; enabled actions are
				// skipped.
				if (action != null && !action.isEnabled()) {					
					action.apply(rec, columnEditor.getValue(), setter);
				}
			}
		}
	}

	public boolean validateChanges(Record rec, Vector columnEditors,
			SnmpSetter setter) {
		applyChanges(rec, columnEditors, setter);
		// All applied values go out in a single setter execute, so success or failure is reported
		// once for the whole row.
		if (!setter.execute()) {
			ViewUtils.reportError(ErrorMessages.getMessage(setter
					.getErrorStatus()));
			return false;
		} else {
			return true;
		}
	}
}
