package unnamed;

import java.awt.event.ActionEvent;

/**
 * Action>Clear: marks the selected rows of the current table page for deletion, without keeping
 * them for Paste; the device drops them when the changes are applied.
 */
public class ClearAction extends IconAction {

  public RouterManagerPanel owner;

  public ClearAction(RouterManagerPanel owner) {
    super("Clear", "clear_cmd.gif");
    this.owner = owner;
    // ActionGroup.refresh passes on only changes of the state, so it starts as computed.
    setEnabled(isEnabled());
  }

  public boolean isEnabled() {
    try {
      Object node = owner.currentNode;
      return node instanceof TableNode && ((TableNode)node).hasSelectedRows()
          && ((TableNode)node).canSave() && ((TableNode)node).getModel().canDeleteSelection();
    } catch (Throwable t) {
      return false;
    }
  }

  public void perform(ActionEvent actionEvent) {
    if (!isEnabled()) return;
    ((TableNode)owner.currentNode).discardChanges();
  }
}
