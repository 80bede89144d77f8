/*
 * Shows an SNMP table of IP interfaces as an editable Swing table and turns the user's edits into
 * SNMP writes. createColumns builds eleven cell editors, each bound to an OID column under the
 * same table subtree, and builds the VLAN list that the combo column reads. getModel lazily builds
 * a table model: its buildRow turns fetched variable bindings into rows, and its commitEdits walks
 * the rows by state. It hands rows in states 1, 3 and 4 to the model's validator to create, update
 * or delete, after isRowValid checks the address and mask. Loading runs on its own thread, which
 * reloads the VLAN column before the base loader starts.
 */
package unnamed;

import java.util.Vector;

import javax.swing.CellEditor;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import lucent.jdmf.viewlayer.form.FieldInt;
import lucent.util.ViewUtils;

/**
 * Serves as both the panel that owns the model and the RowActions target whose createRow,
 * deleteRow and isDuplicable drive the SNMP writes for one row at a time.
 */
public class IpInterfaceTable extends TablePanelBase implements RowActions {
   public VlanManagerBase addressModel;
   /**
    * Static, so every instance shares it; getSelectedEntries returns this same Vector, and
    * deleteSelected clones each entry before changing it.
    */
   public static Vector rowCache = new Vector();
   /**
    * Matches the status value for which buildRow drops a fetched entry.
    */
   public final int notReadyStatus = 3;
   /**
    * The same value createRow writes to the status column to begin a new row.
    */
   public final int createAndWaitStatus = 5;
   public final int noneStatus = 0;
   /**
    * These five caches are filled on first use through class$ and reused by every later
    * createColumns call.
    */
   public static Class textFieldVisualClass;
   public static Class comboBoxVisualClass;
   public static Class comboBoxClass;
   public static Class checkBoxVisualClass;
   public static Class booleanClass;

   public IpInterfaceTable(String name) {
      super(name);
   }

   public String toString() {
      return "IP Interfaces";
   }

