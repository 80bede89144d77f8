/*
 * Supplies the OSPF interface table used by OspfInterfaces2: a lazily built IndexedTableModel and
 * fifteen columns. The model is built over the table OID, this node and the value 11. Eleven
 * columns read from .1.3.6.1.2.1.14.7.1 and cost reads from .1.3.6.1.2.1.14.8.1. The interface
 * name comes from .1.3.6.1.4.1.81.31.1.2.1.11 and the L2 index from .1.3.6.1.2.1.4.20.1.2. Visual
 * classes are resolved by name once and cached in static fields shared by all instances.
 */
package unnamed;

import lucent.jdmf.viewlayer.form.FieldInt;

public class OspfInterfaces extends OspfInterfaces2 {

    /**
     * Each field starts null and is set by the first column expression that needs it; every later
     * expression reuses the cached Class.
     */
    public static Class textFieldClass;
    public static Class comboBoxClass;
    public static Class jComboBoxClass;
    public static Class checkBoxClass;
    public static Class booleanClass;
    
    public  OspfInterfaces(String label) {
        super(label);
    }

    /**
     * Builds the model on the first call and returns the same instance on every later call.
     */
    public SnmpTableModel getModel() {
        if (model == null) {
            model = new IndexedTableModel(oid, this, 11);
        }
        return model;
    }

    /**
     * Returns the columns in this array order: name, L2 index, IP address, mode, an unlabelled
     * column, state, status, designated router, backup designated router, priority, cost, hello
     * interval, dead interval, auth type and auth key.
     */
    public FieldCellEditor[] createColumns() {
        
        // Combo columns store integer codes and show labels: Mode uses 1 for Active and 2 for
        // Passive, State lists codes 1 to 7 in order, and Auth Type uses 0 for None and 1 for
        // Simple. Status is a check box with Boolean as its editor class, and its first choice row
        // is the label. Field defaults are priority 1, hello interval 10 and dead interval 40.
        // Auth Key is a BoundedStringField built with a bound of 8. The IP interface name offers a
        // single preset choice pair.
        FieldCellEditor[] result = {
            new FieldCellEditor(new StringField("IP Interface Name", "IP Interface Name", false, true, textFieldClass == null ? (textFieldClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldClass,
                                                new String[][] { { "FabricFastEthernet x:xxxx", "FabricFastEthernet x:xxxx"}}, null, null, null),
                                false, false, null, new Oid(".1.3.6.1.4.1.81.31.1.2.1.11"), null, true, false),

           new FieldCellEditor(new StringField("L2 Interface Index", "L2 Interface Index", false, false, textFieldClass == null ? (textFieldClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldClass, null,
                                               null, null, null),
                               false, false, null, new Oid(".1.3.6.1.2.1.4.20.1.2"), null, true, false),
            new FieldCellEditor(new IpAddressValidator("IP Address", "IP Address", false, true, textFieldClass == null ? (textFieldClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldClass, null,
                                                       null, null, null),
                                true, true, null, new Oid(".1.3.6.1.2.1.14.7.1.1"), null, true, false),

            new FieldCellEditor(new FieldInt("Mode", "Mode", true, true, comboBoxClass == null ? (comboBoxClass = classForName("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual")) : comboBoxClass,
                                             new String[][] {{"1", "Active"},{"2", "Passive"}},
                                             null, null, null),
                                false, false, null, new Oid(".1.3.6.1.4.1.81.31.1.16.1.3"), jComboBoxClass == null ? (jComboBoxClass = classForName("javax.swing.JComboBox")) : jComboBoxClass, true, false),

            new FieldCellEditor(new FieldInt("", "", true, false, textFieldClass == null ? (textFieldClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldClass, null, null, null, null),
                                true, false, null, new Oid(".1.3.6.1.2.1.14.7.1.2"), null, true, false),

            new FieldCellEditor(new FieldInt("State", "State", false, true, comboBoxClass == null ? (comboBoxClass = classForName("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual")) : comboBoxClass,
                                             new String[][] {{"1", "down"},{"2", "loopback"},{"3", "waiting"},{"4", "pointToPoint"},{"5", "designatedRouter"},{"6", "backupDesignatedRouter"},{"7", "otherDesignatedRouter"}},
                                             null, null, null),
                                false, false, null, new Oid(".1.3.6.1.2.1.14.7.1.12"), jComboBoxClass == null ? (jComboBoxClass = classForName("javax.swing.JComboBox")) : jComboBoxClass, true, false),

            new FieldCellEditor(new FieldInt("Status", "Status", true, true, checkBoxClass == null ? (checkBoxClass = classForName("lucent.jdmf.viewlayer.form.CheckBoxFieldVisual")) : checkBoxClass,
                                             new String[][] {{"Status"},{"1", "enable"},{"2", "disable"}},
                                             null, null, null),
                                false, false, null, new Oid(".1.3.6.1.2.1.14.7.1.5"), booleanClass == null ? (booleanClass = classForName("java.lang.Boolean")) : booleanClass, true, false),

            new FieldCellEditor(new IpAddressValidator("Designated Router", "Designated Router", false, true, textFieldClass == null ? (textFieldClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldClass,
                                                       null, null, null, null),
                                false, true, null, new Oid(".1.3.6.1.2.1.14.7.1.13"), null, true, false),

            new FieldCellEditor(new IpAddressValidator("Backup Designated Router", "Backup Designated Router", false, true, textFieldClass == null ? (textFieldClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldClass,
                                                       null, null, null, null),
                                false, true, null, new Oid(".1.3.6.1.2.1.14.7.1.14"), null, true, false),

            new FieldCellEditor(new FieldInt("Priority", "Priority", true, true, textFieldClass == null ? (textFieldClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldClass,
                                                       null, new Integer(1), null, null),
                                false, false, null, new Oid(".1.3.6.1.2.1.14.7.1.6"), null, true, true),

            new FieldCellEditor(new FieldInt("Cost", "Cost", true, true, textFieldClass == null ? (textFieldClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldClass,
                                                       null, null, null, null),
                                false, false, null, new Oid(".1.3.6.1.2.1.14.8.1.4"), null, true, true),

            new FieldCellEditor(new FieldInt("Hello Interval", "Hello Interval", true, true, textFieldClass == null ? (textFieldClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldClass,
                                             null, new Integer(10), null, null),
                                false, false, null, new Oid(".1.3.6.1.2.1.14.7.1.9"), null, true, true),

            new FieldCellEditor(new FieldInt("Dead Interval", "Dead Interval", true, true, textFieldClass == null ? (textFieldClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldClass, null,
                                             new Integer(40), null, null),
                                false, false, null, new Oid(".1.3.6.1.2.1.14.7.1.10"), null, true, true),

            new FieldCellEditor(new FieldInt("Auth Type", "Auth Type", true, true, comboBoxClass == null ? (comboBoxClass = classForName("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual")) : comboBoxClass,
                                             new String[][] {{"0", "None"},{"1", "Simple"}},
                                             null, null, null),
                                false, false, null, new Oid(".1.3.6.1.2.1.14.7.1.20"), jComboBoxClass == null ? (jComboBoxClass = classForName("javax.swing.JComboBox")) : jComboBoxClass, true, true),

            new FieldCellEditor(new BoundedStringField("Auth Key", "Auth Key", true, true, textFieldClass == null ? (textFieldClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldClass, null,
                                            null, null, null, 8),
                                false, false, null,new Oid(".1.3.6.1.2.1.14.7.1.16"), null, true, true)
        };

        return result;
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, an unchecked Error, so the lookup can
     * sit inside the column array expression without a throws clause.
     */
    public static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
