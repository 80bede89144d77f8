/*
 * Edits five global RIP scalars on the device: a status switch, two redistribution switches and
 * two timers. createParameters binds each FieldKey to a scalar OID, and createFields builds the
 * matching form fields through the same keys. Both timer fields are anonymous FieldInt subclasses
 * that add a minimum of 30 on top of the base validation.
 */
package unnamed;

import lucent.jdmf.viewlayer.form.FieldInt;

public class RipGlobalParams extends DeviceForm {

    /**
     * Each static field is filled by the first expression needing that class and reused afterwards
     * by every field and instance.
     */
    public static Class checkBoxClass;
    public static Class textFieldClass;

    public RipGlobalParams(String label) {
        super(label);
    }

    public RowAction[] items;

    public RowAction[] createParameters() {
        // Each key is bound to a scalar instance OID ending in .0, and the array is kept in items
        // as well as returned.
        items = new RowAction[] {
                new MappedField(FieldKey.ICMP_ERROR_MESSAGES, ".1.3.6.1.4.1.81.31.1.3.1.0", AccessLevel.DEFAULT, null, false),
                new MappedField(FieldKey.REDISTRIBUTE_OSPF_INTO_RIP, ".1.3.6.1.4.1.81.31.1.3.2.0", AccessLevel.DEFAULT, null, false),
                new MappedField(FieldKey.REDISTRIBUTE_STATIC_INTO_RIP, ".1.3.6.1.4.1.81.31.1.3.3.0", AccessLevel.DEFAULT, null, false),
                new MappedField(FieldKey.RIP_UPDATE_INTERVAL, ".1.3.6.1.4.1.81.31.1.3.4.0", AccessLevel.DEFAULT, null, false),
                new MappedField(FieldKey.RIP_ROUTE_INVALIDATE_TIMEOUT, ".1.3.6.1.4.1.81.31.1.3.5.0", AccessLevel.DEFAULT, null, false)};
        return items;
    }

    public FormField[] createFields() {

        // Fields follow the parameter order. The "RIP Global Status" check box is tied to the
        // ICMP_ERROR_MESSAGES key, so it reads and writes the first scalar above. Check boxes list
        // their label first, then "1" for Enable and "2" for Disable.
        return new FormField[] {
                new FieldInt("RIP Global Status", "RIP Global Status", true, true, checkBoxClass == null ? 
                        (checkBoxClass = classForName("lucent.jdmf.viewlayer.form.CheckBoxFieldVisual")) : checkBoxClass,
                        new String[][] {{"RIP Global Status"},{"1","Enable"},{"2","Disable"}},
                        null, new FieldKey(FieldKey.ICMP_ERROR_MESSAGES, null), null),
                new FieldInt("Redistribute OSPF into RIP", "Redistribute OSPF into RIP", true, true, checkBoxClass == null ? (checkBoxClass = classForName("lucent.jdmf.viewlayer.form.CheckBoxFieldVisual")) : checkBoxClass, new String[][] {{"Redistribute OSPF into RIP"},{"1","Enable"},{"2","Disable"}}, null, new FieldKey(FieldKey.REDISTRIBUTE_OSPF_INTO_RIP, null), null),
                new FieldInt("Redistribute Static into RIP", "Redistribute Static into RIP", true, true, checkBoxClass == null ? (checkBoxClass = classForName("lucent.jdmf.viewlayer.form.CheckBoxFieldVisual")) : checkBoxClass, new String[][] {{"Redistribute Static into RIP"},{"1","Enable"},{"2","Disable"}}, null, new FieldKey(FieldKey.REDISTRIBUTE_STATIC_INTO_RIP, null), null),
                new FieldInt("Update interval (seconds)", "Update interval (seconds)", true, true, textFieldClass == null ? (textFieldClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldClass, null, new Integer(30), new FieldKey(FieldKey.RIP_UPDATE_INTERVAL, null), null) {
                    // The base check runs first, so the Integer cast only sees values it accepted.
                    // The value must then be at least 30: 29 is rejected and 30 is accepted. The
                    // upper end is the int range.
                    public boolean isValid(Object c) {
                        if (!super.isValid(c))
                            return false;
                        int value = ((Integer) c).intValue();   
                        if (value >= 30)
                            return true;
                        else
                            return false;
                    }
                    // Shown when isValid rejects the value; both timer fields return the same
                    // text.
                    public String getErrorMessage() {
                        return "Value Interval [30 - 2147483648].";
                    }
                },
                new FieldInt("Route invalidate timeout (seconds)", "Route invalidate timeout (seconds)", true, true, textFieldClass == null ? (textFieldClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldClass, null, new Integer(180), new FieldKey(FieldKey.RIP_ROUTE_INVALIDATE_TIMEOUT, null), null) {
                    // Same rule as the update interval: at least 30. The default of 180 passes,
                    // while 25 would be rejected.
                    public boolean isValid(Object c) {
                        if (!super.isValid(c))
                            return false;
                        int value = ((Integer) c).intValue();   
                        if (value >= 30)
                            return true;
                        else
                            return false;
                    }
                    public String getErrorMessage() {
                        return "Value Interval [30 - 2147483648].";
                    }
                }
        };
    }

    public String toString() {
        return "RIP Global Parameters";
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError so lookups can sit inside field
     * expressions without a throws clause.
     */
    public static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
