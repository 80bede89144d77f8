/*
 * Defines a device form with a single checkbox field for the global DHCP/BOOTP status, bound to
 * one scalar SNMP object. createParameters and createFields each return a one-element array, and
 * both the MappedField and the field's FieldKey use FieldKey.SCALAR, which pairs them.
 * validateValues checks the status value and rejects 4 before the values are accepted.
 */
package unnamed;

import java.util.Vector;

import lucent.jdmf.viewlayer.form.FieldInt;
import lucent.util.ViewUtils;

/**
 * This class represents a JPanel that initialises fields and validates input
 * for the DHCP/BOOTP Global Parameters panel
 */
public class DhcpBootpGlobalPanel extends DeviceForm {

    /**
     * Holds the array built by createParameters so it stays reachable after that call.
     */
    public RowAction[] snmpFields;

    public static Class checkBoxVisualClass;

    /**
     * Creates a new DHCP/BOOTP Global Parameters panel.
     */
    public DhcpBootpGlobalPanel(String title) {

        super(title);
    }

    public RowAction[] createParameters() {
        snmpFields =
                new RowAction[] { new MappedField(FieldKey.SCALAR,
                        ".1.3.6.1.4.1.81.31.1.1.1.0", OidSuffixBuilder.DEFAULT,
                        null, false) };
        return snmpFields;
    }

    /**
     * Initialises fields.
     */
    public FormField[] createFields() {
        // In the option table the first row holds the checkbox label alone; the remaining rows map
        // 1 to Enable and 2 to Disable.
        FormField[] fields =
                new FormField[] {
                        new FieldInt("DHCP/BOOTP Global Status",
                                "DHCP/BOOTP Global Status", true, true,
                                checkBoxVisualClass == null ? (checkBoxVisualClass = classForName("lucent.jdmf.viewlayer.form.CheckBoxFieldVisual"))
                                        : checkBoxVisualClass, new String[][] {
                                        { "DHCP/BOOTP Global Status" },
                                        { "1", "Enable" },
                                        { "2", "Disable" }},
                                null, new FieldKey(FieldKey.SCALAR,
                                        null), null) };
        return fields;
    }

    /**
     * Validates the values in the form fields
     */
    public boolean validateValues(Vector currentValues) {
        // Element 0 is the context of the only field; its value is cast to Integer, so a null
        // value throws NullPointerException.
        int status =
                ((Integer) ((FieldContext) (currentValues.elementAt(0)))
                        .getValue()).intValue();
        // A status of 4 is refused with an error message, and false keeps the values from being
        // accepted.
        if (status == 4) {
            ViewUtils.reportError("Selection of \"Active Backup\" is not allowed.");
            return false;
        }
        return true;
    }

    /**
     * Sets the name to be displayed in the tree.
     */
    public String toString() {
        return "DHCP/BOOTP Global Parameters";

    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError so that the inline visual-class
     * lookup in createFields needs no try/catch.
     */
    public static Class classForName(String s) {
        try {
            return (java.lang.Class.forName(s));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
