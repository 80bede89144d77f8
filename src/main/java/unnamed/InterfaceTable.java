/*
 * Shows and edits an SNMP table of IP interfaces as a Swing table. getModel lazily builds an
 * SnmpTableModel subclass that turns SNMP var binds into row vectors, checks address and mask
 * pairs, and on commit walks the rows by the state code kept in column 0, calling the model's
 * validator for create (1), update (3) and delete (4) rows. The createRow, deleteRow and
 * isDuplicable hooks write the status OID and commit through the model. startLoader runs run on a
 * new thread, which reloads the VLAN combo column before the superclass loads the table. The
 * static rows vector is shared by every instance and feeds deleteSelected.
 */
package unnamed;

import java.util.Vector;

import javax.swing.CellEditor;
import javax.swing.JOptionPane;

import lucent.jdmf.viewlayer.form.FieldInt;
import lucent.util.ViewUtils;

/**
 * Acts both as the table panel and as the RowActions hooks, so the same object defines the columns
 * and performs the SNMP writes for each row.
 */
public class InterfaceTable extends TablePanelBase implements RowActions
{
    /**
     * Created anew each time createColumns runs; the VLAN combo column reads from it, and
     * createRow, isDuplicable and deleteSelected look up or delete VLAN names through it.
     */
    public VlanManagerBase ipStore;
    /**
     * Static, so every InterfaceTable instance shares the same saved entries; getSelectedEntries
     * hands out this very vector.
     */
    public static Vector rows = new Vector();
    public final int nameColumn = 5;
    /**
     * Index into the row values that commitEdits reads to decide whether a state 3 row is an
     * enabled interface (value 1).
     */
    public final int enabledColumn = 9;
    public final int unusedColumn = 0;//Placeholder column at the far left of the table

    // Needed for constructing the columns
    private static Class textFieldClass,
                         comboBoxFieldClass,
                         comboBoxClass,
                         checkBoxFieldClass,
                         booleanClass;

    public InterfaceTable(String oid)
    {
        // The oid passed here is kept by the superclass and is reused for the table model and the
        // VLAN store.
        super(oid);
    }


    public String toString()
    {
        // Also used as the title of the confirmation dialog in commitEdits.
        return "IP Interfaces";
    }


