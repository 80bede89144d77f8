package unnamed;

import java.awt.event.ActionEvent;

/**
 * Edit>Cut: keeps the selected rows of the current table page for Paste and marks them for
 * deletion; the device drops them when the changes are applied.
 */
public class CutAction extends IconAction {

  public RouterManagerPanel owner;

  public CutAction(RouterManagerPanel owner) {
    this(owner, "Cut", "cut_cmd.gif");
  }

  public CutAction(RouterManagerPanel owner, String name, String icon) {
    super(name, icon);
    this.owner = owner;
    // ActionGroup.refresh passes on only changes of the state, so it starts as computed.
    setEnabled(isEnabled());
  }

  public boolean isEnabled() {
    Object node = owner.currentNode;
    return node instanceof TableNode && ((TableNode)node).getModel() != null && ((TableNode)node).hasSelectedRows()
        && ((TableNode)node).canSave() && ((TableNode)node).getModel().canDeleteSelection();
  }

  public void perform(ActionEvent actionEvent) {
    if (!isEnabled()) return;
    TableNode node = (TableNode)owner.currentNode;
    node.captureSelection();
    node.discardChanges();
  }
}
