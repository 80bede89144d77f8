/*
 * Shows the IP routing table as an SNMP-backed table and provides the row actions for static
 * routes. getModel builds an anonymous SnmpTableModel that returns null for rows of route type 2,
 * derives the Leak Route checkbox from the cost (16 means off) and keeps the two in step when
 * either cell is edited; buildEditPanel repeats that coupling in the edit dialog. onLoaded asks
 * for a starting destination, sets the model's OID and calls startLoader, whose thread reloads the
 * VLAN combo choices before the base loader runs. createRow, deleteRow and isDuplicable write or
 * commit the route's status through the model.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import lucent.jdmf.viewlayer.form.FieldInt;
import lucent.util.ViewUtils;

/**
 * This class represents a FormPanel that presents
 * routing table information in a form
 */
public class RouteTablePanel2 extends TableNode implements
        RowActions {

    /**
     * Feeds the VLAN ComboColumn; createColumns builds a new one on each call.
     */
    public VlanManagerBase routeModel;
    /**
     * Index 4 of the array from createColumns, which is the VLAN ComboColumn; run casts
     * columns[statusColumn] to ComboColumn and reloads it.
     */
    public final int statusColumn = 4;
    /**
     * Row-value index that hasSelectedRows and canEdit compare against 3.
     */
    public final int typeColumn = 5;
    /**
     * Set by buildEditPanel from the edit dialog and read by the focus listener and change handler
     * installed there.
     */
    public FormField costField;
    public FormField leakRouteField;
    /**
     * Static, so every RouteTablePanel2 shares this vector; getSelectedEntries returns it and
     * deleteSelected walks it.
     */
    public static Vector routes = new Vector();

    /**
     * Class caches filled on first use by the null-check-and-assign expressions in createColumns
     * and onLoaded; being static, later panels reuse the first lookup.
     */
    public static Class textFieldVisualClass;
    public static Class comboBoxVisualClass;
    public static Class jComboBoxClass;
    public static Class checkBoxVisualClass;
    public static Class booleanClass;

    /**
     * Creates a new routing table panel.
     * @param title
     */
    public RouteTablePanel2(String title) {
        super(title);
    }

    /**
     * The model is created lazily once and reused; its anonymous subclass adds row filtering, the
     * Leak Route and Cost coupling, and row validation on top of SnmpTableModel.
     */
    public SnmpTableModel getModel() {
        if (model == null) {
            model = new SnmpTableModel(oid, this) {

                // These constants index the model's row vectors, which are not numbered like the
                // editor array from createColumns; for example Cost is editor 7 but row element 8.
                public final int destinationIndex = 0;
                public final int netmaskIndex = 1;
                public final int tosIndex = 2;
                public final int nextHopIndex = 3;
                public final int leakRouteIndex = 7;
                public final int costIndex = 8;
                public final int routeTypeIndex = 10;

                // After the base class fills the row, it returns null instead of a row when the
                // route type is 2 or the cost is missing. Otherwise Leak Route is derived from
                // Cost: cost 16 gives 2 (Disable) and any other cost gives 1 (Enable), so cost 5
                // gives 1.
                public Vector buildRow(Vector aRow) {
                    aRow = super.buildRow(aRow);

                    Integer retRouteType =
                            (Integer) aRow.elementAt(routeTypeIndex);
                    if (retRouteType.intValue() == 2) {
                        return null;
                    }

                    Integer retCost = (Integer) aRow.elementAt(costIndex);
                    if (retCost == null)
                        return null;

                    if (retCost.intValue() == 16) {
                        aRow.setElementAt(new Integer(2), leakRouteIndex);
                    } else {
                        aRow.setElementAt(new Integer(1), leakRouteIndex);
                    }
                    return aRow;
                }

                // A cell is editable only when the base model allows it and element 6 of the row's
                // data vector equals 3; indexes[row] maps the table row to its position in the
                // data vector.
                public boolean isCellEditable(int row, int column) {
                    if (!super.isCellEditable(row, column))
                        return false;
                    Vector aRow = (Vector) this.getDataVector().elementAt(
                            super.indexes[row]);
                    Integer operStatusValue =
                            (Integer) aRow.elementAt(6);
                    if (operStatusValue.intValue() != 3) {
                        return false;
                    }
                    return true;
                }

                // The cell is always written first; Leak Route and Cost are then mirrored into
                // each other, which relies on Cost sitting directly after Leak Route (column + 1
                // and column - 1). A checked Leak Route sets Cost to 1 and an unchecked one sets
                // it to 16; a Cost of 16 clears the checkbox and a Cost of 1 to 15 sets it.
                public void setValueAt(Object aValue, int row, int column) {
                    super.setValueAt(aValue, row, column);
                    if (column == leakRouteIndex) {
                        Boolean value = (Boolean) (aValue);
                        if (value.booleanValue()) {
                            super.setValueAt(new Integer(1), row,
                                    column + 1);
                        } else {
                            super.setValueAt(new Integer(16), row,
                                    column + 1);
                        }
                    } else if (column == costIndex) {
                        // The raw value is parsed by the field of columns[8] to get an Integer; if
                        // parsing leaves null, nothing more happens.
                        this.columns[8].parseDisplayValue(aValue);
                        Integer value =
                                (Integer) this.columns[8].getField().getValue();
                        if (value == null)
                            return;
                        // The cost was already stored by the first super.setValueAt, so after this
                        // error an out-of-range value such as 20 stays in the cell and the
                        // checkbox is not changed.
                        if (value.intValue() < 1 || value.intValue() > 16) {
                            ViewUtils
                                    .reportError("Cost must be a value between 1 -16");
                            return;
                        }
                        if (value.intValue() == 16) {
                            super
                                    .setValueAt(new Boolean(false), row,
                                            column - 1);
                        } else {
                            super
                                    .setValueAt(new Boolean(true), row,
                                            column - 1);
                        }
                    }
                }

                public boolean isRowValid(Vector row) {

                    if (row.size() >= 4 && row.elementAt(0) != null
                            && row.elementAt(1) != null
                            && row.elementAt(3) != null) {
                        IpAddress nextHopValue =
                                (IpAddress) row.elementAt(nextHopIndex);
                        if (nextHopValue.intValue() == 0) {
                            ViewUtils
                                    .reportError(" Value 0.0.0.0 is not allowed for Next Hop");
                            return false;
                        }
                        return true;
                    }
                    ViewUtils.reportError("Some Parameters are missing");
                    return false;
                }

            };

        }
        return model;
    }

    /**
     * Starts a thread to load the table rows.
     */
    public void startLoader() {
        // Refreshes ActionGroup, then runs this panel's run method on a new thread so the caller
        // does not wait for the load.
        ActionGroup.refresh();
        new Thread(this).start();
    }

    /**
     * @see TableNode.run()
     */
    public void run() {
        ((SnmpTableModel) model).stopped = false;
        ((ComboColumn) columns[statusColumn]).reload();
        // Reached after the loader thread has cleared stopped and reloaded the VLAN choices; if
        // stopped is set again by then, the base loader is not started.
        if (!((SnmpTableModel) model).stopped) {
            super.startLoader();
        }
    }

    public String toString() {
        return "Routing Table";
    }

    /**
     * The array order fixes column indexes: 0 Destination, 1 Netmask, 2 Tos, 3 Next Hop, 4 VLAN
     * (ComboColumn), 5 Protocol, 6 Leak Route, 7 Cost, 8 Static Preference, 9 Route Type, 10 Route
     * Age. Leak Route has no OID of its own and uses Boolean as its model class; its value is
     * filled in by buildRow from the cost. Route Type and Route Age pass true as the last
     * constructor argument, unlike the other columns.
     */
    public FieldCellEditor[] createColumns() {
        routeModel = new VlanManagerBase(oid);

        FieldCellEditor[] columns =
                new FieldCellEditor[] {
                        new FieldCellEditor(new IpAddressValidator("Destination",
                                "Destination", true, true,
                                textFieldVisualClass == null ? (textFieldVisualClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual"))
                                        : textFieldVisualClass, null, null,
                                null, null), true, true, null,
                                new Oid(".1.3.6.1.2.1.4.24.4.1.1"), null, true,
                                false),
                        new FieldCellEditor(new IpAddressValidator("Netmask",
                                "Netmask", true, true,
                                textFieldVisualClass == null ? (textFieldVisualClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual"))
                                        : textFieldVisualClass, null, null,
                                null, null, "The value should be a Netmask"),
                                true, true, null,
                                new Oid(".1.3.6.1.2.1.4.24.4.1.2"), null, true,
                                false),
                        new FieldCellEditor(new FieldInt("Tos", "Tos", false,
                                false,
                                comboBoxVisualClass == null ? (comboBoxVisualClass = classForName("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual"))
                                        : comboBoxVisualClass, null,
                                new Integer(0), null, null), true, true, null,
                                new Oid(".1.3.6.1.2.1.4.24.4.1.3"), null, true,
                                false),
                        new FieldCellEditor(new FirewallServiceValidator(
                                "Next Hop", "Next Hop", true, true,
                                textFieldVisualClass == null ? (textFieldVisualClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual"))
                                        : textFieldVisualClass, null, null,
                                null, null, (byte) 127, (byte) 42, (byte) 43),
                                true, true, null,
                                new Oid(".1.3.6.1.2.1.4.24.4.1.4"), null, true,
                                false),
                        new ComboColumn(
                                routeModel,
                                2,
                                true,
                                new FieldInt("VLAN Name", "VLAN Name", false,
                                        true,
                                        comboBoxVisualClass == null ? (comboBoxVisualClass = classForName("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual"))
                                                : comboBoxVisualClass, null,
                                        new Integer(0), null, null),
                                false, true, null,
                                new Oid(".1.3.6.1.2.1.4.24.4.1.5"),
                                jComboBoxClass == null ? (jComboBoxClass = classForName("javax.swing.JComboBox"))
                                        : jComboBoxClass, true, false),
                        new FieldCellEditor(
                                new FieldInt("Protocol", "Protocol", false,
                                        true,
                                        comboBoxVisualClass == null ? (comboBoxVisualClass = classForName("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual"))
                                                : comboBoxVisualClass,
                                        new String[][] { { "1", "other" },
                                                { "2", "local" },
                                                { "3", "static" },
                                                { "8", "rip" },
                                                { "13", "ospf" }},
                                        new Integer(3), null, null), false,
                                true, null,
                                new Oid(".1.3.6.1.2.1.4.24.4.1.7"),
                                jComboBoxClass == null ? (jComboBoxClass = classForName("javax.swing.JComboBox"))
                                        : jComboBoxClass, true, false),
                        new LeakRouteColumn(this,
                                new FieldInt("Leak Route", "Leak Route", true,
                                        true,
                                        checkBoxVisualClass == null ? (checkBoxVisualClass = classForName("lucent.jdmf.viewlayer.form.CheckBoxFieldVisual"))
                                                : checkBoxVisualClass,
                                        new String[][] { { "Leak Route" },
                                                { "1", "Enable" },
                                                { "2", "Disable" }},
                                        new Integer(1), null, null), false,
                                false, null,
                                null,
                                booleanClass == null ? (booleanClass = classForName("java.lang.Boolean"))
                                        : booleanClass, true, false),
                        new FieldCellEditor(new FieldInt("Cost", "Cost", true,
                                true,
                                textFieldVisualClass == null ? (textFieldVisualClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual"))
                                        : textFieldVisualClass, null,
                                new Integer(1), null, null), false, false,
                                null, new Oid(".1.3.6.1.2.1.4.24.4.1.11"),
                                null, true, false),
                        new FieldCellEditor(new FieldInt("Static Preference",
                                "Static Preference", true, true,
                                comboBoxVisualClass == null ? (comboBoxVisualClass = classForName("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual"))
                                        : comboBoxVisualClass, new String[][] {
                                        { "250", "low" }, { "0", "high" }},
                                new Integer(250), null, null), false, false,
                                null, new Oid(".1.3.6.1.2.1.4.24.4.1.15"),
                                jComboBoxClass == null ? (jComboBoxClass = classForName("javax.swing.JComboBox"))
                                        : jComboBoxClass, true, false),
                        new FieldCellEditor(new FieldInt("Route Type",
                                "Route Type", false, true,
                                comboBoxVisualClass == null ? (comboBoxVisualClass = classForName("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual"))
                                        : comboBoxVisualClass, new String[][] {
                                        { "1", "unreachable" },
                                        { "3", "local" },
                                        { "4", "remote" }}, null, null, null),
                                false, true, null,
                                new Oid(".1.3.6.1.2.1.4.24.4.1.6"),
                                jComboBoxClass == null ? (jComboBoxClass = classForName("javax.swing.JComboBox"))
                                        : jComboBoxClass, true, true),
                        new FieldCellEditor(new FieldInt("Route Age",
                                "Route Age", false, true,
                                textFieldVisualClass == null ? (textFieldVisualClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual"))
                                        : textFieldVisualClass, null, null,
                                null, null) {

                            // formats the route age (hundredths of a second) as days:hours:minutes:seconds
                            public String convertForDisplay(Object obj) {
                                // The value arrives in hundredths of a second and the parts are
                                // not zero-padded; for example 9000000 becomes 90000 seconds,
                                // which prints as "1:1:0:0", one day and one hour. A null value
                                // displays as null.
                                if (obj != null) {
                                    int secs =
                                            ((Integer) obj).intValue() / 100;
                                    int seconds = secs % 60;
                                    int minutes = (secs / 60) % 60;
                                    int hours = (secs / (60 * 60)) % 24;
                                    int days = (secs / (60 * 60 * 24));
                                    return new StringBuffer().append(days).append(
                                            ":").append(hours).append(":")
                                            .append(minutes).append(":")
                                            .append(seconds).toString();
                                }
                                return null;
                            }
                        }, false, true, null,
                                new Oid(".1.3.6.1.2.1.4.24.4.1.8"), null, true,
                                true) };

        return columns;
    }

    /**
     * Writes 4 to the route status OID and, if that succeeds, commits the row. A failed write
     * reports a fixed message, while a failed commit reports the message mapped from the setter's
     * error status; either case returns false.
     */
    public boolean createRow(Vector rowData) {
        if (getModel().setValue(
                new Oid(".1.3.6.1.2.1.4.24.4.1.16"),
                new Integer(4)) == 0) {
            if (getModel().commitRow() != 0) {
                // The error code is read from the setter first, before the follow-up write of 6 to
                // the status OID.
                int errorCode = getModel().setter.getErrorStatus();
                // When the commit fails, 6 is written to the route's status.
                getModel().setValue(new Oid(".1.3.6.1.2.1.4.24.4.1.16" ),
                        new Integer(6));
    

                String errMessage = ErrorMessages.getMessage(errorCode);
                ViewUtils.reportError(errMessage);
                return false;
            }
            return true;

        } else {
            // Could not create the row, report the error
            ViewUtils
                    .reportError("A creation of static route failed. Please refer to help for further details.");
            return false;
        }
    }

    /**
     * Writes 6 to the route status OID and treats a result of 0 as success.
     */
    public boolean deleteRow(Vector rowData) {
        int status;

        if ((status = getModel().setValue(
                new Oid(".1.3.6.1.2.1.4.24.4.1.16"), new Integer(6))) == 0) {
            return true;
        } else {
            // Could not delete the row, report the error
            String errMessage = ErrorMessages.getMessage(status);
            // The looked-up message is replaced, so any failure shows this fixed text rather than
            // the text for the status code.
            errMessage = "Deletion of row failed.";
            ViewUtils.reportError(errMessage);
            return false;
        }
    }

    /**
     * Check to see if row is duplicatable.
     * @param rowData
     * @return true if the row can be duplicated; false otherwise.
     */
    public boolean isDuplicable(Vector rowData) {
        // Checking duplicability commits the pending row; only a successful commit returns true,
        // and a failure reports the message mapped from the setter's error status.
        if (getModel().commitRow() == 0)
            return true;

        int errorCode = getModel().setter.getErrorStatus();
        String errMessage = ErrorMessages.getMessage(errorCode);
        ViewUtils.reportError(errMessage);
        return false;

    }

    /**
     * No label is produced for routing rows.
     */
    public String getRowLabel(Vector row) {
        return null;
    }

    /**
     * True only when at least one row is selected and every selected row whose typeColumn value is
     * present holds 3; rows with no data or a null value there are skipped rather than rejected.
     * canEdit applies the same test.
     */
    public boolean hasSelectedRows() {
        int selRows[] =
                getModel().getTable().getSelectedRows();
        if (selRows == null || selRows.length == 0)
            return false;
        for (int i = 0; i < selRows.length; i++) {
            Vector rowData =
                    getModel().getRowValues(selRows[i]);
            if (rowData != null && rowData.elementAt(typeColumn) != null) {
                Integer operStatusValue =
                        (Integer) rowData.elementAt(typeColumn);
                if (operStatusValue.intValue() != 3) {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean canEdit() {
        int selRows[] =
                getModel().getTable().getSelectedRows();
        if (selRows == null || selRows.length == 0)
            return false;
        for (int i = 0; i < selRows.length; i++) {
            Vector rowData =
                    getModel().getRowValues(selRows[i]);
            if (rowData != null && rowData.elementAt(typeColumn) != null) {
                Integer operStatusValue =
                        (Integer) rowData.elementAt(typeColumn);
                if (operStatusValue.intValue() != 3) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns the shared static routes vector, not the table's current selection.
     */
    public Vector getSelectedEntries() {
        return routes;
    }

    /**
     * Mirrors ArpTablePanel2.deleteSelected: for each stored entry a blank model row is added and
     * validated against a shallow copy with element 4 set to 0. Unless validateRow returns -2, the
     * added row is removed and the selection is rebuilt from the indexes captured before the loop;
     * an open cell editor is removed at the end without being committed.
     */
    public void deleteSelected() {
        int selectedRows[] = TableNode.table.getSelectedRows();
        for (int i = 0; i < getSelectedEntries().size(); i++) {
            int currentRow = model.addNewRow();
            Vector data = (Vector) ((Vector) getSelectedEntries().elementAt(i))
                    .clone();

            data.setElementAt(new Integer(0), 4);

            if (model.validateRow(data, currentRow) != -2) {
                model.removeIndexedRow(currentRow);
                //  now tweak the selection so that it displays the same rows
                if ((selectedRows != null) && (selectedRows.length > 0)) {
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
        if (TableNode.table.isEditing()) {
            TableNode.table.removeEditor();
        }
    }

    public JPanel buildEditPanel(int rowIndex, boolean showContext) {
        // The base class builds the panel and the edit dialog; the fields are then found by label,
        // so "Leak Route" and "Cost" must match the names used in createColumns.
        JPanel targetPanel = super.buildEditPanel(rowIndex, showContext);
        // Keep the Leak Route and Cost fields consistent with each other

        leakRouteField = editDialog.findField("Leak Route");
        costField = editDialog.findField("Cost");

        // When the cost component loses focus permanently, its text is parsed and mapped to Leak
        // Route: 16 sets it to 2 (Disable) and 1 to 15 set it to 1 (Enable). Text that does not
        // parse leaves -1 and is reported as out of range, just like 0 or 17.
        costField.getVisual().getValueComponent().addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                // A temporary focus loss, such as switching to another window, is ignored so the
                // check runs only when focus really leaves the field.
                if (e.isTemporary()) {
                    return;
                }
                String strVal = costField.getVisual().getType();
                int intVal = -1;
                try {
                    intVal = Integer.parseInt(strVal);
                } catch (Exception ee) {
                }
                System.out.println("strVal " + strVal);
                System.out.println("intVal " + intVal);

                if (intVal == -1 || intVal < 1 || intVal > 16) {
                    ViewUtils.reportError("Cost must be a value between 1 -16");
                    return;
                }
                if (intVal == 16) {
                    leakRouteField.setValue(new Integer(2));
                } else {
                    leakRouteField.setValue(new Integer(1));
                }
                leakRouteField.refresh();
            }
        });

        // Only handleChange does work; applyValues and resetValues are left empty, so the base
        // dialog's own apply and reset handle the values.
        editDialog.addConfigurable(new ConfigurableField() {
            public void applyValues() {
            }

            public void resetValues() {
            }

            public void handleChange(ChangeEvent2 changeEvent) {
                FieldComponent name = (FieldComponent) changeEvent.getSource();
                // Only changes from the component named "Leak Route" are handled: its value is
                // validated and read, then 2 sets Cost to 16 and any other value sets it to 1, the
                // reverse of the focus listener's mapping.
                if (name.getName().equals("Leak Route")) {
                    leakRouteField.validateValue();
                    Integer value = (Integer) leakRouteField.getValue();
                    if (value.intValue() == 2) {
                        costField.setValue(new Integer(16));
                    } else {
                        costField.setValue(new Integer(1));
                    }
                    costField.refresh();
                }
            }
        });
        return targetPanel;
    }

    public boolean isCopyAllowed() {
        return true;
    }

    public void onLoaded() {
        clearSource();
        FormField destinationField = new IpAddressValidator("Destination",
                "Destination", true, true,
                (textFieldVisualClass == null ? (textFieldVisualClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual"))
                        : textFieldVisualClass), null,
                new IpAddress("0.0.0.0"), null, null);

        FieldVisualPanel destinationFieldVisualPanel = (FieldVisualPanel) destinationField.getVisual();

        destinationFieldVisualPanel.setMinimumSize(new Dimension(200, 20));
        destinationFieldVisualPanel.setPreferredSize(new Dimension(200, 20));
        destinationFieldVisualPanel.setMaximumSize(new Dimension(200, 20));
        destinationFieldVisualPanel.setAlignmentX(Component.CENTER_ALIGNMENT);

        // The dialog holds a single field in the JPanel's default FlowLayout, so no BoxLayout or
        // fillers are needed as in the ARP dialog.
        JPanel dlgPanel = new JPanel();

        destinationFieldVisualPanel.setParentContainer(dlgPanel);
        dlgPanel.add(destinationFieldVisualPanel);

        int result = ViewUtils.showModalDialog(TableNode.mainPanel, dlgPanel,
                "Start Point",
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);

        if (result == JOptionPane.OK_OPTION) {
            if (destinationField.validateValue()) {
                IpAddress startIP = (IpAddress) destinationField.getValue();
                if (startIP.intValue() != 0) {
                    startIP = new IpAddress(startIP.intValue() - 1);
                }
                // Unlike the ARP table, the start OID is the address alone, with no VLAN prefix.
                Oid startOid = new Oid(startIP.toString());

                model.setOid(startOid);
                this.startLoader();
            }
        }
    }

    /**
     * Rethrows ClassNotFoundException as NoClassDefFoundError, so a missing visual class aborts
     * createColumns or onLoaded without checked-exception handling at each call.
     */
    public static Class classForName(String s) {
        try {
            return (java.lang.Class.forName(s));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