    // Override getter so we can choose our own SNMP table type
    public SnmpTableModel getModel()
    {
        // Built once on first call and kept in the model field, so later calls return the same
        // instance with its row states.
        if (model == null)
        {
            return model = new SnmpTableModel(oid, this)
            {

                public final int kind = 1;

                // A row whose eighth var bind holds 3 yields null instead of values. Otherwise
                // column 0 is set to 2, the state that commitEdits treats as done, so freshly
                // loaded rows are not sent again.
                public Vector buildRow(Vector vars)
                {
                    // Rows in state 3 get no values
                    if (((Integer)((VarBind2)vars.elementAt(7)).getValue()).intValue() == 3)
                    {
                        return null;
                    }
                    else
                    {
                        int vindex = 0;
                        Vector rowValues = new Vector();

                        // for unused column at the far left
                        rowValues.addElement( new Integer( 2 ) );

                        // vindex advances only for columns that have a descriptor, so the var
                        // binds must arrive in the same order as those columns; for example, if
                        // columns[1] has no descriptor it gets its default and columns[2] takes
                        // vars[0].
                        for (int i = 1; i < columns.length; i++)
                        {
                            // need to skip over columns just for visual
                            if (columns[i].getDescriptor() == null)
                                rowValues.addElement(columns[i].getDefaultValue());
                            else
                                rowValues.addElement(((VarBind2)vars.elementAt(vindex++)).getValue());
                        }
                        return rowValues;
                    }
                }

                public boolean isRowValid(Vector rowValues)
                {
                    System.out.println("checkLegality "+rowValues);
                    // Reports a missing parameter and rejects the row when the address or mask is
                    // null, or when element 3 is 0 or blank.
                    if (rowValues.size() < 1 || rowValues.elementAt(1) == null ||
                            rowValues.elementAt(2) == null ||
                            rowValues.elementAt(3).toString().equals("0") ||
                            rowValues.elementAt(3).toString().equals(""))
                    {
                        ViewUtils.reportError( "Some Parameters are missing");
                        return false;
                    }

                    // Assumes elements 1 and 2 hold IpAddress objects; the casts fail otherwise.
                    IpAddress ipAddress = (IpAddress) rowValues.elementAt(1);
                    IpAddress netmask = (IpAddress) rowValues.elementAt(2);
                    byte[] ipBytes = ipAddress.getBytes();
                    byte[] netmaskBytes = netmask.getBytes();


                    // Bytes are signed, so -1 stands for 255; this rejects a first octet of 0 or
                    // 127 and the all-255 address.
                    if (ipBytes[0] == 0 ||
                        ipBytes[0] == 127 ||      // loopback
                        (ipBytes[0] == -1 && ipBytes[1] == -1 && ipBytes[2] == -1 && ipBytes[3] == -1))
                    {
                        ViewUtils.reportError( "The ip address you've entered is illegal");
                        return false;
                    }
                    else if (netmaskBytes[0] != -1)
                    {
                        ViewUtils.reportError( "The mask you've entered is illegal");
                        return false;
                    }
                    else if ((netmaskBytes[0] == -1) && (netmaskBytes[1] == -1) && (netmaskBytes[2] == -1) && (netmaskBytes[3] == -1))
                    {
                        ViewUtils.reportError( "The mask you've entered is illegal");
                        return false;
                    }
                    else if (((ipBytes[0] & (~(netmaskBytes[0]))) == 0 &&
                              (ipBytes[1] & (~(netmaskBytes[1]))) == 0 &&
                              (ipBytes[2] & (~(netmaskBytes[2]))) == 0 &&
                              (ipBytes[3] & (~(netmaskBytes[3]))) == 0 )
                            ||
                             ((ipBytes[0] & (~(netmaskBytes[0]))) == (~(netmaskBytes[0])) &&
                              (ipBytes[1] & (~(netmaskBytes[1]))) == (~(netmaskBytes[1])) &&
                              (ipBytes[2] & (~(netmaskBytes[2]))) == (~(netmaskBytes[2])) &&
                              (ipBytes[3] & (~(netmaskBytes[3]))) == (~(netmaskBytes[3])) ))

                    {
                        ViewUtils.reportError( "IP/Mask combination illegal ");
                        return false;
                    }

                    return true;
                }

                public boolean commitEdits()
                {
                    // Selection is cleared first so that only a failing row ends up selected when
                    // the method returns false.
                    table.getSelectionModel().clearSelection();

                    // Kill the editor if one exists since, whether or not the data
                    // will be committed, we want the editor to be removed.
                    CellEditor editor;

                    // Stopping the editor pushes any half-typed value into the model before the
                    // rows are read.
                    if ((editor = table.getCellEditor()) != null)
                        editor.stopCellEditing();


                    int rs;
                    boolean restartWarning = false;


                    // Check to see if we're updating any enabled interfaces
                    for (int i=0; i < getDataVector().size(); i++)
                    {
                        if ( restartWarning )
                            break;

                        rs = ( (Integer)(getRowVector(i)).elementAt(0) ).intValue();

                        currentRow = i;
                        Integer enabled = (Integer)getRowValues(i).elementAt(enabledColumn);

                        if ( ( enabled != null ) && (enabled.intValue() == 1) && ( rs == 3 ) )
                            restartWarning = true;
                    }

                    // Ask before updating enabled interfaces.
                    if ( ( restartWarning ) && ( JOptionPane.showOptionDialog( TableNode.mainPanel,
                             "You are about to update enabled interfaces. This may have side effects.\nDo you want to continue?",
                             InterfaceTable.this.toString(), JOptionPane.YES_NO_OPTION,
                             JOptionPane.QUESTION_MESSAGE, null, new Object []{ "yes", "no" }, "yes")
                         == JOptionPane.NO_OPTION ) )
                       return false;


                    // Rows are handled one by one in table order; a failure returns at once,
                    // leaving earlier rows already committed and marked 2.
                    for (int i=0; i < getDataVector().size(); i++)
                    {
                        rs = ( (Integer)(getRowVector(i)).elementAt(0) ).intValue();

                        // currentRow must be set before the validator calls, because commitRow
                        // reads it to find the row to send.
                        currentRow = i;

                        switch (rs)
                        {
                            // New row: it must pass isRowValid and the validator's createRow
                            // before it is marked done.
                            case 1:
                                if (isRowValid(getRowValues(i)) && validator.createRow(getRowValues(i)))
                                {
                                    getRowVector(i).setElementAt(new Integer(2), 0);   // mark done
                                }
                                else
                                {
                                    table.getSelectionModel().setSelectionInterval(i, i);

                                    return false;
                                }
                                break;

                            // Edited row: same checks, but the validator's isDuplicable commits it
                            // instead.
                            case 3:
                                if (isRowValid(getRowValues(i)) && validator.isDuplicable(getRowValues(i)))
                                {
                                    getRowVector(i).setElementAt(new Integer(2), 0);   // mark done
                                }
                                else
                                {
                                    table.getSelectionModel().setSelectionInterval(i, i);

                                    return false;
                                }
                                break;

                            // Row marked for deletion; rows in state 2 or any other code fall
                            // through the switch untouched.
                            case 4:
                                if (validator.deleteRow(getRowValues( i )))
                                {
                                    // After removeRow the next row moves into slot i, so i is
                                    // stepped back to avoid skipping it.
                                    removeRow(i--); // decrement so that we compensate for the removed row
                                }
                                else
                                {
                                    table.getSelectionModel().setSelectionInterval(indexes[i], indexes[i]);
                                    return false;
                                }
                                break;
                        }
                    }

                    return true;    // OK to end editing.
                }


                // Returns the superclass result unchanged; createRow and isDuplicable treat 0 as
                // success.
                public int commitRow()
                {
                    int res = 0;

                    // For a row in state 1, an empty value in column 1 is sent as null.
                    int rowState = getRowState(currentRow);

                    // Only for new rows: an empty string in element 1 is replaced by null before
                    // the superclass sends the row.
                    if (rowState == 1)
                    {
                        Vector rowVector = getRowVector(currentRow);
                        Object broadcast = rowVector.elementAt(1);

                        if ((broadcast != null) && (broadcast.toString()).equals(""))
                            rowVector.setElementAt(null, 1);
                    }

                    // use parent's commit method
                    res = super.commitRow();

                    return ( res );
                }
            };

        }
        return model;
    }



