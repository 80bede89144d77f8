/*
 * Defines the routers table with three columns: module number, router IP address, and a learn type
 * picked in a combo box, static (2, the default) or dynamic (1). Adding a row needs the first two
 * row values to be non-null and then writes 5 to an object identifier that is not one of the
 * columns. Deleting a row writes 6 to that same identifier. Rows are never duplicable.
 */
package unnamed;

import java.util.Vector;

import lucent.jdmf.viewlayer.form.FieldInt;
import lucent.util.ViewUtils;

public class RoutersTable extends TableNode implements RowActions {

	public RoutersTable(String name) {
		super(name);
	}

	public String toString() {
		return "Routers Table";
	}

	/**
	 * Creates the model on the first call and reuses it afterwards.
	 */
	public SnmpTableModel getModel() {
		if (model == null) {
			model = new SnmpTableModel(oid, this);
		}
		return model;
	}

	public static Class textFieldVisualClass;
	public static Class comboBoxVisualClass;
	public static Class comboBoxClass;

	public FieldCellEditor[] createColumns() {
		return (new FieldCellEditor[] {
				new FieldCellEditor(
						new FieldInt("Module No.", "Module No.", true, true, textFieldVisualClass == null ? (textFieldVisualClass = loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual"))
								: textFieldVisualClass, null, null, null, null),
						true, true, null, new Oid(".1.3.6.1.4.1.81.31.1.13.1.1.1"), null, true, false),

				new FieldCellEditor(
						new IpAddressValidator("Router IP Address", "Router IP Address", true,
								true, textFieldVisualClass == null ? (textFieldVisualClass = loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual"))
										: textFieldVisualClass, null, null, null, null), true, true, null,
										new Oid(".1.3.6.1.4.1.81.31.1.13.1.1.2"), null, true, false),

				new FieldCellEditor(
						new FieldInt("Learn Type", "Learn Type", false, true, comboBoxVisualClass == null ? (comboBoxVisualClass = loadClass("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual"))
								: comboBoxVisualClass, (new String[][] {  {"2", "static"},{"1", "dynamic"}
								}), new Integer(2), null, null), false, false, null,
								new Oid(".1.3.6.1.4.1.81.31.1.13.1.1.3"),
						comboBoxClass == null ? (comboBoxClass = loadClass("javax.swing.JComboBox"))
								: comboBoxClass, true, false) });
	}



	public boolean createRow(Vector v) {
		// For example, a vector whose second element is null fails here with the
		// missing-parameters message before anything is written.
		if(v.elementAt(0) != null &&v.elementAt(1) != null)	{	
			// Uses the model field directly, so the model must already exist; a nonzero result
			// gives a generic add failure without the setter's error status.
			if (model.setValue( new Oid(".1.3.6.1.4.1.81.31.1.13.1.1.4"),
					new Integer(5)) == 0) {					
				return true;
			}else{			
				ViewUtils.reportError("Failed to add static router");
				return false;
			}
		}else
			{ ViewUtils.reportError("Some parameters are missing");
		return false;	
		}
	}

	public boolean deleteRow(Vector v) {
	// Unlike createRow, a failure here shows the setter's error status through ErrorMessages.
	if (model.setValue( new Oid(".1.3.6.1.4.1.81.31.1.13.1.1.4"),
					new Integer(6)) == 0) {
		return true;
	} else {
		ViewUtils.reportError(ErrorMessages.getMessage(getModel().setter
				.getErrorStatus()));			
		return false;
	}
}

	/**
	 * Always false, whatever the row holds.
	 */
	public boolean isDuplicable(Vector v) {
			return false;
	}

	public String getRowLabel(Vector v) {return null;  }

	public static Class loadClass(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
}
