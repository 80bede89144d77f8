package unnamed;

import java.awt.event.ActionEvent;

/**
 * Action>Stop: stops the running load of the current table page.
 */
public class StopAction extends IconAction {

  public RouterManagerPanel owner;

  public StopAction(RouterManagerPanel owner) {
    super("Stop", "stop_cmd.gif");
    this.owner = owner;
    // ActionGroup.refresh passes on only changes of the state, so it starts as computed.
    setEnabled(isEnabled());
  }

  public boolean isEnabled() {
    Object node = owner.currentNode;
    return node instanceof TableNode && ((TableNode)node).isLoaded();
  }

  public void perform(ActionEvent actionEvent) {
    if (!isEnabled()) return;
    ((TableNode)owner.currentNode).clearSource();
  }
}