    public void startLoader()
    {
        // ActionGroup is refreshed on the calling thread before loading starts in the background.
        ActionGroup.refresh();

        // The thread runs this object's run method.
        new Thread(this).start();
    }


    public void run()
    {
        // Clear the model's stop flag before reloading the combo columns
        ( (SnmpTableModel)model ).stopped = false;
        
        ((ComboColumn) columns[3]).reload();

        // If loading was stopped while the VLAN names were being fetched, the table load is
        // skipped. super.startLoader is called rather than this override, so no new thread is
        // started.
        if (!(((SnmpTableModel)model).stopped))
        {
           super.startLoader();
        }
        else
            System.out.println( "m_model.m_shouldStop is " + ( (SnmpTableModel)model ).stopped );
    }


    // Define the columns that are in this table.
    public FieldCellEditor[] createColumns()
    {
        // Store used by the VLAN column.
        ipStore = new VlanManagerBase(oid);

        // Array elements are evaluated left to right, so each static Class field is assigned by
        // the first column that loads it before later columns reuse it; reordering the entries
        // would pass null to those later columns.
        return new FieldCellEditor[]
        {
        		
            // Interface Name Field
            new FieldCellEditor(new StringField("Interface Name", "Interface Name",
                true, true, textFieldClass = loadClass(
                "lucent.jdmf.viewlayer.form.TextFieldFieldVisual"),
                null, null, null, null), false, false, null, new Oid(".1.3.6.1.4.1.81.31.1.2.1.11"), null, true, false),

            // IP Address Field
            new FieldCellEditor(new IpAddressValidator("IP Address", "IP Address",
                true, true, textFieldClass, null, null, null,null), true, true, null,
                new Oid(".1.3.6.1.4.1.81.31.1.2.1.1"), null, true, false),

            // Netmask Field
            new FieldCellEditor(new IpAddressValidator("IP Netmask", "IP Netmask",
                true, true, textFieldClass, null, null, null, null,
                "The value should be a Netmask"),
                false, false, null,
                new Oid(".1.3.6.1.4.1.81.31.1.2.1.2"), null, true, false),


            // VLAN Column
            new ComboColumn(ipStore, 1, false,
                new StringField("VLAN Name", "VLAN Name",
                true, true, comboBoxFieldClass = loadClass(
                "lucent.jdmf.viewlayer.form.ComboBoxFieldVisual"),
                null, null, null, null), false, false, null,
                new Oid(".1.3.6.1.4.1.81.31.1.2.1.3"), comboBoxClass = loadClass("javax.swing.JComboBox"), true, false),

            // Status Field
            new FieldCellEditor(new FieldInt("Status", "Status",
                true, true, checkBoxFieldClass = loadClass("lucent.jdmf.viewlayer.form.CheckBoxFieldVisual"),
                new String[][] {{"Status"}, {"1", "Enable"}, {"2", "Disable"} },
                null, null, null),
                false, false, null, new Oid(".1.3.6.1.4.1.81.31.1.2.1.8"), booleanClass = loadClass("java.lang.Boolean"), true, false),


                   // Backup Status Field
            new FieldCellEditor(new FieldInt("Backup Status", "Backup Status",
                false, false, checkBoxFieldClass,
                new String[][] {{"Status"}, {"1", "Enable"}, {"2", "Disable"} },
                null, null, null), false, false, null,
                new Oid(".1.3.6.1.4.1.81.31.1.2.1.8"), booleanClass, true, false),


            // Directed Broadcast Field
            new FieldCellEditor(new FieldInt("Directed Broadcast", "Directed Broadcast",
                true, true, checkBoxFieldClass,
                new String[][] {{"Directed Broadcast"}, {"1", "Enable"}, {"2", "Disable"} },
                new Integer(2), null, null), false, false, null,
                new Oid(".1.3.6.1.4.1.81.31.1.2.1.5"), booleanClass, true, true),

            // Broadcast Address (zero or 1 fill)
            new FieldCellEditor(new FieldInt("Broadcast Address", "Broadcast Address",
                true, true, comboBoxFieldClass,
                new String[][]{{"0", "Zero Fill"}, {"1", "One Fill"}},
                new Integer(1), null, null), false, false, null,
                new Oid(".1.3.6.1.4.1.81.31.1.2.1.6"), comboBoxClass, true, true),

            // Proxy ARP
            new FieldCellEditor(new FieldInt("Proxy ARP", "Proxy ARP",
                true, true, checkBoxFieldClass,
                new String[][] {{"Proxy ARP"}, {"1", "Enable"}, {"2", "Disable"} },
                new Integer(2), null, null), false, false, null,
                    new Oid(".1.3.6.1.4.1.81.31.1.2.1.7"), booleanClass, true, true),

           // Netbios Rebroadcast Field
           new FieldCellEditor(new FieldInt("Netbios Rebroadcast", "Netbios Rebroadcast",
                true, true, comboBoxFieldClass,
                new String[][] {{"3", "both"}, {"4", "disable"} },
                new Integer(4), null, null), false, false, null,
                new Oid(".1.3.6.1.4.1.81.31.1.2.1.12"), comboBoxClass, true, true),

            // ICMP Redirects (enable)
            new FieldCellEditor(new FieldInt("Redirects", "Redirects",
                true, true, checkBoxFieldClass,
                new String[][] {{"ICMP Redirect Status"}, {"1", "Enable"}, {"2", "Disable"} },
                new Integer(1), null, null), false, false, null,
                new Oid(".1.3.6.1.4.1.81.31.1.2.1.13"), booleanClass, true, true),
        };
    }

