/*
 * Edits a device table of per-VLAN DHCP/BOOTP relay entries, each row holding a VLAN, two server
 * addresses, a relay mode and a relay address. Loading runs on its own thread, which reloads the
 * VLAN choices before the superclass loads the rows. Rows are created by writing 5 to column .4
 * and committing, and removed by writing 6 there. Failures are traced back to a column through the
 * error OID the setter reports.
 */
package unnamed;

import java.util.Vector;

import javax.swing.JPanel;

import lucent.jdmf.viewlayer.form.FieldInt;
import lucent.util.ViewUtils;

public class DhcpParams extends TablePanelBase implements RowActions {

    /**
     * These shared static fields are filled by the first column expression that needs each class
     * and reused by every later one and by every instance.
     */
    public static Class comboBoxClass;
    public static Class jComboBoxClass;
    public static Class textFieldClass;

    public DhcpParams(String label) {
        super(label);
    }

    public String toString() {
        return "DHCP/BOOTP Parameters";
    }

    public VlanManagerBase model3;
    public final int defaultMode = 0;

    /**
     * Creates the model on the first call and returns that same instance afterwards; isDuplicable
     * reads the model field directly instead of calling this method.
     */
    public SnmpTableModel getModel() {
        if (model == null) {
            model = new SpecificRouteModel(oid, this);
        }
        return model;
    }

    /**
     * Refreshes the shared action group, then hands the load to a new thread running run(), so the
     * caller returns before any device data arrives.
     */
    public void startLoader() {
        ActionGroup.refresh();
        new Thread(this).start();
    }

    /** reload the parametter. */
    public void run() {
        ((SnmpTableModel) model).stopped = false;

        ((ComboColumn) columns[0]).reload();

        // The VLAN choices for column 0 have been reloaded by this point; if the model's stopped
        // flag was set during that reload, the table load is skipped.
        if (!((SnmpTableModel) model).stopped)
            super.startLoader();
    }

    public FieldCellEditor[] createColumns() {
        model3 = new VlanManagerBase(oid);
        FieldCellEditor[] result = {
            new ComboColumn(model3, 2, true, new FieldInt("VLAN Name", "VLAN Name", true, true,
                    comboBoxClass == null ? (comboBoxClass = classForName("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual")) : comboBoxClass, null, null, null, null),
                    true, true, null, new Oid(".1.3.6.1.4.1.81.31.1.6.1.1"), jComboBoxClass == null ? (jComboBoxClass = classForName("javax.swing.JComboBox")) : jComboBoxClass, true, false),
            new FieldCellEditor(new IpAddressValidator("Server1 Address", "Server1 Address", true, true,
                textFieldClass == null ? (textFieldClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldClass, null, new IpAddress("0.0.0.0"), null, null),
                false, false, null, new Oid(".1.3.6.1.4.1.81.31.1.6.1.2"), null, true, false),
            new FieldCellEditor(new IpAddressValidator("Server2 Address", "Server2 Address", true, true,
                textFieldClass == null ? (textFieldClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldClass, null, new IpAddress("0.0.0.0"), null, null),
                false, false, null, new Oid(".1.3.6.1.4.1.81.31.1.6.1.3"), null, true, false),
            new FieldCellEditor(new StringField("Relay Mode", "Relay Mode", true, true, comboBoxClass == null ? (comboBoxClass = classForName("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual")) : comboBoxClass, new String[][]{{"Default", "Default"},
                    {"Specific","Specific"}}, new String("Default"), null, null), false, false, null, null, jComboBoxClass == null ? (jComboBoxClass = classForName("javax.swing.JComboBox")) : jComboBoxClass, true, false),
            new FieldCellEditor(new IpAddressValidator("Relay Address", "Relay Address", true, true,
                textFieldClass == null ? (textFieldClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldClass, null, new IpAddress("0.0.0.0"), null, null),
                false, false, null, new Oid(".1.3.6.1.4.1.81.31.1.6.1.5"), null, true, false)};

        return result;
    }

    public boolean createRow(Vector values) {
        // The row is committed only if writing 5 to column .4 returns 0. If the commit then fails,
        // the error is shown and deleteRow writes 6 to the same column to remove the row just
        // started.
        if (getModel().setValue(new Oid(".1.3.6.1.4.1.81.31.1.6.1.4"), new Integer(5)) == 0) {
            if (getModel().commitRow() == 0)
                return true;
            else {
                showError(getModel().setter.getErrorVariable());
                deleteRow(values);
                return false;
            }
        } else {
            showError(getModel().setter.getErrorVariable());
            return false;
        }
    }

    /**
     * Returns true only when writing 6 to column .4 returns 0; the values argument is not read.
     */
    public boolean deleteRow(Vector v) {
        if (getModel().setValue(new Oid(".1.3.6.1.4.1.81.31.1.6.1.4"), new Integer(6)) == 0)
            return true;
        else
            return false;
    }

    public boolean isDuplicable(Vector v) {
        // Commits the pending row, and return code 0 means success; any other code shows the
        // message for the setter's error OID.
        if (model.commitRow() == 0)
            return true;
        else {
            showError(getModel().setter.getErrorVariable());
            return false;
        }
    }

    public void showError(Oid oid) {
        // Matches the failing OID to a column OID by prefix, so an OID with a row index appended
        // still finds its column; a null or unmatched OID shows nothing.
        if (oid == null)
            return;
        if (oid.startsWith(new Oid(".1.3.6.1.4.1.81.31.1.6.1.2")))
            ViewUtils.reportError("Server1 Address is not valid");
        else if (oid.startsWith(new Oid(".1.3.6.1.4.1.81.31.1.6.1.3")))
            ViewUtils.reportError("Server2 Address is not valid");
        else if (oid.startsWith(new Oid(".1.3.6.1.4.1.81.31.1.6.1.5")))
            ViewUtils.reportError("Relay Address must be an existing interface on the given Vlan");
        else if (oid.startsWith(new Oid(".1.3.6.1.4.1.81.31.1.6.1.4")))
            ViewUtils.reportError("DHCP entry on this VLAN already exists");
    }


    public String getRowLabel(Vector values) {
        // The first value must be an Integer, or the cast throws ClassCastException.
        return ((Integer) values.elementAt(0)).toString();
    }

    public JPanel buildEditPanel(int x, boolean y) {
        JPanel result = super.buildEditPanel(x, y);
        // Fields are found by label, so these strings must match the labels given in
        // createColumns.
        final FormField relayModeField = editDialog.findField("Relay Mode");
        final FormField relayAddressField = editDialog.findField("Relay Address");
        final JPanel panel = result;

        // the relay address is only editable in "Specific" relay mode
        editDialog.addConfigurable(new ConfigurableField() {
            public void applyValues() {
            }

            public void resetValues() {
            }

            public void handleChange(ChangeEvent2 evt) {
                if (((FieldComponent) evt.getSource()).getName().equals("Relay Mode")) {
                    relayModeField.validateValue();
                    if (relayModeField.getValue().equals("Default")) {
                        relayAddressField.setValue(new IpAddress("0.0.0.0"));
                        relayAddressField.setEditable(false);
                    } else
                        relayAddressField.setEditable(true);
                    relayAddressField.refresh();
                    panel.validate();
                }
            }
        });

        return result;
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, an unchecked Error, so the lookup can
     * sit inside initializer expressions without a throws clause.
     */
    public static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
