package unnamed;

import java.util.Vector;

import lucent.util.ViewUtils;

public class SrrpTable extends TableNode implements RowActions {

	public SrrpTable(String name) {
		super(name);
	}

	public String toString() {
		return "SRRP Table";
	}

	public boolean canSave() {
		return false;
	}

	/**
	 * Creates the RedundancyValidator model on the first call and returns that same instance
	 * afterwards.
	 */
	public SnmpTableModel getModel() {
		if (model == null) {
			model = new RedundancyValidator(oid, this);
		}
		return model;
	}

	public static Class textFieldVisualClass;

	/**
	 * Each column pairs a field, which gives the label and visual, with an editor bound to one
	 * object identifier; all five use the text-field visual, loaded once and cached in
	 * textFieldVisualClass.
	 */
	public FieldCellEditor[] createColumns() {
		return (new FieldCellEditor[] {
		 new FieldCellEditor(new StringField("Interface Name", "Interface Name", false, true, textFieldVisualClass == null ? (textFieldVisualClass = loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual"))
				: textFieldVisualClass, null, null, null, null), false, false, null, new Oid(
				".1.3.6.1.4.1.81.31.1.2.1.11"), null, true, false),
				

		new FieldCellEditor(new IpAddressValidator("IP Address", "IP Address",
				true, true, textFieldVisualClass == null ? (textFieldVisualClass = loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual"))
						: textFieldVisualClass, null, null, null, null),
				true, true, null, new Oid(".1.3.6.1.4.1.81.31.1.2.1.1"), null,
				true, false),
		new FieldCellEditor(new IpAddressValidator("Main Router Address", "Main Router Address", true, true, textFieldVisualClass == null ? (textFieldVisualClass = loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldVisualClass, null, null, null, null), false, false, null, new Oid(".1.3.6.1.4.1.81.31.1.2.1.9"), null, true, false),		
		new FieldCellEditor(new IpAddressValidator("mask", "mask", false, false,
				textFieldVisualClass == null ? (textFieldVisualClass = loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual"))
						: textFieldVisualClass, null, null, null, null),
				false, true, null, new Oid(".1.3.6.1.4.1.81.31.1.2.1.2"), null,
				true, false),
		
		new FieldCellEditor(new IpAddressValidator("MainRouterBackup", "MainRouterBackup", false, false, textFieldVisualClass == null ? (textFieldVisualClass = loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldVisualClass, null, null, null, null), false, true, null, new Oid(".1.3.6.1.4.1.81.31.1.2.1.9"), null, true, false)});
	}

	public boolean createRow(Vector v) {return false;  }

	public boolean deleteRow(Vector v) {
		if (getModel().setValue( new Oid(".1.3.6.1.4.1.81.31.1.2.1.9"),
						new IpAddress("0.0.0.0")) == 0)
			return true;
		else
			return false;
	}

	public boolean isDuplicable(Vector v) {
		// Reads the model field directly, so getModel must have run before this is called.
		if ((model.commitRow() == 0)) 			
			return true;		
		else {
			ViewUtils.reportError(ErrorMessages.getMessage(model.setter
						.getErrorStatus()));
			return false;
		}
	}

	public String getRowLabel(Vector v) {return null;}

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