    // Hooks for implementing RowActions
    /*
Implements the hook for creating a new row.
    */
    public boolean createRow(final Vector rowValues)
    {

        // Element 5 is read as the name and removed from the VLAN store before the row is written.
        String name = (String)rowValues.elementAt(5);
        ipStore.deleteVlan(name);
        // A nonzero result from writing 5 to the status OID is reported as an invalid or existing
        // interface.
        if (getModel().setValue(new Oid(".1.3.6.1.4.1.81.31.1.2.1.8"), new Integer(5)) == 0) {
            if(getModel().commitRow() == 0)
            	return true;
            // When the commit fails, 6 is written to the same OID and the setter's error status is
            // shown; the method then returns false.
            getModel().setValue(new Oid(".1.3.6.1.4.1.81.31.1.2.1.8"), new Integer(6));
            ViewUtils.reportError(ErrorMessages.getMessage(getModel().setter.getErrorStatus()));
        } else {
            ViewUtils.reportError("The interface is not valid or already exists");
        }
		return false;
    }


    /*
Implements the hook for deleting a row.
     */
    public boolean deleteRow(final Vector rowValues)
    {
        // Only the status write is made; a result of 0 counts as success and nothing else is
        // committed here.
        if (getModel().setValue(new Oid(".1.3.6.1.4.1.81.31.1.2.1.8"), new Integer(6)) == 0) {
            return true;
        } else {
            ViewUtils.reportError("Deletion of row failed.");
        }
    	return false;
    }