   /**
    * Builds the model on the first call and returns that same instance afterwards.
    */
   public SnmpTableModel getModel() {
      if (this.model == null) {
         this.model = new SnmpTableModel(this.oid, this) {
            public final int mode = 1;
            // Holds the enclosing table so commitEdits can use its toString as the dialog title.
            private final IpInterfaceTable ipTable;

            {
               this.ipTable = IpInterfaceTable.this;
            }

            public Vector buildRow(Vector varBinds) {
               // Element 4 of the fetched bindings is the row status; entries with status 3
               // (notReadyStatus) return null instead of a row.
               int status = ((Integer)((VarBind2)varBinds.elementAt(4)).getValue()).intValue();
               if (status == 3) {
                  return null;
               } else {
                  Vector row = new Vector();
                  // Element 0 is the row state, not a column value; 2 marks an unchanged row,
                  // which commitEdits leaves alone.
                  row.addElement(new Integer(2));
                  int bindIndex = 0;

                  // Column 0 is skipped because slot 0 already holds the state. bindIndex advances
                  // only for columns that have a descriptor, so bindings must arrive in the order
                  // of those columns: if columns 1 and 3 have descriptors and 2 has none, column 1
                  // gets binding 0, column 2 its default and column 3 binding 1.
                  for(int column = 1; column < this.columns.length; ++column) {
                     if (this.columns[column].getDescriptor() == null) {
                        row.addElement(this.columns[column].getDefaultValue());
                     } else {
                        VarBind2 varBind = (VarBind2)varBinds.elementAt(bindIndex++);
                        row.addElement(varBind.getValue());
                     }
                  }

                  return row;
               }
            }

            // Reads element 1 as the address, element 2 as the mask and requires element 3 to be
            // neither empty nor "0", reporting the first problem found through ViewUtils.
            public boolean isRowValid(Vector row) {
               System.out.println("checkLegality " + row);
               if (row.size() >= 1 && row.elementAt(1) != null && row.elementAt(2) != null && !row.elementAt(3).toString().equals("0") && !row.elementAt(3).toString().equals("")) {
                  IpAddress address = (IpAddress)row.elementAt(1);
                  IpAddress mask = (IpAddress)row.elementAt(2);
                  byte[] addressBytes = address.getBytes();
                  byte[] maskBytes = mask.getBytes();
                  if (addressBytes[0] != 0 && addressBytes[0] != 127 && (addressBytes[0] != -1 || addressBytes[1] != -1 || addressBytes[2] != -1 || addressBytes[3] != -1)) {
                     if (maskBytes[0] != -1) {
                        ViewUtils.reportError("The mask you've entered is illegal");
                        return false;
                     } else if (maskBytes[0] == -1 && maskBytes[1] == -1 && maskBytes[2] == -1 && maskBytes[3] == -1) {
                        ViewUtils.reportError("The mask you've entered is illegal");
                        return false;
                     } else if ((addressBytes[0] & ~maskBytes[0]) != 0 || (addressBytes[1] & ~maskBytes[1]) != 0 || (addressBytes[2] & ~maskBytes[2]) != 0 || (addressBytes[3] & ~maskBytes[3]) != 0) {
                        // the host part must be neither all zeros nor all ones
                        if ((addressBytes[0] & ~maskBytes[0]) != ~maskBytes[0] || (addressBytes[1] & ~maskBytes[1]) != ~maskBytes[1] || (addressBytes[2] & ~maskBytes[2]) != ~maskBytes[2] || (addressBytes[3] & ~maskBytes[3]) != ~maskBytes[3]) {
                           return true;
                        }
                     }

                     ViewUtils.reportError("IP/Mask combination illegal ");
                     return false;
                  } else {
                     ViewUtils.reportError("The ip address you've entered is illegal");
                     return false;
                  }
               } else {
                  ViewUtils.reportError("Some Parameters are missing");
                  return false;
               }
            }

            // Commits pending edits in two passes and returns false at the first failure, leaving
            // rows before it already committed (state 2) and later rows untouched.
            public boolean commitEdits() {
               this.table.getSelectionModel().clearSelection();
               CellEditor editor = this.table.getCellEditor();
               boolean prompted = false;
               if (editor != null) {
                  // Stopping the active editor writes its value into the model, so the passes
                  // below check what the user typed.
                  editor.stopCellEditing();
               }

               int state;
               // Asks at most once: the loop ends after the first row in state 3 whose value 5 is
               // 1. Option type 0 is YES_NO_OPTION and message type 3 is QUESTION_MESSAGE; only
               // choosing "no" (index 1) cancels, so closing the dialog (-1) carries on.
               for(int rowIndex = 0; rowIndex < this.getDataVector().size() && !prompted; ++rowIndex) {
                  state = ((Integer)this.getRowVector(rowIndex).elementAt(0)).intValue();
                  this.currentRow = rowIndex;
                  Integer enabled = (Integer)this.getRowValues(rowIndex).elementAt(5);
                  if (enabled != null && enabled.intValue() == 1 && state == 3) {
                     prompted = true;
                     if (JOptionPane.showOptionDialog(TableNode.mainPanel, "You are about to update enabled interfaces. This may have side effects.\nDo you want to continue?", this.ipTable.toString(), 0, 3, null, new Object[]{"yes", "no"}, "yes") == 1) {
                        return false;
                     }
                  }
               }

               for(int rowIndex = 0; rowIndex < this.getDataVector().size(); ++rowIndex) {
                  state = ((Integer)this.getRowVector(rowIndex).elementAt(0)).intValue();
                  // currentRow is set before each validator call because commitRow, reached
                  // through createRow and isDuplicable, acts on that row.
                  this.currentRow = rowIndex;
                  switch(state) {
                  case 1:
                     if (!this.isRowValid(this.getRowValues(rowIndex)) || !this.validator.createRow(this.getRowValues(rowIndex))) {
                        this.table.getSelectionModel().setSelectionInterval(rowIndex, rowIndex);
                        return false;
                     }

                     // Marking the row 2 keeps a later commitEdits from creating it again.
                     this.getRowVector(rowIndex).setElementAt(new Integer(2), 0);
                     break;
                  case 3:
                     if (!this.isRowValid(this.getRowValues(rowIndex)) || !this.validator.isDuplicable(this.getRowValues(rowIndex))) {
                        this.table.getSelectionModel().setSelectionInterval(rowIndex, rowIndex);
                        return false;
                     }

                     this.getRowVector(rowIndex).setElementAt(new Integer(2), 0);
                     break;
                  case 4:
                     if (!this.validator.deleteRow(this.getRowValues(rowIndex))) {
                        this.table.getSelectionModel().setSelectionInterval(this.indexes[rowIndex], this.indexes[rowIndex]);
                        return false;
                     }

                     // The post-decrement makes the loop revisit this index, which now holds the
                     // next row; the case then falls into the empty case 2.
                     this.removeRow(rowIndex--);
                  case 2:
                  }
               }

               return true;
            }

            // For a row in state 1, an address whose text is empty is replaced by null, so the
            // base commit sees no address rather than an empty one.
            public int commitRow() {
               if (this.getRowState(this.currentRow) == 1) {
                  Vector row = this.getRowVector(this.currentRow);
                  Object address = row.elementAt(1);
                  if (address != null && address.toString().equals("")) {
                     row.setElementAt(null, 1);
                  }
               }

               return super.commitRow();
            }
         };
      }

      return this.model;
   }

