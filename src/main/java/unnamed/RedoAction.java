package unnamed;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JTable;

/**
 * Edit>Redo: makes the last Undo's changes again on the same page, as long as the rows it undid
 * are still unchanged: edited rows get their edited values back, deleted rows are deleted again.
 */
public class RedoAction extends IconAction {

  public RouterManagerPanel owner;

  /** The page of the last Undo, or null when there is nothing to redo. */
  public TableNode node;
  public int rows[];
  public int states[];
  public Vector values[];

  public RedoAction(RouterManagerPanel owner) {
    super("Redo", "redo_cmd.gif");
    this.owner = owner;
    // ActionGroup.refresh passes on only changes of the state, so it starts as computed.
    setEnabled(isEnabled());
  }

  /**
   * Called by Undo before it reverts the selected rows of the page.
   */
  public void remember(TableNode page) {
    SnmpTableModel m = page.getModel();
    rows = m.getTable().getSelectedRows();
    states = new int[rows.length];
    values = new Vector[rows.length];
    for (int i = 0; i < rows.length; i++) {
      states[i] = m.getRowState(rows[i]);
      values[i] = m.getRowValues(rows[i]);
    }
    node = page;
  }

  public boolean isEnabled() {
    if (node == null || node != owner.currentNode || node.getModel().isBusy()) return false;
    boolean any = false;
    for (int i = 0; i < rows.length; i++) {
      if (states[i] != 3 && states[i] != 4) continue;
      // Rows changed again since the Undo, or gone, end the redo.
      if (node.getModel().getRowState(rows[i]) != 2) return false;
      any = true;
    }
    return any;
  }

  public void perform(ActionEvent actionEvent) {
    if (!isEnabled()) return;
    SnmpTableModel m = node.getModel();
    JTable table = m.getTable();
    table.clearSelection();
    for (int i = 0; i < rows.length; i++) {
      if (states[i] == 3) {
        m.validateRow((Vector)values[i].clone(), rows[i]);
      } else if (states[i] == 4) {
        table.getSelectionModel().addSelectionInterval(rows[i], rows[i]);
      }
    }
    if (table.getSelectedRowCount() > 0) node.discardChanges();
    node = null;
  }
}
