/*
 * Shows and edits a device's static routes over SNMP as a table plus a detail form. createColumns
 * defines ten columns. The inner StaticRoutingTableModel builds each display row from walked
 * values: destination, netmask, next hop and preference come from the row's index string, and the
 * interface from a separate Get. Edits go back through a setter keyed by buildInstanceKey, and
 * rows are created and removed through the row-status column (.13). The form from buildEditPanel
 * keeps Cost and Redistribute in step (cost 16 means redistribution off) and enables the Next Hop
 * and interface fields by route type, as isCellEditable does in the grid.
 */
package unnamed;

import jaltatia.snmp.SNMP_Session;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTable;

import lucent.jdmf.viewlayer.form.FieldInt;
import lucent.util.ViewUtils;

public class StaticRoutingTable extends TablePanelBase implements RowActions {
    public VlanManagerBase vlanManager;
    public SnmpTableWalker session = null;
    /**
     * Same two numbers that isExtendedRouteType passes to VlanManager.hasPortRow.
     */
    public final int oidBaseA = 167774723;
    public final int oidBaseB = 167774724;
    public final int destinationColumn = 3;
    public final int nextHopColumn = 3;
    public final int costColumn = 5;
    public final int redistributeColumn = 6;
    public final int permanentColumn = 7;
    public final int routeTypeColumn = 8;
    public final int activeColumn = 9;
    public FormField costField;
    public FormField redistributeField;
    /**
     * Static, so all instances share it; getSelectedEntries returns this vector and deleteSelected
     * iterates over it.
     */
    public static Vector rows = new Vector();
    /**
     * Class objects cached here and in the fields below on first use through loadClass; each is
     * looked up again only while it is still null.
     */
    public static Class textFieldVisualClass;
    public static Class comboBoxVisualClass;
    public static Class comboBoxClass;
    public static Class checkBoxVisualClass;
    public static Class booleanClass;

    /**
     * Creates the model on the first call, with oid and this panel as its row actions, and returns
     * that same instance afterwards.
     */
    public SnmpTableModel getModel() {
        if (super.model == null)
            return super.model = new StaticRoutingTableModel(oid, this);
        else
            return super.model;
    }

    public String toString() {
        return "Static Routing Table";
    }