   public void startLoader() {
      // The refresh runs on the calling thread; the VLAN reload and the table load then run on a
      // new thread through run.
      ActionGroup.refresh();
      (new Thread(this)).start();
   }

   /**
    * Runs on the loader thread; the VLAN choices in column 3 are reloaded before any rows are
    * loaded.
    */
   public void run() {
      ((SnmpTableModel)this.model).stopped = false;
      ((ComboColumn)this.columns[3]).reload();
      // stopped is cleared just before the reload; if it becomes set during the reload, the base
      // loader is not started.
      if (!((SnmpTableModel)this.model).stopped) {
         super.startLoader();
      } else {
         System.out.println("m_model.m_shouldStop is " + ((SnmpTableModel)this.model).stopped);
      }

   }

   /**
    * Builds the eleven column editors; addressModel is created first because the VLAN combo editor
    * at index 3 reads from it. Each editor binds to one column OID under .1.3.6.1.4.1.81.31.1.2.1,
    * and indices 4 and 5 share column 8, the status column that createRow and deleteRow write.
    */
   public FieldCellEditor[] createColumns() {
      FieldCellEditor[] editors = new FieldCellEditor[11];
      this.addressModel = new VlanManagerBase(this.oid);
      // Each class lookup goes through class$ only while its cache field is null, then reuses the
      // cached Class.
      editors[0] = new FieldCellEditor(new StringField("Interface Name", "Interface Name", true, true, textFieldVisualClass == null ? (textFieldVisualClass = class$("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldVisualClass, null, null, null, null), false, false, (ImageIcon)null, new Oid(".1.3.6.1.4.1.81.31.1.2.1.11"), (Class)null, true, false);
      editors[1] = new FieldCellEditor(new IpAddressValidator("IP Address", "IP Address", true, true, textFieldVisualClass == null ? (textFieldVisualClass = class$("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldVisualClass, null, null, null, null), true, true, (ImageIcon)null, new Oid(".1.3.6.1.4.1.81.31.1.2.1.1"), (Class)null, true, false);
      editors[2] = new FieldCellEditor(new IpAddressValidator("IP Netmask", "IP Netmask", true, true, textFieldVisualClass == null ? (textFieldVisualClass = class$("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldVisualClass, null, null, null, null, "The value should be a Netmask"), false, false, (ImageIcon)null, new Oid(".1.3.6.1.4.1.81.31.1.2.1.2"), (Class)null, true, false);
      StringField vlanField = new StringField("VLAN Name", "VLAN Name", true, true, comboBoxVisualClass == null ? (comboBoxVisualClass = class$("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual")) : comboBoxVisualClass, null, null, null, null);
      editors[3] = new ComboColumn(this.addressModel, 1, false, vlanField, false, false, (ImageIcon)null, new Oid(".1.3.6.1.4.1.81.31.1.2.1.3"), comboBoxClass == null ? (comboBoxClass = class$("javax.swing.JComboBox")) : comboBoxClass, true, false);
      editors[4] = new FieldCellEditor(new FieldInt("Status", "Status", true, true, checkBoxVisualClass == null ? (checkBoxVisualClass = class$("lucent.jdmf.viewlayer.form.CheckBoxFieldVisual")) : checkBoxVisualClass, new String[][]{{"Status"}, {"1", "Enable"}, {"2", "Disable"}}, null, null, null), false, false, (ImageIcon)null, new Oid(".1.3.6.1.4.1.81.31.1.2.1.8"), booleanClass == null ? (booleanClass = class$("java.lang.Boolean")) : booleanClass, true, false);
      editors[5] = new FieldCellEditor(new FieldInt("Backup Status", "Backup Status", false, false, checkBoxVisualClass == null ? (checkBoxVisualClass = class$("lucent.jdmf.viewlayer.form.CheckBoxFieldVisual")) : checkBoxVisualClass, new String[][]{{"Status"}, {"1", "Enable"}, {"2", "Disable"}}, null, null, null), false, false, (ImageIcon)null, new Oid(".1.3.6.1.4.1.81.31.1.2.1.8"), booleanClass == null ? (booleanClass = class$("java.lang.Boolean")) : booleanClass, true, false);
      // Editors 6 to 10 carry a default taken from their option lists (2, 1, 2, 4 and 1); here 2
      // means Disable.
      editors[6] = new FieldCellEditor(new FieldInt("Directed Broadcast", "Directed Broadcast", true, true, checkBoxVisualClass == null ? (checkBoxVisualClass = class$("lucent.jdmf.viewlayer.form.CheckBoxFieldVisual")) : checkBoxVisualClass, new String[][]{{"Directed Broadcast"}, {"1", "Enable"}, {"2", "Disable"}}, new Integer(2), null, null), false, false, (ImageIcon)null, new Oid(".1.3.6.1.4.1.81.31.1.2.1.5"), booleanClass == null ? (booleanClass = class$("java.lang.Boolean")) : booleanClass, true, true);
      editors[7] = new FieldCellEditor(new FieldInt("Broadcast Address", "Broadcast Address", true, true, comboBoxVisualClass == null ? (comboBoxVisualClass = class$("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual")) : comboBoxVisualClass, new String[][]{{"0", "Zero Fill"}, {"1", "One Fill"}}, new Integer(1), null, null), false, false, (ImageIcon)null, new Oid(".1.3.6.1.4.1.81.31.1.2.1.6"), comboBoxClass == null ? (comboBoxClass = class$("javax.swing.JComboBox")) : comboBoxClass, true, true);
      editors[8] = new FieldCellEditor(new FieldInt("Proxy ARP", "Proxy ARP", true, true, checkBoxVisualClass == null ? (checkBoxVisualClass = class$("lucent.jdmf.viewlayer.form.CheckBoxFieldVisual")) : checkBoxVisualClass, new String[][]{{"Proxy ARP"}, {"1", "Enable"}, {"2", "Disable"}}, new Integer(2), null, null), false, false, (ImageIcon)null, new Oid(".1.3.6.1.4.1.81.31.1.2.1.7"), booleanClass == null ? (booleanClass = class$("java.lang.Boolean")) : booleanClass, true, true);
      editors[9] = new FieldCellEditor(new FieldInt("Netbios Rebroadcast", "Netbios Rebroadcast", true, true, comboBoxVisualClass == null ? (comboBoxVisualClass = class$("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual")) : comboBoxVisualClass, new String[][]{{"3", "both"}, {"4", "disable"}}, new Integer(4), null, null), false, false, (ImageIcon)null, new Oid(".1.3.6.1.4.1.81.31.1.2.1.12"), comboBoxClass == null ? (comboBoxClass = class$("javax.swing.JComboBox")) : comboBoxClass, true, true);
      editors[10] = new FieldCellEditor(new FieldInt("Redirects", "Redirects", true, true, checkBoxVisualClass == null ? (checkBoxVisualClass = class$("lucent.jdmf.viewlayer.form.CheckBoxFieldVisual")) : checkBoxVisualClass, new String[][]{{"ICMP Redirect Status"}, {"1", "Enable"}, {"2", "Disable"}}, new Integer(1), null, null), false, false, (ImageIcon)null, new Oid(".1.3.6.1.4.1.81.31.1.2.1.13"), booleanClass == null ? (booleanClass = class$("java.lang.Boolean")) : booleanClass, true, true);
      return editors;
   }

   /**
    * Creates the current row on the agent: writes 5 (createAndWaitStatus) to the status column,
    * then commits the row's values through the model's commitRow. A non-zero result from either
    * step counts as failure.
    */
   public boolean createRow(Vector row) {
      String vlanName = (String)row.elementAt(3);
      this.addressModel.deleteVlan(vlanName);
      if (this.getModel().setValue(new Oid(".1.3.6.1.4.1.81.31.1.2.1.8"), new Integer(5)) == 0) {
         if (this.getModel().commitRow() == 0) {
            return true;
         }

         ViewUtils.reportError(ErrorMessages.getMessage(this.getModel().setter.getErrorStatus()));
         // Writing 6, the SNMP RowStatus destroy value, asks the agent to remove the row the
         // status write started, because the value commit failed.
         this.getModel().setValue(new Oid(".1.3.6.1.4.1.81.31.1.2.1.8"), new Integer(6));
      } else {
         ViewUtils.reportError("The interface is not valid or already exists");
      }

      return false;
   }

   /**
    * Destroys the current row by writing 6 to its status column; on a non-zero result it returns
    * false, and commitEdits then stops before removeRow, so the row stays in the table.
    */
   public boolean deleteRow(Vector row) {
      if (this.getModel().setValue(new Oid(".1.3.6.1.4.1.81.31.1.2.1.8"), new Integer(6)) == 0) {
         return true;
      } else {
         ViewUtils.reportError("Deletion of row failed.");
         return false;
      }
   }

   /**
    * Commits an edited row. A null interface name passes the check and only an empty one is
    * refused. It uses this.model directly, so it relies on getModel having built the model
    * already, as it has when commitEdits calls it.
    */
   public boolean isDuplicable(Vector row) {
      String interfaceName = (String)row.elementAt(0);
      if (interfaceName != null && interfaceName.toString().equals("")) {
         ViewUtils.reportError("Interface Name must be specified");
         return false;
      } else {
         String vlanName = (String)row.elementAt(3);
         this.addressModel.deleteVlan(vlanName);
         if (this.model.commitRow() == 0) {
            return true;
         } else {
            ViewUtils.reportError("Failed to update the interface");
            return false;
         }
      }
   }

   public String getRowLabel(Vector row) {
      return null;
   }

   /**
    * Returns the shared static cache itself, so every instance sees the same entries.
    */
   public Vector getSelectedEntries() {
      return rowCache;
   }

   /**
    * For each cached entry, appends a new model row and tests a copy of the entry against it; any
    * result from validateRow other than -2 discards that new row and restores the table's earlier
    * selection.
    */
   public void deleteSelected() {
      int[] selectedRows = TableNode.table.getSelectedRows();

      for(int entryIndex = 0; entryIndex < this.getSelectedEntries().size(); ++entryIndex) {
         int newRow = this.model.addNewRow();
         // Cloning keeps the cached entry unchanged when its VLAN name is blanked below because
         // addressModel does not know it.
         Vector entry = (Vector)((Vector)this.getSelectedEntries().elementAt(entryIndex)).clone();
         if (this.addressModel.findVlanByName((String)entry.elementAt(3)) == null) {
            entry.setElementAt(new String(""), 3);
         }

         if (this.model.validateRow(entry, newRow) != -2) {
            this.model.removeIndexedRow(newRow);
            if (selectedRows != null && selectedRows.length > 0) {
               // setSelectionInterval replaces the selection with the first saved row, and the
               // loop then adds each saved row back.
               TableNode.table.getSelectionModel().setSelectionInterval(selectedRows[0], selectedRows[0]);

               for(int selIndex = 0; selIndex < selectedRows.length; ++selIndex) {
                  TableNode.table.getSelectionModel().addSelectionInterval(selectedRows[selIndex], selectedRows[selIndex]);
               }
            }
         }
      }

      // Drops any editor still open on the shared table.
      if (TableNode.table.isEditing()) {
         TableNode.table.removeEditor();
      }

   }

   /**
    * Resolves a class by name and rethrows ClassNotFoundException as NoClassDefFoundError, an
    * unchecked error, so it can be called inside the field expressions in createColumns.
    */
   public static Class class$(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
