package unnamed;

import java.awt.event.ActionEvent;

/**
 * Edit>Copy: keeps the values of the selected rows of the current table page for Paste.
 */
public class CopyAction extends IconAction {

  public RouterManagerPanel owner;

  public CopyAction(RouterManagerPanel owner) {
    super("Copy", "copy_cmd.gif");
    this.owner = owner;
    // ActionGroup.refresh passes on only changes of the state, so it starts as computed.
    setEnabled(isEnabled());
  }

  public boolean isEnabled() {
    Object node = owner.currentNode;
    return node instanceof TableNode && ((TableNode)node).getModel() != null
        && ((TableNode)node).hasSelectedRows();
  }

  public void perform(ActionEvent actionEvent) {
    if (!isEnabled()) return;
    ((TableNode)owner.currentNode).captureSelection();
  }
}
