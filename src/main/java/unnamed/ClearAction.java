package unnamed;

import java.awt.event.ActionEvent;

/**
 * Action>Clear: marks the selected rows of the current table page for deletion, as Cut does but
 * without keeping them for Paste; the device drops them when the changes are applied.
 */
public class ClearAction extends CutAction {

  public ClearAction(RouterManagerPanel owner) {
    super(owner, "Clear", "clear_cmd.gif");
  }

  public void perform(ActionEvent actionEvent) {
    if (!isEnabled()) return;
    ((TableNode)owner.currentNode).discardChanges();
  }
}
