package unnamed;

import java.awt.event.ActionEvent;

/**
 * File>Open: on the table pages that offer it, asks for the start point of the table and loads
 * the table from there.
 */
public class OpenAction extends IconAction {

  public RouterManagerPanel owner;

  public OpenAction(RouterManagerPanel owner) {
    super("Open", "open_cmd.gif");
    this.owner = owner;
    // ActionGroup.refresh passes on only changes of the state, so it starts as computed.
    setEnabled(isEnabled());
  }

  public boolean isEnabled() {
    Object node = owner.currentNode;
    return node instanceof TableNode && ((TableNode)node).getModel() != null && ((TableNode)node).isCopyAllowed()
        && ((TableNode)node).isModelPending();
  }

  public void perform(ActionEvent actionEvent) {
    if (!isEnabled()) return;
    ((TableNode)owner.currentNode).onLoaded();
  }
}