    public boolean isDuplicable(Vector rowVector)
    {
//Verify that the interface name is not empty
        String name = (String)rowVector.elementAt(0);
        // Only an empty name is refused; a null name passes this check.
        if ((name != null) && (name.toString()).equals(""))
        {
            ViewUtils.reportError( "Interface Name must be specified");
            return false;
        }
        name = (String)rowVector.elementAt(5);
        ipStore.deleteVlan(name);
        // Reads the model field directly, so the model must already exist, as it does once
        // getModel has run.
        if (model.commitRow() == 0)
            return true;
        ViewUtils.reportError("Failed to update the interface");
        return false;
    }


    /**
     * Returns null: rows of this table have no label.
     */
    public String getRowLabel(Vector rowValues)
    {
        // Rows get no label, so callers receive null.
        return null;
    }

    /**
     * this method returns the rows vector
     */
    public Vector getSelectedEntries()
    {
        return rows;
    }

    /**
     * Copies each saved row into a newly added table row, removes that row
     * again and restores the table selection afterwards.
     */
    public void deleteSelected()
    {
        // The selection is taken before any rows are added so it can be restored afterwards.
        int[] indexes = TableNode.table.getSelectedRows();

        for (int i=0;i<getSelectedEntries().size();i++)
        {
            int index = model.addNewRow();
            // The stored entry is cloned, so the edits below change only the copy and not the
            // shared rows vector.
            Vector row = (Vector) ((Vector) getSelectedEntries().elementAt(i)).clone();

            // A VLAN name that the store no longer knows is blanked so the copied row does not
            // refer to it.
            if ( ipStore.findVlanByName((String)row.elementAt( 5 ) ) == null )
                row.setElementAt( new String( "" ), 5 );
            row.setElementAt( new String( "" ), 0 );

            row.setElementAt( null, 7 );
            // A result of -2 skips the removal, leaving the newly added row in the table.
            if ( model.validateRow( row, index ) == -2 )
                continue;
            model.removeIndexedRow( index );
            if ( indexes != null && indexes.length > 0 )
            {
                // restore the previously selected rows
                TableNode.table.getSelectionModel().setSelectionInterval( indexes[0], indexes[0] );
                // Selects the first saved index, then adds each saved index back to the selection.
                for ( int j = 0; j < indexes.length; j++ )
                    TableNode.table.getSelectionModel().addSelectionInterval( indexes[ j ], indexes[ j ] );
            }
        }
        // An editor still open on an added row is removed so it does not outlive its data.
        if (TableNode.table.isEditing())
            TableNode.table.removeEditor();
    }


    /**
     * Turns the checked ClassNotFoundException into an Error, so it can be called inside the
     * column array initializer without a try block.
     */
    private static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
