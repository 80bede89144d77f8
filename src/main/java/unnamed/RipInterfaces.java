/*
 * Shows the RIP interface table as twelve columns over a plain SnmpTableModel that is built
 * lazily. Saving, editing, row creation and row deletion are all refused by methods that return
 * false, and rows get no label. isDuplicable is the one row action that does work: it commits the
 * model's pending row and turns a nonzero code into a message through ErrorMessages. Five columns
 * read from .1.3.6.1.2.1.23.3.1 and six from .1.3.6.1.4.1.81.31.1.4.1. The interface name comes
 * from .1.3.6.1.4.1.81.31.1.2.1.11.
 */
package unnamed;

import java.util.Vector;

import lucent.jdmf.viewlayer.form.FieldInt;
import lucent.util.ViewUtils;

public class RipInterfaces extends TableNode implements RowActions {

    /**
     * Each static field is filled by the first column expression that needs that class and reused
     * afterwards by every column and every instance.
     */
    public static Class textFieldClass;
    public static Class comboBoxClass;
    public static Class jComboBoxClass;
    public static Class checkBoxClass;
    public static Class booleanClass;

    public RipInterfaces(String label) {
        super(label);
    }
    
    public String toString() {
        return "RIP Interfaces";
    }

    /**
     * Builds the model on the first call and returns the same instance on every later call.
     */
    public SnmpTableModel getModel() {
        if (model == null) {
            model = new SnmpTableModel(oid, this);
        }
        return model;
    }

    public boolean canSave() {
        return false;
    }

    public boolean canEdit() {
        return false;
    }

