/*
 * Single-field form for the global VRRP status. createParameters maps the status FieldKey to its
 * OID with a zero suffix and keeps the array in columns. createFields shows a check box where "1"
 * means Enable and "2" means Disable. validateChanges applies and executes the change, and reports
 * any failure with one fixed message.
 */
package unnamed;

import java.util.Vector;

import lucent.jdmf.viewlayer.form.FieldInt;
import lucent.util.ViewUtils;

public class VrrpGlobalParameters extends DeviceForm {

    public VrrpGlobalParameters(String name) {
	super(name);
    }

    public RowAction[] createParameters() {
	columns = new RowAction[] {
	    new MappedField(FieldKey.VRRP_STATUS,
                   ".1.3.6.1.4.1.81.31.1.14.1",
                   OidSuffixBuilder.zeroSuffix, null, false),
	};
	return columns;

    }

    public FormField[] createFields() {
	return new FormField[] {
	    new FieldInt("VRRP Status", "VRRP Status",
		true, true,
		checkBoxClass == null ? ( checkBoxClass = classForName(
			"lucent.jdmf.viewlayer.form.CheckBoxFieldVisual")) : checkBoxClass,
		new String[][] {{"VRRP Status"}, {"1", "Enable"}, {"2", "Disable"}},
		null, new FieldKey(FieldKey.VRRP_STATUS, null), null),
	    };
    }

    public boolean validateChanges(Record record, Vector values, SnmpSetter setter) {

	// Every failed execute shows the same SRRP message, whatever error status the setter holds.
	applyChanges(record, values, setter);
	boolean ok = setter.execute();

	if (!ok) {
	    ViewUtils.reportError("You can't use the VRRP while the SRRP is on");
	    return false;
	}

	return true;
    }

    public String toString() {
	return "VRRP Global Parameters";
    }

    public RowAction[] columns;

    public static Class classForName(String name) {
	try {
	    return Class.forName(name);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

    public static Class checkBoxClass;
}
