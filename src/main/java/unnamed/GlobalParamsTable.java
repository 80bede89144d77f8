/*
 * Describes a two-column table: an integer module number and an auto-learn-mode flag shown as a
 * check box whose options map 1 to enable and 2 to disable, with 1 as the default. The node
 * reports that it can neither save nor edit, refuses to create or delete rows, and treats
 * duplicating a row as committing the pending row through its model.
 */
package unnamed;

import java.util.Vector;

import lucent.jdmf.viewlayer.form.FieldInt;

public class GlobalParamsTable extends TableNode implements RowActions {

	public GlobalParamsTable(String name) {
		super(name);
	}

	public String toString() {
		return "Global Parameters";
	}

	public boolean canSave() {
		return false;
	}

	public boolean canEdit() {
		return false;
	}



	/**
	 * Builds the model on the first call and keeps it, so every later call returns the same
	 * instance.
	 */
	public SnmpTableModel getModel() {
		if (model == null) {
			model = new SnmpTableModel(oid, this);
		}
		return model;
	}

	public static Class textFieldVisualClass;
	public static Class checkBoxVisualClass;
	public static Class booleanClass;

	public FieldCellEditor[] createColumns() {
		return (new FieldCellEditor[] {
				new FieldCellEditor(
						new FieldInt("Module No.", "Module No.", false, true, textFieldVisualClass == null ? (textFieldVisualClass = loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual"))
								: textFieldVisualClass, null, null, null, null),
						true, true, null, new Oid(
								".1.3.6.1.4.1.81.31.1.13.2.1.1"), null, true,
						false),
				new FieldCellEditor(
						new FieldInt("Auto Learn Mode", "Auto Learn Mode", true, true, checkBoxVisualClass == null ? (checkBoxVisualClass = loadClass("lucent.jdmf.viewlayer.form.CheckBoxFieldVisual"))
								: checkBoxVisualClass,(new String[][] {{"Auto Learn Mode"},{"1", "enable"},{"2", "disable"}}), new Integer(1), null, null), 
								false, false, null,
								new Oid(".1.3.6.1.4.1.81.31.1.13.2.1.5"),
						booleanClass == null ? (booleanClass = loadClass("java.lang.Boolean")) : booleanClass, true, false) });
	}




	public boolean createRow(Vector v) { return false;  }

	public boolean deleteRow(Vector v) { return false;  }

	/**
	 * Success means commitRow returned 0; this reads the model field directly, so getModel must
	 * have run before this is called.
	 */
	public boolean isDuplicable(Vector v) {
		if ((model.commitRow() == 0)) {
			return true;
		} else {
			return false;
		}
	}

	public String getRowLabel(Vector v) {return null;  }

	/**
	 * Turns a missing class into the unchecked NoClassDefFoundError so the column definitions need
	 * no try block.
	 */
	public static Class loadClass(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
}