    /**
     * Returns the columns in this array order: name, IP address, state, status, RIP version,
     * send/receive mode, cost, default route metric, default route mode, split horizon, auth type
     * and auth key.
     */
    public FieldCellEditor[] createColumns() {
        // State lists code 2 (Inactive) before code 1 (Active). Status is a check box with Boolean
        // as its editor class, and its first choice row is the label. RIP Version maps 1 and 2 to
        // Rip1 and Rip2, and Auth Type maps 1 to None and 2 to Simple. The Auth Key label is
        // padded with trailing spaces, and the field is built with a bound of 16.
        FieldCellEditor[] result = {
            new FieldCellEditor(new StringField("Interface Name", "Interface Name", false, true,
                                                textFieldClass == null ? (textFieldClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldClass,
                                                null, null, null, null),
                                false, false, null, new Oid(".1.3.6.1.4.1.81.31.1.2.1.11"), null, true, false),
            
            new FieldCellEditor(new IpAddressValidator("IP Address", "IP Address", false, true, textFieldClass == null ? (textFieldClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldClass, null, null, null, null),
                                true, true, null, new Oid(".1.3.6.1.2.1.23.3.1.1"), null, true, false),
            
            new FieldCellEditor(new FieldInt("State", "State", false, true,
                                             comboBoxClass == null ? (comboBoxClass = classForName("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual")) : comboBoxClass,
                                             new String[][] {{"2", "Inactive"},{"1", "Active"}},
                                             null, null, null),
                                false, true, null, new Oid(".1.3.6.1.4.1.81.31.1.4.1.6"), jComboBoxClass == null ? (jComboBoxClass = classForName("javax.swing.JComboBox")) : jComboBoxClass, true, false),

            new FieldCellEditor(new FieldInt("Status", "Status", true, true,
                                             checkBoxClass == null ? (checkBoxClass = classForName("lucent.jdmf.viewlayer.form.CheckBoxFieldVisual")) : checkBoxClass,
                                             new String[][] {{"Status"}, {"1", "enable"},{"2", "disable"}},
                                             null, null, null),
                                false, false, null, new Oid(".1.3.6.1.2.1.23.3.1.8"), booleanClass == null ? (booleanClass = classForName("java.lang.Boolean")) : booleanClass, true, false),

            new FieldCellEditor(new FieldInt("RIP Version", "RIP Version", true, true,
                                             comboBoxClass == null ? (comboBoxClass = classForName("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual")) : comboBoxClass,
                                             new String[][] {{"1", "Rip1"}, {"2", "Rip2"}},
                                             null, null, null),
                                false, false, null, new Oid(".1.3.6.1.4.1.81.31.1.4.1.8"), jComboBoxClass == null ? (jComboBoxClass = classForName("javax.swing.JComboBox")) : jComboBoxClass, true, false),

            new FieldCellEditor(new FieldInt("Send Receive Mode", "Send Receive Mode", true, true, comboBoxClass == null ? (comboBoxClass = classForName("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual")) : comboBoxClass,
                                             new String[][] {{"1", "talk-listen"},{"2", "talkDefault-listen"},{"3", "listen-only"}},
                                             null, null, null),
                                false, false, null, new Oid(".1.3.6.1.4.1.81.31.1.4.1.7"), jComboBoxClass == null ? (jComboBoxClass = classForName("javax.swing.JComboBox")) : jComboBoxClass, true, null),
            
            new FieldCellEditor(new FieldInt("Cost", "Cost", true, true, textFieldClass == null ? (textFieldClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldClass, null, null, null, null),
                                false, false, null, new Oid(".1.3.6.1.4.1.81.31.1.4.1.2"), null, true, false),
            
            new FieldCellEditor(new FieldInt("Default Route Metric", "Default Route Metric", true, true, textFieldClass == null ? (textFieldClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldClass, null, null, null, null),
                                false, false, null, new Oid(".1.3.6.1.2.1.23.3.1.7"), null, true, true),

            new FieldCellEditor(new FieldInt("Default Route Mode", "Default Route Mode", true, true, comboBoxClass == null ? (comboBoxClass = classForName("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual")) : comboBoxClass,
                                             new String[][] {{"1", "talk-listen"},{"2", "talk-only"}},
                                             null, null, null),
                                false, false, null, new Oid(".1.3.6.1.4.1.81.31.1.4.1.4"), jComboBoxClass == null ? (jComboBoxClass = classForName("javax.swing.JComboBox")) : jComboBoxClass, true, true),

            new FieldCellEditor(new FieldInt("Split Horizon", "Split Horizon", true, true, comboBoxClass == null ? (comboBoxClass = classForName("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual")) : comboBoxClass,
                                             new String[][] {{"1", "poisonReverse"},{"2", "splitHorizon"},{"3", "none"}},
                                             null, null, null),
                                false, false, null, new Oid(".1.3.6.1.4.1.81.31.1.4.1.3"), jComboBoxClass == null ? (jComboBoxClass = classForName("javax.swing.JComboBox")) : jComboBoxClass, true, true),

            new FieldCellEditor(new FieldInt("Auth Type", "Auth Type", true, true, comboBoxClass == null ? (comboBoxClass = classForName("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual")) : comboBoxClass,
                                             new String[][] {{"1", "None"},{"2", "Simple"}},
                                             null, null, null),
                                false, false, null, new Oid(".1.3.6.1.2.1.23.3.1.3"), jComboBoxClass == null ? (jComboBoxClass = classForName("javax.swing.JComboBox")) : jComboBoxClass, true, true),

            new FieldCellEditor(new BoundedStringField("Auth Key                    ", "Auth Key                    ", true, true, textFieldClass == null ? (textFieldClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldClass, null, null, null, null,
                                                       16),
                                false, false, null, new Oid(".1.3.6.1.2.1.23.3.1.4"), null, true, true)
        };

        return result;
    }

    /**
     * Refuses every creation request without touching the model or the values.
     */
    public boolean createRow(Vector values) {
        return false;
    }

    /**
     * Refuses every deletion request in the same way.
     */
    public boolean deleteRow(Vector values) {
        return false;
    }

    public boolean isDuplicable(Vector values) {
        // Uses the model field directly rather than getModel(), so the model must already exist.
        // Code 0 means the commit succeeded; any other code is turned into text by ErrorMessages,
        // reported, and false is returned.
        int error = model.commitRow();
        if (error == 0)
            return true;
        else {
            ViewUtils.reportError(ErrorMessages.getMessage(error));
            return false;
        }
    }       

    public String getRowLabel(Vector values) {
        // Returns null for every row, so no row carries a label.
        return null;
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
