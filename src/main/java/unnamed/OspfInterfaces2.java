/*
 * Table panel of interfaces and their per-row settings, which also acts as the row-action handler
 * for its own table. getModel builds an IndexedTableModel once and passes this panel in as its
 * RowActions. createColumns lists thirteen columns, each a field wrapped in a FieldCellEditor with
 * its column OID. Rows cannot be created or deleted here. isDuplicable commits the edited row
 * through the model and, on failure, reports the setter's error status. Visual and editor classes
 * are looked up by name once and cached in static fields.
 */
package unnamed;

import java.util.Vector;

import lucent.jdmf.viewlayer.form.FieldInt;
import lucent.util.ViewUtils;

public class OspfInterfaces2 extends TablePanelBase implements RowActions {

    /**
     * Length cap passed to the Auth Key field in column 12.
     */
    public final int maxLength = 8;

    public OspfInterfaces2(String name) {
	super(name);
    }

    public String toString() {
   	return "OSPF Interfaces";
    }

    public SnmpTableModel getModel() {
        if (model == null)
            model = new IndexedTableModel(oid, this, 9);
       	return model;
    }

    public boolean canSave() {
       	return false;
    }

    public boolean canEdit() {
       	return false;
    }

    public FieldCellEditor[] createColumns() {
	// The comments inside the array number the thirteen columns from 0. Column 0 reads under a
	// different OID prefix from the rest, and Cost (8) reads from a different table than its
	// neighbours. State maps codes 1 to 7 to names. Status uses a check box whose list starts with
	// a title row {"Status"}, then "1" enable and "2" disable, with java.lang.Boolean as its
	// editor class. Priority, Hello Interval and Dead Interval default to 1, 10 and 40. Auth Type
	// offers 0 None and 1 Simple, and Auth Key is capped at maxLength characters.
	return new FieldCellEditor[] {
		// 0
		new FieldCellEditor(new StringField("Interface Name", "Interface Name",
			false, true,
			OspfInterfaces2.textFieldClass == null ? ( OspfInterfaces2.textFieldClass = OspfInterfaces2.classForName(
				"lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : OspfInterfaces2.textFieldClass,
			null, null, null, null),
			false, false, null,
			new Oid(".1.3.6.1.4.1.81.31.1.2.1.11"), null, true, false),
		// 1
		new FieldCellEditor(new IpAddressValidator("IP Address", "IP Address",
			false, true,
			OspfInterfaces2.textFieldClass == null ? ( OspfInterfaces2.textFieldClass = OspfInterfaces2.classForName(
				"lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : OspfInterfaces2.textFieldClass,
			null, null, null, null),
			true, true, null,
			new Oid(".1.3.6.1.2.1.14.7.1.1"), null, true, false),
		// 2
		new FieldCellEditor(new FieldInt("", "",
			true, false,
			OspfInterfaces2.textFieldClass == null ? ( OspfInterfaces2.textFieldClass = OspfInterfaces2.classForName(
				"lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : OspfInterfaces2.textFieldClass,
			null, null, null, null),
			true, false, null,
			new Oid(".1.3.6.1.2.1.14.7.1.2"), null, true, false),
		// 3
		new FieldCellEditor(new FieldInt("State", "State",
			false, true,
			OspfInterfaces2.comboBoxClass == null ? ( OspfInterfaces2.comboBoxClass = OspfInterfaces2.classForName(
				"lucent.jdmf.viewlayer.form.ComboBoxFieldVisual")) : OspfInterfaces2.comboBoxClass,
			new String[][] {{"1", "down"}, {"2", "loopback"},
				{"3", "waiting"}, {"4", "pointToPoint"},
				{"5", "designatedRouter"}, {"6", "backupDesignatedRouter"},
				{"7", "otherDesignatedRouter"}}, null, null, null),
			false, false, null,
			new Oid(".1.3.6.1.2.1.14.7.1.12"),
				OspfInterfaces2.jComboBoxClass == null ? ( OspfInterfaces2.jComboBoxClass = OspfInterfaces2.classForName("javax.swing.JComboBox")) : OspfInterfaces2.jComboBoxClass, true, false),
		// 4
		new FieldCellEditor(new FieldInt("Status", "Status",
			true, true,
			OspfInterfaces2.checkBoxClass == null ? ( OspfInterfaces2.checkBoxClass = OspfInterfaces2.classForName(
				"lucent.jdmf.viewlayer.form.CheckBoxFieldVisual")) : OspfInterfaces2.checkBoxClass,
			new String[][] {{"Status"},
				{"1", "enable"},
				{"2", "disable"}}, null, null, null),
			false, false, null,
			new Oid(".1.3.6.1.2.1.14.7.1.5"),
				OspfInterfaces2.booleanClass == null ? ( OspfInterfaces2.booleanClass = OspfInterfaces2.classForName("java.lang.Boolean")) : OspfInterfaces2.booleanClass, true, false),
		// 5
		new FieldCellEditor(new IpAddressValidator("Designated Router", "Designated Router",
			false, true,
			OspfInterfaces2.textFieldClass == null ? ( OspfInterfaces2.textFieldClass = OspfInterfaces2.classForName(
				"lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : OspfInterfaces2.textFieldClass,
			null, null, null, null),
			false, true, null,
			new Oid(".1.3.6.1.2.1.14.7.1.13"), null, true, false),
		// 6
		new FieldCellEditor(new IpAddressValidator("Backup Designated Router", "Backup Designated Router",
			false, true,
			OspfInterfaces2.textFieldClass == null ? ( OspfInterfaces2.textFieldClass = OspfInterfaces2.classForName(
				"lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : OspfInterfaces2.textFieldClass,
			null, null, null, null),
			false, true, null,
			new Oid(".1.3.6.1.2.1.14.7.1.14"), null, true, false),
		// 7
		new FieldCellEditor(new FieldInt("Priority", "Priority",
			true, true,
			OspfInterfaces2.textFieldClass == null ? ( OspfInterfaces2.textFieldClass = OspfInterfaces2.classForName(
				"lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : OspfInterfaces2.textFieldClass,
			null, new Integer(1), null, null),
			false, false, null,
			new Oid(".1.3.6.1.2.1.14.7.1.6"), null, true, true),
		// 8
		new FieldCellEditor(new FieldInt("Cost", "Cost",
			true, true,
			OspfInterfaces2.textFieldClass == null ? ( OspfInterfaces2.textFieldClass = OspfInterfaces2.classForName(
				"lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : OspfInterfaces2.textFieldClass,
			null, null, null, null),
			false, false, null,
			new Oid(".1.3.6.1.2.1.14.8.1.4"), null, true, true),
		// 9
		new FieldCellEditor(new FieldInt("Hello Interval", "Hello Interval",
			true, true,
			OspfInterfaces2.textFieldClass == null ? ( OspfInterfaces2.textFieldClass = OspfInterfaces2.classForName(
				"lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : OspfInterfaces2.textFieldClass,
			null, new Integer(10), null, null),
			false, false, null,
			new Oid(".1.3.6.1.2.1.14.7.1.9"), null, true, true),
		// 10
		new FieldCellEditor(new FieldInt("Dead Interval", "Dead Interval",
			true, true,
			OspfInterfaces2.textFieldClass == null ? ( OspfInterfaces2.textFieldClass = OspfInterfaces2.classForName(
				"lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : OspfInterfaces2.textFieldClass,
			null, new Integer(40), null, null),
			false, false, null,
			new Oid(".1.3.6.1.2.1.14.7.1.10"), null, true, true),
		// 11
		new FieldCellEditor(new FieldInt("Auth Type", "Auth Type",
			true, true,
			OspfInterfaces2.comboBoxClass == null ? ( OspfInterfaces2.comboBoxClass = OspfInterfaces2.classForName(
				"lucent.jdmf.viewlayer.form.ComboBoxFieldVisual")) : OspfInterfaces2.comboBoxClass,
			new String[][] {{"0", "None"}, {"1", "Simple"}}, null, null, null),
			false, false, null,
			new Oid(".1.3.6.1.2.1.14.7.1.20"),
				OspfInterfaces2.jComboBoxClass == null ? ( OspfInterfaces2.jComboBoxClass = OspfInterfaces2.classForName("javax.swing.JComboBox")) : OspfInterfaces2.jComboBoxClass, true, true),
		// 12
		new FieldCellEditor(new BoundedStringField("Auth Key", "Auth Key",
			true, true,
			OspfInterfaces2.textFieldClass == null ? ( OspfInterfaces2.textFieldClass = OspfInterfaces2.classForName(
				"lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : OspfInterfaces2.textFieldClass,
			null, null, null, null, maxLength),
			false, false, null,
			new Oid(".1.3.6.1.2.1.14.7.1.16"), null, true, true)
	};
    }

    /**
     * Always returns false, so no row can be added from this panel.
     */
    public boolean createRow(Vector fields) {
	return false;
    }

    /**
     * Always returns false, so no row can be deleted either.
     */
    public boolean deleteRow(Vector fields) {
	return false;
    }

    public boolean isDuplicable(Vector fields) {
	// Commits the current row through the model, and a status of 0 returns true. For any other
	// status, the message shown comes from the setter's error status, not from the returned value.
	int status = model.commitRow();
	if (status == 0)
	    return true;

	ViewUtils.reportError(ErrorMessages.getMessage(model.setter.getErrorStatus()));
	return false;
    }

    /**
     * Returns null for every row, so rows have no label.
     */
    public String getRowLabel(Vector fields) {
	return null;
    }

    /**
     * Resolves a class by name and rethrows a missing class as NoClassDefFoundError, so it can be
     * used inside the column expressions.
     */
    public static Class classForName(String name) {
	try {
	    return Class.forName(name);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

    /**
     * Lazily filled caches of the classes used by createColumns, shared by every instance.
     */
    public static Class textFieldClass;
    public static Class comboBoxClass;
    public static Class jComboBoxClass;
    public static Class checkBoxClass;
    public static Class booleanClass;
}
