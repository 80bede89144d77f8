/*
 * Builds an SNMP-backed table panel of ARP entries with IP address, MAC address, VLAN and status
 * columns, and supplies the row actions that create, invalidate, label and bulk-process those
 * entries. createColumns builds the column editors and a VlanManagerBase that feeds the VLAN combo
 * column. onLoaded asks the user for a starting IP address and VLAN, points the model's OID at
 * that start and calls startLoader. startLoader spawns a thread whose run method reloads the VLAN
 * combo choices before handing over to the base class's loader. The static visual-class fields are
 * filled lazily through classForName and shared by every instance.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import lucent.jdmf.viewlayer.form.FieldInt;
import lucent.jdmf.viewlayer.form.FieldMacAddress;
import lucent.util.ViewUtils;

/**
 * This class represents the ARP table panel. It contains fields
 * specific to ARP entries.
 *  
 */
public class ArpTablePanel2 extends TablePanelBase implements
        RowActions {

    /**
     * Created anew in createColumns and handed to the VLAN ComboColumn; deleteSelected also asks
     * it whether a row's VLAN still exists.
     */
    public VlanManagerBase resolver;
    /**
     * Position of the IP address editor in the array that createColumns returns.
     */
    public final int ipAddressColumn = 0;
    /**
     * Position of the VLAN ComboColumn in the columns array and of the VLAN value in row vectors;
     * run, onLoaded and deleteSelected cast columns[vlanColumn] to ComboColumn, so this must stay
     * in step with the order in createColumns.
     */
    public final int vlanColumn = 2;
    /**
     * Static, so every ArpTablePanel2 shares this one vector; it is what getSelectedEntries
     * returns and what deleteSelected walks.
     */
    public static Vector entries = new Vector();
    /**
     * These Class caches start null and are set the first time a null-check-and-assign expression
     * in createColumns or onLoaded runs classForName; being static, later panels reuse the first
     * lookup.
     */
    public static Class textFieldVisualClass;
    public static Class comboBoxVisualClass;
    public static Class jComboBoxClass;

    public ArpTablePanel2(String title) {
        super(title);
    }

    public String toString() {
        return "ARP Table";
    }

    /**
     * Created lazily on first call and returned unchanged afterwards, so onLoaded's setOid and the
     * setValue calls in createRow and deleteRow all act on the same model instance.
     */
    public SnmpTableModel getModel() {
        if (model == null) {
            model = new ParameterRowValidator(oid, this);
        }
        return model;
    }

    /**
     * Starts the row loading thread
     */
    public void startLoader() {
        // The row load runs on a new thread with this panel as its Runnable, so the calling thread
        // returns at once; ActionGroup is refreshed first, before any rows arrive.
        ActionGroup.refresh();
        new Thread(this).start();
    }

    /**
     * Runs on the loader thread: it clears the model's stopped flag, reloads the VLAN combo
     * choices so that VLAN values can be shown by name, and only then starts the base loader. If
     * stopped has become true by the time reload returns, no rows are loaded.
     */
    public void run() {
        ((SnmpTableModel) model).stopped = false;
        ((ComboColumn) columns[vlanColumn]).reload();
        if (!((SnmpTableModel) model).stopped) {
            super.startLoader();
        }
    }

    /**
     * The array order fixes the column indexes used elsewhere: 0 IP address, 1 MAC address, 2 VLAN
     * (ComboColumn), 3 Status. createRow, getRowLabel and deleteSelected read row vectors by these
     * positions. Status offers the values 1 to 4 and defaults to 4, which its option list labels
     * Static.
     */
    public FieldCellEditor[] createColumns() {
        // Each call replaces the previous resolver, so the VLAN column and deleteSelected always
        // use the one built for the current column set.
        resolver = new VlanManagerBase(oid);

        FieldCellEditor[] columns =
                new FieldCellEditor[] {
                        new FieldCellEditor(new IpAddressValidator("IP Address",
                                "IP Address", true, true,
                                textFieldVisualClass == null ? (textFieldVisualClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual"))
                                        : textFieldVisualClass, null, null,
                                null, null), true, true, null,
                                new Oid(".1.3.6.1.2.1.4.22.1.3"), null, true,
                                false),
                        new FieldCellEditor(new FieldMacAddress("MAC Address",
                                "MAC Address", true, true,
                                textFieldVisualClass == null ? (textFieldVisualClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual"))
                                        : textFieldVisualClass, null, null,
                                null, null), false, true, null,
                                new Oid(".1.3.6.1.2.1.4.22.1.2"), null, true,
                                false),
                        new ComboColumn(
                                resolver,
                                2,
                                true,
                                new FieldInt("VLAN Name", "VLAN Name", true,
                                        true,
                                        comboBoxVisualClass == null ? (comboBoxVisualClass = classForName("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual"))
                                                : comboBoxVisualClass, null,
                                        null, null, null), true, true, null,
                                new Oid(".1.3.6.1.2.1.4.22.1.1"),
                                jComboBoxClass == null ? (jComboBoxClass = classForName("javax.swing.JComboBox"))
                                        : jComboBoxClass, true, false),
                        new FieldCellEditor(new FieldInt("Status", "Status",
                                false, true,
                                comboBoxVisualClass == null ? (comboBoxVisualClass = classForName("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual"))
                                        : comboBoxVisualClass, new String[][] {
                                        { "1", "Unreachable" },
                                        { "2", "Invalid" },
                                        { "3", "Dynamic" }, { "4", "Static" }},
                                new Integer(4), null, null), false, true, null,
                                new Oid(".1.3.6.1.2.1.4.22.1.4"),
                                jComboBoxClass == null ? (jComboBoxClass = classForName("javax.swing.JComboBox"))
                                        : jComboBoxClass, true, false) };
        return columns;
    }

    /**
     * Attempts to set values and create a new ARP entry. If the operation was
     * unsuccessful, an error message is displayed.
     *  
     */
    public boolean createRow(Vector row) {
        // Element 1 is the MAC address column, held as a byte array; only this value is written,
        // under the MAC column's OID, and a setValue result of 0 is treated as success.
        byte[] bytes = (byte[]) row.elementAt(1); // MAC address bytes
        if (getModel().setValue(new Oid(".1.3.6.1.2.1.4.22.1.2"),
                bytes) == 0) {
            return true;
        } else {
            // Any nonzero result is reported with this one fixed message; the device's error code
            // is not shown.
            ViewUtils.reportError("ARP Table entry is invalid.");
            return false;
        }
    }

    /**
     * Attempts to invalidate the ARP entry.
     */
    public boolean deleteRow(Vector rowData) {
        // Rather than removing anything, the entry's Status is set to 2, which the Status column's
        // options label Invalid; as in createRow, only a setValue result of 0 counts as success.
        if (getModel().setValue(new Oid(".1.3.6.1.2.1.4.22.1.4"),
                new Integer(2)) == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Check to see if row is duplicatable.
     * @param rowData
     * @return true if the row can be duplicated; false otherwise.
     */
    public boolean isDuplicable(Vector rowData) {
    	// You can't duplicate ARP entries
    	return false;
    }

    public String getRowLabel(Vector row) {
        StringBuffer sb = new StringBuffer();
        sb.append(row.elementAt(2).toString()).append(".");
        sb.append(row.elementAt(0).toString());
        return sb.toString();
    }

    public boolean isCopyAllowed() {
        return true;
    }

    public void onLoaded() {
        clearSource();
        FormField ipAddressField = new IpAddressValidator("IP Adrress",
                "IP Adrress", true, true,
                (textFieldVisualClass == null ? (textFieldVisualClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual"))
                        : textFieldVisualClass), null,
                new IpAddress("0.0.0.0"), null, null);

        FormField vlanNameField = new FieldInt("VLAN Name", "VLAN Name", true,
                true,
                comboBoxVisualClass == null ? (comboBoxVisualClass = classForName("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual"))
                        : comboBoxVisualClass, null, null, null, null);

        JPanel dlgPanel = new JPanel();
        dlgPanel.setLayout(new BoxLayout(dlgPanel, BoxLayout.Y_AXIS));

        // The same 200 by 20 size is used as minimum, preferred and maximum, so the Y-axis
        // BoxLayout keeps both field panels at that size instead of stretching them.
        final int width = 200;
        final int height = 20;

        Dimension dim = new Dimension(width, height);

        FieldVisualPanel ipAddressFieldVisualPanel = (FieldVisualPanel) ipAddressField.getVisual();

        FieldVisualPanel vlanNameFieldVisualPanel = (FieldVisualPanel) vlanNameField.getVisual();

        ipAddressFieldVisualPanel.setMinimumSize(dim);
        ipAddressFieldVisualPanel.setPreferredSize(dim);
        ipAddressFieldVisualPanel.setMaximumSize(dim);
        ipAddressFieldVisualPanel.setAlignmentX(Component.CENTER_ALIGNMENT);

        ipAddressFieldVisualPanel.setParentContainer(dlgPanel);
        dlgPanel.add(ipAddressFieldVisualPanel);

        vlanNameFieldVisualPanel.setMinimumSize(dim);
        vlanNameFieldVisualPanel.setPreferredSize(dim);
        vlanNameFieldVisualPanel.setMaximumSize(dim);
        vlanNameFieldVisualPanel.setAlignmentX(Component.CENTER_ALIGNMENT);

        vlanNameFieldVisualPanel.setParentContainer(dlgPanel);
        // Fillers of the same 200 by 20 size put a fixed gap above and below the VLAN field.
        dlgPanel.add(new Box.Filler(dim, dim, dim));
        dlgPanel.add(vlanNameFieldVisualPanel);
        dlgPanel.add(new Box.Filler(dim, dim, dim));

        // Uses the VLAN choices the combo column already holds; when it has none yet (getRows
        // returns null) they are reloaded here, on the calling thread, so the dialog's VLAN field
        // gets options.
        String[][] comboVlanRows =
                ((ComboColumn) columns[vlanColumn]).getRows();
        if (comboVlanRows == null) {
            ((ComboColumn) columns[vlanColumn]).reload();
            comboVlanRows = ((ComboColumn) columns[vlanColumn]).getRows();
        }
        vlanNameField.setVisibleOptions(comboVlanRows);
        vlanNameField.refresh();

        int result = ViewUtils.showModalDialog(TableNode.mainPanel, dlgPanel,
                "Start Point",
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);

        if (result == JOptionPane.OK_OPTION) {
            if (ipAddressField.validateValue() && vlanNameField.validateValue()) {
                IpAddress startIP = (IpAddress) ipAddressField.getValue();
                if (startIP.intValue() != 0) {
                    startIP = new IpAddress(startIP.intValue() - 1);
                }
                Oid startOid =
                        new Oid(vlanNameField.getValue().toString());
                startOid.append(new Oid(startIP.toString()));
                model.setOid(startOid);
                this.startLoader();
            }
        }
    }

    /**
     * Returns the shared static entries vector, not the rows currently selected in the table.
     */
    public Vector getSelectedEntries() {
        return entries;
    }

    /**
     * For each vector in getSelectedEntries, appends a blank row to the model, then validates an
     * altered copy of the entry against that row, with an unknown VLAN replaced by 0 and Status
     * forced to 4. Unless validateRow returns -2, the added row is removed again and the table
     * selection is rebuilt from the indexes captured at the start.
     */
    public void deleteSelected() {
        // Captured once, before any rows are added or removed, so every rebuild of the selection
        // uses the rows the user had selected.
        int selectedRows[] = TableNode.table.getSelectedRows();
        for (int i = 0; i < getSelectedEntries().size(); i++) {
            int currentRow = model.addNewRow();
            // Vector.clone makes a shallow copy, so the VLAN and status changes below do not alter
            // the vector stored in entries.
            Vector data = (Vector) ((Vector) getSelectedEntries().elementAt(i))
                    .clone();

            // if the selected vlan does not exist, use vlan 0
            if (resolver.findVlan((Integer) data.elementAt(vlanColumn)) == null) {
                data.setElementAt(new Integer(0), vlanColumn);
            }
            // Element 3 is the Status column, and 4 is the option labelled Static.
            data.setElementAt(new Integer(4), 3); //change the status value for
                                                  // static
            if (model.validateRow(data, currentRow) != -2) {
                model.removeIndexedRow(currentRow);
                //  now tweak the selection so that it displays the same rows
                if ((selectedRows != null) && (selectedRows.length > 0)) {
                    // The selection is first reset to the first captured index, then every
                    // captured index, including the first again, is added back one by one.
                    TableNode.table.getSelectionModel()
                            .setSelectionInterval(selectedRows[0],
                                    selectedRows[0]);
                    for (int u = 0; u < selectedRows.length; u++) {
                        TableNode.table.getSelectionModel()
                                .addSelectionInterval(selectedRows[u],
                                        selectedRows[u]);
                    }
                }
            }
        }

        // Any open cell editor is removed without its value being committed.
        if (TableNode.table.isEditing()) {
            TableNode.table.removeEditor();
        }
    }

    /**
     * A missing class is rethrown as NoClassDefFoundError, an Error rather than a checked
     * exception, so the inline field-creation expressions that call this need no try/catch; a
     * lookup failure aborts createColumns or onLoaded.
     */
    public static Class classForName(String s) {
        try {
            return (java.lang.Class.forName(s));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
