package unnamed;

import java.awt.event.ActionEvent;

/**
 * Edit>Undo: returns the selected edited or deleted rows of the current table page to the values
 * read from the device. What it undoes is handed to Redo first.
 */
public class UndoAction extends IconAction {

  public RouterManagerPanel owner;

  public UndoAction(RouterManagerPanel owner) {
    super("Undo", "undo_cmd.gif");
    this.owner = owner;
    // ActionGroup.refresh passes on only changes of the state, so it starts as computed.
    setEnabled(isEnabled());
  }

  public boolean isEnabled() {
    Object node = owner.currentNode;
    return node instanceof TableNode && ((TableNode)node).getModel() != null
        && ((TableNode)node).canRevert();
  }

  public void perform(ActionEvent actionEvent) {
    if (!isEnabled()) return;
    TableNode node = (TableNode)owner.currentNode;
    ((RedoAction)owner.redoAction).remember(node);
    node.revertSelection();
  }
}
