/*
 * Edits five global OSPF scalars on the device: router ID, global status and three redistribution
 * switches. createParameters binds each FieldKey to a scalar OID, and createFields builds matching
 * form fields through the same keys. A changed router ID brings up a confirmation prompt. The set
 * is then executed, and any failure is reported with a single fixed message.
 */
package unnamed;

import java.util.Vector;

import lucent.jdmf.viewlayer.form.FieldInt;
import lucent.util.ViewUtils;

public class OspfGlobalParams extends DeviceForm {

    /**
     * Each static field is filled by the first expression that needs that class and reused
     * afterwards by every field and instance.
     */
    public static Class textFieldClass;
    public static Class checkBoxClass;

    public OspfGlobalParams(String label) {
        super(label);
    }

    public RowAction[] items;

    public RowAction[] createParameters() {
        // Each key is bound to a scalar instance OID ending in .0, and the array is kept in items
        // as well as returned.
        items = new RowAction[] {
                new MappedField(FieldKey.OSPF_ROUTER_ID, ".1.3.6.1.2.1.14.1.1.0", AccessLevel.DEFAULT, null, false),
                new MappedField(FieldKey.OSPF_GLOBAL_STATUS, ".1.3.6.1.2.1.14.1.2.0", AccessLevel.DEFAULT, null, false),
                new MappedField(FieldKey.REDISTRIBUTE_RIP_INTO_OSPF, ".1.3.6.1.4.1.81.31.1.5.1.0", AccessLevel.DEFAULT, null, false),
                new MappedField(FieldKey.REDISTRIBUTE_STATIC_INTO_OSPF, ".1.3.6.1.4.1.81.31.1.5.2.0", AccessLevel.DEFAULT, null, false),
                new MappedField(FieldKey.REDISTRIBUTE_DIRECT_INTO_OSPF, ".1.3.6.1.4.1.81.31.1.5.3.0", AccessLevel.DEFAULT, null, false)};
        return items;
    }

    public FormField[] createFields() {

        // The router ID field must stay first, because validateValues reads it as fields[0]. Each
        // check box takes its label as the first row of choices, followed by "1" for Enable and
        // "2" for Disable.
        return new FormField[] {
                new IpAddressValidator("OSPF Router ID", "OSPF Router ID", true, true, textFieldClass == null ?
                        (textFieldClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldClass,
                        null, null, new FieldKey(FieldKey.OSPF_ROUTER_ID, null), null),
                new FieldInt("OSPF Global Status", "OSPF Global Status", true, true, checkBoxClass == null ? (checkBoxClass = classForName("lucent.jdmf.viewlayer.form.CheckBoxFieldVisual")) : checkBoxClass, new String[][] {{"OSPF Global Status"},{"1","Enable"},{"2","Disable"}}, null, new FieldKey(FieldKey.OSPF_GLOBAL_STATUS, null), null),
                new FieldInt("Redistribute RIP into OSPF", "Redistribute RIP into OSPF", true, true, checkBoxClass == null ? (checkBoxClass = classForName("lucent.jdmf.viewlayer.form.CheckBoxFieldVisual")) : checkBoxClass, new String[][] {{"Redistribute RIP into OSPF"},{"1","Enable"},{"2","Disable"}}, null, new FieldKey(FieldKey.REDISTRIBUTE_RIP_INTO_OSPF, null), null),
                new FieldInt("Redistribute Static into OSPF", "Redistribute Static into OSPF", true, true, checkBoxClass == null ? (checkBoxClass = classForName("lucent.jdmf.viewlayer.form.CheckBoxFieldVisual")) : checkBoxClass, new String[][] {{"Redistribute Static into OSPF"},{"1","Enable"},{"2","Disable"}}, null, new FieldKey(FieldKey.REDISTRIBUTE_STATIC_INTO_OSPF, null), null),
                new FieldInt("Redistribute Direct into OSPF", "Redistribute Direct into OSPF", true, true, checkBoxClass == null ? (checkBoxClass = classForName("lucent.jdmf.viewlayer.form.CheckBoxFieldVisual")) : checkBoxClass, new String[][] {{"Redistribute Direct into OSPF"},{"1","Enable"},{"2","Disable"}}, null, new FieldKey(FieldKey.REDISTRIBUTE_DIRECT_INTO_OSPF, null), null)
        };
    }

    public boolean validateValues(Vector changedFields) {

        Object ospfRouterIdValue = getValue(null, FieldKey.OSPF_ROUTER_ID, session);
        Object ospfRouterIdField = fields[0].getValue();
        // The device value and the field value are compared as text. The prompt appears only when
        // they differ and the router ID is among the changed fields. Answer 0 continues and 1
        // cancels, while any other answer falls through to the final true.
        if (!String.valueOf(ospfRouterIdValue).equals(ospfRouterIdField.toString())) {
            if (FieldContext.find(FieldKey.OSPF_ROUTER_ID, changedFields) != null) {
                int n = ViewUtils.showModalDialog(fieldPanel, "This operation might cause an OSPF Database Reset. Do you want to continue ?", toString(), 0, 3);
                if (n == 0)
                    return true;
                else if (n == 1)
                    return false;
            }
        }
        return true;
    }
    
    public boolean validateChanges(Record record, Vector changedFields, SnmpSetter setter) {
        // Copies the changes into the setter and executes it; a failed execute always reports the
        // stub message, whichever field caused it.
        applyChanges(record, changedFields, setter);
        if (!setter.execute()) {
            ViewUtils.reportError("You can't set the OSPF Redistribute while the stub is on");
            return false;
        } else
            return true;
    }
    
    public String toString() {
        return "OSPF Global Parameters";
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError so the lookup can be used inside field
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
