/*
 * Edits one row of a table model in a form with Set and Undo buttons. loadRow copies the row into
 * the fields, and handleChange enables Undo and locks the table read-only while edits are pending.
 * applyValues validates the fields and writes the row back to the model, and resetValues reloads
 * the row and unlocks the table. Table changes reload the row, so the form follows the model.
 */
package unnamed;

import java.awt.Container;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import lucent.jdmf.viewlayer.form.LabelFieldVisual;
import lucent.util.ViewUtils;

public class UndoableTablePanel extends FieldSizePolicy implements ConfigurableField, TableModelListener {
   public SnmpTableModel tableModel;
   public int row;
   public Vector pendingRows;

   public UndoableTablePanel(String name, FormField[] fields, Object key, Container parent, SnmpTableModel tableModel) {
      super(name, fields, key, parent);
      this.pendingRows = new Vector();
      this.addConfigurable(this);
      this.tableModel = tableModel;
      this.getResetButton().setIcon(new ImageIcon(ViewUtils.getImage("undo_cmd.gif")));
      this.getResetButton().setToolTipText("Undo");
      this.getSetButton().setIcon(new ImageIcon(ViewUtils.getImage("ok.gif")));
      this.getSetButton().setToolTipText("Set");
   }

   public void loadRow(Vector values, int row) {
      this.row = row;
      this.tableModel.getColumns();
      this.tableModel.getRowState(row);
      this.detachListeners();
      boolean readOnlyOriginal = this.tableModel.isReadOnly();
      if(readOnlyOriginal) {
         this.tableModel.setReadOnly(false);
      }

      for(int i = 0; i < this.fields.length; ++i) {
         // Field i shows model column i + 1. Editability is read while the read-only flag is
         // cleared, and the flag is restored afterwards.
         this.fields[i].setValue(values.elementAt(i));
         this.fields[i].setEditable(this.tableModel.isCellEditable(row, i + 1));
      }

      // Listeners stay detached here; callers such as resetValues reattach them.
      this.refreshFields();
      this.tableModel.setReadOnly(readOnlyOriginal);
   }

   public void applyValues() {
      Vector addRows = new Vector();

      // leave everything unchanged while any field that needs a value still lacks one
      for(int i = 0; i < this.fields.length; ++i) {
         if(!(this.fields[i].getVisual() instanceof LabelFieldVisual) && (this.fields[i].isShown() || this.tableModel.getColumns()[i + 1].isChecked()) && !this.fields[i].validateValue()) {
            return;
         }
      }

      for(int i = 0; i < this.fields.length; ++i) {
         addRows.addElement(this.fields[i].getValue());
      }

      // A row that the model rejects leaves the form and its pending edits untouched.
      if(!this.tableModel.isRowValid(addRows)) {
         return;
      }

      this.tableModel.validateRow(addRows, this.row);
      this.getSetButton().setEnabled(false);
      // Reloading from the model discards the form's copy and disables both buttons.
      this.resetValues();
   }

   public void resetValues() {
      this.detachListeners();
      this.loadRow(this.tableModel.getRowValues(this.row), this.row);
      this.refreshFields();
      this.attachListeners();
      this.getSetButton().setEnabled(false);
      this.getResetButton().setEnabled(false);
      this.tableModel.setReadOnly(false);
   }

   public void onEnabledChanged(boolean enabled) {
   }

   public void handleChange(ChangeEvent2 changeEvent) {
      this.getResetButton().setEnabled(true);
      this.tableModel.setReadOnly(true);
   }

   public void tableChanged(TableModelEvent e) {
      // A row that no longer has values is left as it is, but action states are refreshed either
      // way.
      if(this.tableModel.getRowValues(this.row) != null) {
         this.resetValues();
      }

      ActionGroup.refresh();
   }
}