    /**
     * s is the agent address. If the walker cannot be created, the trace is printed, session stays
     * null and construction still completes.
     */
    public StaticRoutingTable(String s) {
        super(s);
        try {
            session = new SnmpTableWalker(new IpAddress(s));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        nodeName = "Static_Routing_Table";
    }

    /**
     * Builds the form from the current fieldEditors array, so buildEditPanel fills that array
     * before calling this.
     */
    public UndoableTablePanel createEditor(String s, FormField aformfield[], Object obj, Container container, SnmpTableModel snmptablemodel) {
        return new NamedRouteEditor("Create New", fieldEditors, null, TableNode.formPanel, getModel(), vlanManager);
    }

    /**
     * Runs run() on a new thread so the loading work stays off the calling thread.
     */
    public void startLoader() {
        ActionGroup.refresh();
        (new Thread(this)).start();
    }

    /**
     * Clears the stop flag and reloads columns[3]. It then hands over to the base loader unless a
     * stop was requested while that reload ran.
     */
    public void run() {
        super.model.stopped = false;
        ((ComboColumn) super.columns[3]).reload();
        if (!super.model.stopped)
            super.startLoader();
    }

    /**
     * Returns ten editors. The model's init puts an index column in front, so model column numbers
     * are these positions plus one: Destination 1, Netmask 2, Next Hop 3, Layer 2 Interface name
     * 4, Redistribute 5, Cost 6, Permanent 7, Static Preference 8, Route Type 9, Active 10.
     * vlanManager is assigned first because the interface column is built with it. Redistribute is
     * built with no OID; buildRow and setValueAt derive it from Cost. The Next Hop and interface
     * OIDs here (.7, .6) differ from those resolveOid returns (.4, .3).
     */
    public FieldCellEditor[] createColumns() {
        vlanManager = new VlanManager(oid);
        return (new FieldCellEditor[]{
                new FieldCellEditor(new IpAddressValidator("Destination", "Destination", true, true, textFieldVisualClass != null ? textFieldVisualClass : (textFieldVisualClass = loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")), null, null, null, null), true, true, null, new Oid(".1.3.6.1.4.1.81.31.1.22.1.1"), null, true, false), new FieldCellEditor(new IpAddressValidator("Netmask", "Netmask", true, true, textFieldVisualClass != null ? textFieldVisualClass : (textFieldVisualClass = loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")), null, null, null, null, "The value should be a Netmask"), true, true, null, new Oid(".1.3.6.1.4.1.81.31.1.22.1.2"), null, true, false), new RouteCellField(new RouteAddressField("Next Hop", "Next Hop", true, true, textFieldVisualClass != null ? textFieldVisualClass : (textFieldVisualClass = loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")), null, null, null, null, (byte) 127, (byte) 42, (byte) 43), true, true, null, new Oid(".1.3.6.1.4.1.81.31.1.22.1.7"), null, true, false),
                new InterfaceTable2(vlanManager, 2, true, new FieldInt("Layer 2 Interface name", "Layer 2 Interface name", true, true, comboBoxVisualClass != null ? comboBoxVisualClass : (comboBoxVisualClass = loadClass("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual")), null, new Integer(0), null, null), true, true, null, new Oid(".1.3.6.1.4.1.81.31.1.22.1.6"), comboBoxClass != null ? comboBoxClass : (comboBoxClass = loadClass("javax.swing.JComboBox")), true, false),
                new CheckBoxHolder(this, new FieldInt("Redistribute", "Redistribute", true, true, checkBoxVisualClass != null ? checkBoxVisualClass : (checkBoxVisualClass = loadClass("lucent.jdmf.viewlayer.form.CheckBoxFieldVisual")), (new String[][]{{"Redistribute"}, {"1", "Enable"}, {"2", "Disable"}}), new Integer(1), null, null), false, false, null, null, booleanClass != null ? booleanClass : (booleanClass = loadClass("java.lang.Boolean")), true, false), new FieldCellEditor(new FieldInt("Cost", "Cost", true, true, textFieldVisualClass != null ? textFieldVisualClass : (textFieldVisualClass = loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")), null, new Integer(1), null, null), false, false, null, new Oid(".1.3.6.1.4.1.81.31.1.22.1.9"), null, true, false), new FieldCellEditor(new FieldInt("Permanent", "Permanent", true, true, checkBoxVisualClass != null ? checkBoxVisualClass : (checkBoxVisualClass = loadClass("lucent.jdmf.viewlayer.form.CheckBoxFieldVisual")), (new String[][]{{"Permanent"}, {"1", "Enable"}, {"2", "Disable"}}), new Integer(2), null, null), false, false, null, new Oid(".1.3.6.1.4.1.81.31.1.22.1.10"), booleanClass != null ? booleanClass : (booleanClass = loadClass("java.lang.Boolean")), true, false),
                new FieldCellEditor(new FieldInt("Static Preference", "Static Preference", true, true, comboBoxVisualClass != null ? comboBoxVisualClass : (comboBoxVisualClass = loadClass("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual")), (new String[][]{{"250", "low"}, {"0", "high"}}), new Integer(250), null, null), true, true, null, new Oid(".1.3.6.1.4.1.81.31.1.22.1.5"), comboBoxClass != null ? comboBoxClass : (comboBoxClass = loadClass("javax.swing.JComboBox")), true, false),
                new ComboBoxHolder(this, new FieldInt("Route Type", "Route Type", false, true, comboBoxVisualClass != null ? comboBoxVisualClass : (comboBoxVisualClass = loadClass("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual")), (new String[][]{{"1", "Via"}, {"2", "Discard"}, {"3", "DHCP"}, {"4", "Regular"}}), null, null, null), false, false, null, new Oid(".1.3.6.1.4.1.81.31.1.22.1.8"), comboBoxClass != null ? comboBoxClass : (comboBoxClass = loadClass("javax.swing.JComboBox")), true, false),
                new FieldCellEditor(new FieldInt("Active", "Active", false, true, comboBoxVisualClass != null ? comboBoxVisualClass : (comboBoxVisualClass = loadClass("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual")), (new String[][]{{"1", "Yes"}, {"2", "No"}}), null, null, null), false, true, null, new Oid(".1.3.6.1.4.1.81.31.1.22.1.12"), comboBoxClass != null ? comboBoxClass : (comboBoxClass = loadClass("javax.swing.JComboBox")), true, false)
        });
    }

    /**
     * For the Layer 2 Interface name field, narrows its options in two passes, counting and then
     * copying. The first option is always kept, and so are management interfaces; VLAN,
     * bridge-range, tunnel and ATM interfaces are kept only when the route type visual does not
     * read 3 (DHCP). Example: options {first, a VLAN, a management port} with route type 3 give
     * {first, management port}. options must hold at least one entry, and every code must parse as
     * an integer. Any other field gets the route-type list.
     */
    public void updateChoices(FormField formfield, FormField routeTypeField) {
        if (formfield.getName().equals("Layer 2 Interface name")) {
            String options[][] = (String[][]) formfield.getOptions();
            int i = 1;
            for (int l = 0; l < options.length; l++) {
                Integer integer = new Integer(options[l][0]);
                // && binds tighter than ||, so a management interface passes whatever the route
                // type.
                if ((VlanManager.isVlan(integer.intValue()) || VlanManager.isBridgeRange(integer) || VlanManager.isTunnel(integer.intValue()) || VlanManager.isAtm(integer)) && !routeTypeField.getVisual().getType().equals("3") || VlanManager.isMgmt(integer))
                    i++;
            }

            // Slot 0 is reserved for options[0], hence the count starting at 1.
            String choices[][] = new String[i][2];
            choices[0][0] = options[0][0];
            choices[0][1] = options[0][1];
            int k = 1;
            for (int l = 0; l < options.length; l++) {
                Integer integer = new Integer(options[l][0]);
                if ((VlanManager.isVlan(integer.intValue()) || VlanManager.isBridgeRange(integer) || VlanManager.isTunnel(integer.intValue()) || VlanManager.isAtm(integer)) && !routeTypeField.getVisual().getType().equals("3") || VlanManager.isMgmt(integer)) {
                    choices[k][0] = options[l][0];
                    choices[k][1] = options[l][1];
                    k++;
                }
            }

            formfield.setOptions(choices);
            formfield.setVisibleOptions(choices);
        } else {
            String routeTypes[][] = null;
            // Same lists as ComboBoxHolder.reload: DHCP (3) is offered only with extended route
            // types.
            if (isExtendedRouteType())
                routeTypes = new String[][]{{"1", "Via"}, {"2", "Discard"}, {"3", "DHCP"}, {"4", "Regular"}};
            else
                routeTypes = new String[][]{{"1", "Via"}, {"2", "Discard"}, {"4", "Regular"}};
            formfield.setOptions(routeTypes);
            formfield.setVisibleOptions(routeTypes);
        }
    }

    /**
     * These are the two names updateChoices distinguishes; buildEditPanel calls updateChoices for
     * fields that isKeyField accepts.
     */
    public String[] getKeyFields() {
        return (new String[]{"Layer 2 Interface name", "Route Type"});
    }

    /**
     * Creates the row with row status 5 (createAndWait), commits the other columns, then sets 1
     * (active). If the commit fails, the setter's status is reported and the row is set to 6
     * (destroy).
     */
    public boolean createRow(Vector vector) {
        // A status of 0 counts as success here and in every setValue and commitRow check in this
        // file.
        if (getModel().setValue(new Oid(".1.3.6.1.4.1.81.31.1.22.1.13"), new Integer(5)) == 0) {
            if (getModel().commitRow() == 0) {
                getModel().setValue(new Oid(".1.3.6.1.4.1.81.31.1.22.1.13"), new Integer(1));
                return true;
            }
            ViewUtils.reportError(ErrorMessages.getMessage(getModel().setter.getErrorStatus()));
            getModel().setValue(new Oid(".1.3.6.1.4.1.81.31.1.22.1.13"), new Integer(6));
        } else {
            // When the createAndWait set fails, no columns are committed and no destroy is sent.
            ViewUtils.reportError("A creation of static route failed. Please refer to help for further details.");
        }
        return false;
    }

    // Row index layout: destination(4).netmask(4).interface.nextHop(4).preference
    public IpAddress nextHopAddress(String s) {
        // Keeps tokens 10 to 13 (1-based) of the index. Example:
        // 10.0.0.0.255.0.0.0.5.192.168.1.1.250 gives 192.168.1.1.
        StringTokenizer stringtokenizer = new StringTokenizer(s);
        StringBuffer stringbuffer = new StringBuffer("");
        for (int i = 0; stringtokenizer.hasMoreTokens();) {
            i++;
            // Passing the delimiter on each call switches the tokenizer from its default
            // whitespace delimiters to dots; empty tokens between adjacent dots are skipped.
            String token = stringtokenizer.nextToken(".");
            if (i >= 10 && i <= 13) {
                stringbuffer.append(token);
                // A dot follows every kept token except the last.
                if (i < 13)
                    stringbuffer.append(".");
            }
        }

        return new IpAddress(stringbuffer.toString());
    }

    public IpAddress destinationAddress(String s) {
        // Same walk as nextHopAddress, keeping tokens 1 to 4; the example index gives 10.0.0.0.
        StringTokenizer stringtokenizer = new StringTokenizer(s);
        StringBuffer stringbuffer = new StringBuffer("");
        for (int i = 0; stringtokenizer.hasMoreTokens();) {
            i++;
            String token = stringtokenizer.nextToken(".");
            if (i >= 1 && i <= 4) {
                stringbuffer.append(token);
                if (i < 4)
                    stringbuffer.append(".");
            }
        }

        return new IpAddress(stringbuffer.toString());
    }

    public IpAddress netmaskAddress(String s) {
        // Keeps tokens 5 to 8; the example index gives 255.0.0.0.
        StringTokenizer stringtokenizer = new StringTokenizer(s);
        StringBuffer stringbuffer = new StringBuffer("");
        for (int i = 0; stringtokenizer.hasMoreTokens();) {
            i++;
            String token = stringtokenizer.nextToken(".");
            if (i >= 5 && i <= 8) {
                stringbuffer.append(token);
                if (i < 8)
                    stringbuffer.append(".");
            }
        }

        return new IpAddress(stringbuffer.toString());
    }

    public String lastSegment(String s) {
        // Returns the text after the last dot, or the whole string when there is no dot; buildRow
        // uses it for the preference, 250 in the example index.
        return s.substring(s.lastIndexOf(".") + 1);
    }

    public boolean deleteRow(Vector vector) {
        int i;
        // Sets the row-status column to 6 (destroy); any nonzero status is reported as a generic
        // failure.
        if ((i = getModel().setValue(new Oid(".1.3.6.1.4.1.81.31.1.22.1.13"), new Integer(6))) == 0)
            return true;
        else {
            ErrorMessages.getMessage(i);
            ViewUtils.reportError("Deletion of row failed.");
            return false;
        }
    }

    public boolean isDuplicable(Vector vector) {
        // Duplicating first commits the current row; on failure the setter's status message is
        // shown and false is returned.
        if (getModel().commitRow() == 0)
            return true;
        ViewUtils.reportError(ErrorMessages.getMessage(getModel().setter.getErrorStatus()));
        return false;
    }

    public String getRowLabel(Vector vector) {
        return null;
    }

    public Vector getSelectedEntries() {
        // Returns the shared static rows vector, not the table's selection.
        return rows;
    }

    public void deleteSelected() {
        // For each entry in rows, adds a new model row and validates a copy of the entry against
        // it, with element 3 set to 0. Unless validation returns -2, the new row is removed again
        // and the selection captured before the loop is reapplied. Any open cell editor is removed
        // at the end.
        int selectedRows[] = TableNode.table.getSelectedRows();
        for (int i = 0; i < getSelectedEntries().size(); i++) {
            int j = super.model.addNewRow();
            // The vector is cloned so that setting element 3 leaves the stored entry unchanged.
            Vector vector = (Vector) ((Vector) getSelectedEntries().elementAt(i)).clone();
            vector.setElementAt(new Integer(0), 3);
            if (super.model.validateRow(vector, j) != -2) {
                super.model.removeIndexedRow(j);
                if (selectedRows != null && selectedRows.length > 0) {
                    // Resets the selection to the first saved row, then adds each saved row back,
                    // the first one included.
                    TableNode.table.getSelectionModel().setSelectionInterval(selectedRows[0], selectedRows[0]);
                    for (int k = 0; k < selectedRows.length; k++)
                        TableNode.table.getSelectionModel().addSelectionInterval(selectedRows[k], selectedRows[k]);

                }
            }
        }

        if (TableNode.table.isEditing())
            TableNode.table.removeEditor();
    }

    public JPanel buildEditPanel(int i, boolean flag) {
        FieldCellEditor afieldcelleditor[] = getModel().getColumns();
        // Because of the || true, this block runs on every call, so fieldEditors and editDialog
        // are rebuilt each time.
        if (editDialog == null || true) {
            // One editor per model column except the index column, so fieldEditors[j] matches
            // model column j+1 and fieldEditors[8] is Route Type.
            fieldEditors = new FormField[afieldcelleditor.length - 1];
            for (int j = 0; j < fieldEditors.length; j++)
                if (!afieldcelleditor[j + 1].getField().getName().equals("Layer 2 Interface name")) {
                    fieldEditors[j] = (FormField) afieldcelleditor[j + 1].getField().clone();
                } else {
                    fieldEditors[j] = (FormField) afieldcelleditor[j + 1].getField().clone();
                    // Row values exclude the state slot, so element 3 is the interface name. When
                    // vlanManager knows that name, the field is given that VLAN's index.
                    if (getModel().getRowValues(i).elementAt(3) != null && vlanManager.findVlanByName(getModel().getRowValues(i).elementAt(3).toString()) != null)
                        fieldEditors[j].setValue(vlanManager.findVlanByName(getModel().getRowValues(i).elementAt(3).toString()).getIndex());
                }

            // Emptied before createEditor lays the new form into it.
            TableNode.formPanel.removeAll();
            editDialog = createEditor("Create New", fieldEditors, null, TableNode.formPanel, getModel());
        }
        for (int k = 0; k < fieldEditors.length; k++) {
            // Options are copied from the column each time, so the narrowing by updateChoices
            // starts from the column's list.
            fieldEditors[k].setOptions(afieldcelleditor[k + 1].getField().getOptions());
            if (fieldEditors[k] != null && isKeyField(fieldEditors[k].getName()))
                updateChoices(fieldEditors[k], fieldEditors[8]);
            // Checked columns are hidden unless hidden fields are shown.
            if (afieldcelleditor[k + 1].isChecked() && !TableNode.showHidden)
                fieldEditors[k].setShown(false);
            else
                fieldEditors[k].setShown(true);
        }

        editDialog.loadRow(getModel().getRowValues(i), i);
        super.model.setReadOnly(false);
        TableNode.formPanel.revalidate();
        editDialog.resetValues();
        final FormField interfaceField = editDialog.findField("Layer 2 Interface name");
        final FormField nextHopField = editDialog.findField("Next Hop");
        final FormField routeTypeField = editDialog.findField("Route Type");
        // Looks at the table's selected row rather than i. In row state 1 Next Hop starts enabled,
        // and the Route Type handler below may change that.
        if (super.model.getRowState(super.model.getTable().getSelectedRow()) == 1) {
            nextHopField.setEnabled(true);
            nextHopField.refresh();
            TableNode.bottomPanel.validate();
        }
        // Kept in fields so the listeners below can read them; both are replaced on each call.
        redistributeField = editDialog.findField("Redistribute");
        costField = editDialog.findField("Cost");
        // Checks the cost only on a permanent focus loss; temporary losses, such as to another
        // window, are ignored.
        costField.getVisual().getValueComponent().addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent focusevent) {
                if (focusevent.isTemporary())
                    return;
                String s = costField.getVisual().getType();
                int j;
                try {
                    // Non-numeric text becomes -1 and so falls into the range error.
                    j = Integer.parseInt(s);
                } catch (Exception exception) {
                    j = -1;
                }
                System.out.println((new StringBuffer()).append("strVal ").append(s).toString());
                System.out.println((new StringBuffer()).append("intVal ").append(j).toString());
                // Valid costs are 1 to 16; an invalid value is reported and Redistribute is left
                // unchanged. Example: 16 sets Redistribute to 2, and 5 sets it to 1.
                if (j == -1 || j < 1 || j > 16) {
                    ViewUtils.reportError("Cost must be a value between 1 -16");
                    return;
                }
                // A cost of 16 means the route is not redistributed
                if (j == 16)
                    redistributeField.setValue(new Integer(2));
                else
                    redistributeField.setValue(new Integer(1));
                redistributeField.refresh();
            }

        });
        editDialog.attachListeners();
        // applyValues and resetValues do nothing; only handleChange has an effect.
        editDialog.addConfigurable(new ConfigurableField() {

            public void applyValues() {
            }

            public void resetValues() {
            }

            public void handleChange(ChangeEvent2 changeevent2) {
                // The reverse of the cost listener: Redistribute 2 forces cost 16, and any other
                // value resets cost to 1. So turning Redistribute off and on again turns a cost of
                // 5 into 1.
                if (((FieldComponent) changeevent2.getSource()).getName().equals("Redistribute")) {
                    redistributeField.validateValue();
                    if (((Integer) redistributeField.getValue()).intValue() == 2)
                        costField.setValue(new Integer(16));
                    else
                        costField.setValue(new Integer(1));
                    costField.refresh();
                }
                if (((FieldComponent) changeevent2.getSource()).getName().equals("Route Type")) {
                    routeTypeField.validateValue();
                    interfaceField.validateValue();
                    // Show the next hop and interface fields that apply to the chosen route type
                    if (routeTypeField.getValue().toString().equals("1")) {
                        // Only Via (1) reloads the full interface list from model column 4 before
                        // narrowing; the other types narrow whatever options the field already
                        // holds. Via and DHCP leave the interface selectable, Regular (4) leaves
                        // the next hop selectable, and Discard (2) neither, matching
                        // isCellEditable.
                        interfaceField.setOptions(getModel().getColumns()[4].getField().getOptions());
                        updateChoices(interfaceField, routeTypeField);
                        nextHopField.setEnabled(false);
                        interfaceField.setEnabled(true);
                    } else
                    if (routeTypeField.getValue().toString().equals("2")) {
                        updateChoices(interfaceField, routeTypeField);
                        nextHopField.setEnabled(false);
                        interfaceField.setEnabled(false);
                    } else
                    if (routeTypeField.getValue().toString().equals("4")) {
                        updateChoices(interfaceField, routeTypeField);
                        nextHopField.setEnabled(true);
                        interfaceField.setEnabled(false);
                    } else
                    if (routeTypeField.getValue().toString().equals("3")) {
                        updateChoices(interfaceField, routeTypeField);
                        nextHopField.setEnabled(false);
                        interfaceField.setEnabled(true);
                    }
                    nextHopField.refresh();
                    interfaceField.refresh();
                    // Lays out the shared bottom panel again after the enable changes.
                    getPanel().validate();
                }
            }
        });
        return TableNode.bottomPanel;
    }

    public boolean isCopyAllowed() {
        return true;
    }

    public void onLoaded() {
        // Asks for a start destination in a modal dialog and restarts loading from it. A dialog
        // result other than 0, or an invalid address, leaves the current load as it is.
        clearSource();
        FormField formfield = new IpAddressValidator("Destination", "Destination", true, true, textFieldVisualClass != null ? textFieldVisualClass : (textFieldVisualClass = loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")), null, new IpAddress("0.0.0.0"), null, null);
        FieldVisualPanel fieldvisualpanel = (FieldVisualPanel) formfield.getVisual();
        // Equal minimum, preferred and maximum sizes pin the field at 200 by 20.
        fieldvisualpanel.setMinimumSize(new Dimension(200, 20));
        fieldvisualpanel.setPreferredSize(new Dimension(200, 20));
        fieldvisualpanel.setMaximumSize(new Dimension(200, 20));
        fieldvisualpanel.setAlignmentX(0.5F);
        JPanel jpanel = new JPanel();
        fieldvisualpanel.setParentContainer(jpanel);
        jpanel.add(fieldvisualpanel);
        if (ViewUtils.showModalDialog(TableNode.mainPanel, jpanel, "Start Point", 2, -1) == 0 && formfield.validateValue()) {
            IpAddress ipaddress = (IpAddress) formfield.getValue();
            // The walk starts just below the address, so the address itself is the first row; 0.0.0.0
            // is used as it is.
            if (ipaddress.intValue() != 0)
                ipaddress = new IpAddress(ipaddress.intValue() - 1);
            Oid startOid = new Oid(ipaddress.toString());
            super.model.setOid(startOid);
            startLoader();
        }
    }

    public void updateDividerLocation() {
        // Positions the split-pane divider only while details are visible and a form has been
        // built. A saved location (not -1) wins. Otherwise room is left for each shown field plus
        // three extra rows of 20 pixels, and 170 more. Example: height 800 with 10 shown fields
        // gives 800 - (13 * 20 + 170) = 370.
        int i = 0;
        if (TableNode.detailsVisible && fieldEditors != null) {
            int j;
            if ((j = getSavedDividerLocation()) != -1)
                TableNode.splitPane.setDividerLocation(j);
            else
            {
                // A field counts when its column is unchecked or hidden fields are shown, and its
                // field is marked shown.
                for (int k = 0; k < fieldEditors.length; k++)
                    if ((!super.columns[k].isChecked() || TableNode.showHidden) && super.columns[k].getField().isShown())
                        i++;

                int l = TableNode.splitPane.getHeight() - ((i + 3) * 20 + 170);
                TableNode.splitPane.setDividerLocation(l);
            }
        }
    }

    private boolean isExtendedRouteType() {
        // True when VlanManager.hasPortRow holds for either number; this decides whether DHCP (3)
        // is offered as a route type.
        if (!VlanManager.hasPortRow(167774723) && !VlanManager.hasPortRow(167774724))
            return false;
        else
            return true;
    }

    public static Class loadClass(String s) {
        // Turns a missing class into NoClassDefFoundError, an unchecked Error, so the inline
        // expressions calling this need no try block.
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    public static JPanel getPanel() {
        // Static accessor used by the form's route-type handler.
        return TableNode.bottomPanel;
    }

    public static boolean supportsRouteTypes(StaticRoutingTable staticroutingtable) {
        // Public static bridge so ComboBoxHolder can reach the private isExtendedRouteType.
        return staticroutingtable.isExtendedRouteType();
    }

    /**
     * Inner rather than static, so it uses the enclosing table's vlanManager and index parsers. It
     * also listens to the route-type combo box, which ComboBoxHolder.configureEditor registers it
     * on. Column numbers follow init: 0 is the index column, then createColumns' order.
     */
    protected class StaticRoutingTableModel extends SnmpTableModel implements ItemListener {

        public Oid resolveOid(String s, Oid oid) {
            // Swaps in the bare .4 OID for Next Hop and .3 for Layer 2 Interface name, with no
            // instance suffix; any other name returns oid unchanged.
            if (s.equals("Next Hop"))
                oid = new Oid(".1.3.6.1.4.1.81.31.1.22.1.4");
            if (s.equals("Layer 2 Interface name"))
                oid = new Oid(".1.3.6.1.4.1.81.31.1.22.1.3");
            return oid;
        }

        public Object getValueAt(int i, int j) {
            String s = super.getValueAt(i, 9).toString();
            if (j == 3 && "DHCP".equals(s) && "0.0.0.0".equals(super.getValueAt(i, 3)))
                return "Unassigned";
            else
                return super.getValueAt(i, j);
        }

        public void setValueAt(Object obj, int i, int j) {
            // Captured before the base call overwrites it, so an invalid cost can be put back.
            Object oldCost = j == 6 ? super.getValueAt(i, j) : null;
            super.setValueAt(obj, i, j);
            // Ticking Redistribute (column 5) sets cost to 1; clearing it sets 16.
            if (j == 5) {
                if (((Boolean) obj).booleanValue())
                    super.setValueAt(new Integer(1), i, j + 1);
                else
                    super.setValueAt(new Integer(16), i, j + 1);
                return;
            }
            if (j == 6) {
                // Parses the entered text into the Cost column's field, whose value is then
                // checked. A null value keeps what was stored, without updating Redistribute.
                columns[6].parseDisplayValue(obj);
                Integer integer = (Integer) columns[6].getField().getValue();
                if (integer == null)
                    return;
                // An out-of-range cost, already stored by the call above, is reported and the old
                // cost put back.
                if (integer.intValue() < 1 || integer.intValue() > 16) {
                    ViewUtils.reportError("Cost must be a value between 1 -16");
                    super.setValueAt(oldCost, i, j);
                    return;
                }
                // Cost 16 clears Redistribute, and any other valid cost sets it; for example 16
                // gives false and 3 gives true.
                if (integer.intValue() == 16)
                    super.setValueAt(new Boolean(false), i, j - 1);
                else
                    super.setValueAt(new Boolean(true), i, j - 1);
            }
        }

        public void itemStateChanged(ItemEvent itemevent) {
            // On each item state change of the combo box, evaluates isCellEditable for every
            // column of the table's selected row.
            FieldCellEditor afieldcelleditor[] = StaticRoutingTable.this.model.getColumns();
            for (int i = 0; i < afieldcelleditor.length; i++) {
                StaticRoutingTable.this.model.isCellEditable(getTable().getSelectedRow(), i);
            }

        }

        public void init(FieldCellEditor afieldcelleditor[], JTable jtable) {
            table = jtable;
            // Model columns are the given editors shifted by one behind indexColumn, so column j
            // here is createColumns position j-1.
            columns = new FieldCellEditor[afieldcelleditor.length + 1];
            columns[0] = indexColumn;
            for (int i = 0; i < afieldcelleditor.length; i++)
                columns[i + 1] = afieldcelleditor[i];

            initColumns();
            installHeaderListener(jtable);
            // Runs only on the first init. The five columns filled from the row index or a
            // separate Get are kept out of the walk; buildRow consumes the walked values for the
            // remaining columns in column order.
            if (firstLoad) {
                for (int j = 0; j < columns.length; j++)
                    if (columns[j].getDescriptor() != null && !columns[j].getField().getName().equals("Destination") && !columns[j].getField().getName().equals("Netmask") && !columns[j].getField().getName().equals("Next Hop") && !columns[j].getField().getName().equals("Layer 2 Interface name") && !columns[j].getField().getName().equals("Static Preference"))
                        dataSource.addVarBindType(columns[j].getDescriptor(), columns[j].getAddressType());

                firstLoad = false;
            }
        }

        public int commitRow() {
            // Sends the current row's changed columns in one set request and returns the setter's
            // error status. Both branches give a vector with the row state at 0 and column j at j,
            // matching columns.
            int i = getRowState(currentRow);
            Vector vector;
            if (i == 1) {
                vector = getRowVector(currentRow);
            } else {
                vector = getRowValues(currentRow);
                vector.add(0, new Integer(i));
            }
            Vector storedRow = getRowVector(currentRow);
            // A column is sent only when it has a descriptor, an editable field and a non-null
            // value, and is not one of the columns flagged editable, which buildInstanceKey uses
            // as the index. Read-only columns are sent only in state 1. In state 3, only values
            // that differ from the stored row are sent. Cost and Permanent are skipped for Discard
            // (route type 2 at element 9). Example: a state 3 Regular row whose only change is
            // cost 1 to 5 sends just the cost.
            for (int j = 0; j < vector.size(); j++)
                if (columns[j].getDescriptor() != null && columns[j].getField().isEditable() && vector.elementAt(j) != null && !columns[j].isEditable() && (!columns[j].isReadOnly() || i == 1) && (i != 3 || !vector.elementAt(j).equals(storedRow.elementAt(j))) && (!columns[j].getField().getName().equals("Cost") && !columns[j].getField().getName().equals("Permanent") || !vector.elementAt(9).toString().equals("2"))) {
                    // The instance is built from the row values without the state slot, which is
                    // what buildInstanceKey expects.
                    Oid oid = Oid.withInstance(columns[j].getDescriptor(), buildInstanceKey(getRowValues(currentRow)));
                    Oid resolvedOid = resolveOid(columns[j].getField().getName(), oid);
                    Object obj = vector.elementAt(j);
                    System.out.println((new StringBuffer()).append("-------  Adding to setter Oid ").append(resolvedOid.toString()).append(" value is ").append(obj.toString()).append(" of class ").append(obj.getClass()).toString());
                    setter.addVariable(resolvedOid, obj);
                }

            // A failed execute only prints the message; callers read the status from the return
            // value.
            if (!setter.execute())
                System.out.println(ErrorMessages.getMessage(setter.getErrorStatus()));
            return setter.getErrorStatus();
        }

        public Vector buildRow(Vector vector) {
            // Turns one walked row of varbinds into a model row: slot 0 holds state 2, followed by
            // one value per column in model order.
            Vector row = new Vector();
            String interfaceIndex = null;
            ((VarBind2) vector.get(0)).getValue();
            // Everything after the column OID and its dot is the row index. The length used is
            // that of an OID ending in a one-digit column number, so the first varbind must come
            // from such a column, as Cost's .9 and Route Type's .8 do.
            String routeIndex = ((VarBind2) vector.get(0)).getOid().toString().substring(".1.3.6.1.4.1.81.31.1.22.1.3".length() + 1);
            row.addElement(new Integer(2));
            Vector oids = new Vector();
            // The interface index comes from a separate Get on column .6 for the same index. If
            // that Get fails, interfaceIndex stays null and is treated as 0.
            oids.add((new StringBuffer()).append(".1.3.6.1.4.1.81.31.1.22.1.6.").append(routeIndex).toString());
            // One session and one Get per loaded row; only SnmpException is caught.
            SNMP_Session snmp_session = ErrorMessages.openSession(target.toString());
            SnmpRequest snmprequest = new SnmpRequest("Get");
            snmprequest.setOids(oids);
            try {
                interfaceIndex = ((VarBind) snmp_session.request(snmprequest).getVarBinds().get(0)).getValue().toString();
            } catch (SnmpException snmpexception) {
                snmpexception.printStackTrace();
            }
            int i = 0;
            for (int j = 1; j < columns.length; j++)
                if (columns[j].getDescriptor() == null) {
                    row.addElement(columns[j].getDefaultValue());
                } else {
                    if (columns[j].getField().getName().equals("Destination")) {
                        // Destination and Next Hop also write into the shared column field, which
                        // is left holding the last loaded row's value.
                        columns[j].getField().setValue(destinationAddress(routeIndex));
                        row.addElement(destinationAddress(routeIndex));
                    }
                    if (columns[j].getField().getName().equals("Netmask"))
                        row.addElement(netmaskAddress(routeIndex));
                    if (columns[j].getField().getName().equals("Next Hop")) {
                        columns[j].getField().setValue(nextHopAddress(routeIndex));
                        row.addElement(nextHopAddress(routeIndex));
                    }
                    if (columns[j].getField().getName().equals("Layer 2 Interface name")) {
                        // A missing interface is looked up as index 0; an index vlanManager does
                        // not know gives an empty name.
                        if (interfaceIndex == null)
                            interfaceIndex = "0";
                        PortEntry portentry = vlanManager.findVlan(new Integer(interfaceIndex));
                        if (portentry != null)
                            row.addElement(portentry.getName());
                        else
                            row.addElement("");
                    }
                    if (columns[j].getField().getName().equals("Static Preference"))
                        row.addElement(new Integer(lastSegment(routeIndex)));
                    // Every other column with a descriptor takes the next walked value in turn, so
                    // walked values must arrive in this column order.
                    if (!columns[j].getField().getName().equals("Destination") && !columns[j].getField().getName().equals("Netmask") && !columns[j].getField().getName().equals("Next Hop") && !columns[j].getField().getName().equals("Layer 2 Interface name") && !columns[j].getField().getName().equals("Static Preference"))
                        row.addElement(((VarBind2) vector.elementAt(i++)).getValue());
                }

            // Element 6 is Cost. Without a cost, no row is returned; otherwise Redistribute at 5
            // becomes 2 for cost 16 and 1 for any other cost.
            Integer integer = (Integer) row.elementAt(6);
            if (integer == null)
                return null;
            if (integer.intValue() == 16)
                row.setElementAt(new Integer(2), 5);
            else
                row.setElementAt(new Integer(1), 5);
            return row;
        }

        // Builds destination.netmask.interface.nextHop.preference
        public String buildInstanceKey(Vector vector) {
            String nextHop = null;
            String preference = null;
            String interfaceIndex = "0";
            if (validator.getRowLabel(vector) != null)
                return validator.getRowLabel(vector);
            StringBuffer stringbuffer = new StringBuffer();
            for (int i = 0; i < vector.size(); i++)
                if (columns[i + 1].isEditable()) {
                    // The three trailing parts are collected separately, so only the leading
                    // address parts get a separating dot here.
                    if (!stringbuffer.toString().equals("") && !columns[i + 1].getField().getName().equals("Next Hop") && !columns[i + 1].getField().getName().equals("Static Preference") && !columns[i + 1].getField().getName().equals("Layer 2 Interface name"))
                        stringbuffer.append(".");
                    if (columns[i + 1].getField().getName().equals("Next Hop") || columns[i + 1].getField().getName().equals("Static Preference") || columns[i + 1].getField().getName().equals("Layer 2 Interface name")) {
                        if (columns[i + 1].getField().getName().equals("Next Hop")) {
                            if (vector.elementAt(i) != null && !vector.elementAt(8).toString().equals("1"))
                                nextHop = vector.elementAt(i).toString();
                            else
                                nextHop = "0.0.0.0";
                        }
                        if (columns[i + 1].getField().getName().equals("Static Preference")) {
                            // Discard (2) keys preference as 0.
                            if (!vector.elementAt(8).toString().equals("2"))
                                preference = vector.elementAt(i).toString();
                            else
                                preference = "0";
                        }
                        // Only Via (1) and DHCP (3) put a real interface in the key; other types
                        // keep 0.
                        if (columns[i + 1].getField().getName().equals("Layer 2 Interface name") && (vector.elementAt(8).toString().equals("1") || vector.elementAt(8).toString().equals("3")))
                            try {
                                Integer.parseInt(vector.elementAt(i).toString());
                                interfaceIndex = vector.elementAt(i).toString();
                            } catch (NumberFormatException numberformatexception) {
                                // A name instead of a number is resolved to its VLAN index; a name
                                // vlanManager does not know keeps 0.
                                PortEntry vlan = vlanManager.findVlanByName(vector.elementAt(i).toString());
                                if (vlan != null)
                                    interfaceIndex = vlan.getIndex().toString();
                            }
                    } else {
                        stringbuffer.append(vector.elementAt(i).toString());
                    }
                }

            stringbuffer.append((new StringBuffer()).append(".").append(interfaceIndex).toString());
            stringbuffer.append((new StringBuffer()).append(".").append(nextHop).toString());
            stringbuffer.append((new StringBuffer()).append(".").append(preference).toString());
            System.out.println((new StringBuffer()).append("************The index is: ").append(stringbuffer).append("**************").toString());
            return stringbuffer.toString();
        }

        public boolean isCellEditable(int i, int j) {
            // Row state comes from getRowState and is taken as 1 if that throws; the route type
            // code comes from element 9 of the row vector. In state 1, Route Type is editable. The
            // interface (4) is then locked for Discard and Regular, and Next Hop (3) for Via,
            // Discard and DHCP. In any state, Discard locks Redistribute, Cost and Permanent (5 to
            // 7). Example: a state 1 Regular row allows Next Hop but not the interface, as the
            // form does.
            int k;
            try {
                k = getRowState(i);
            } catch (Exception exception) {
                exception.printStackTrace();
                k = 1;
            }
            int l = ((Integer) getRowVector(i).elementAt(9)).intValue();
            if (j == 9 && k == 1)
                return true;
            if (j == 4 && k == 1 && (l == 2 || l == 4))
                return false;
            if (j == 3 && k == 1 && (l == 2 || l == 1 || l == 3))
                return false;
            if (j == 9 && k == 1)
                return true;
            return (j != 6 && j != 7 && j != 5 || l != 2) && super.isCellEditable(i, j);
        }


        public StaticRoutingTableModel(IpAddress ipaddress, RowActions rowactions) {

            super(ipaddress, rowactions);

        }
    }

}
