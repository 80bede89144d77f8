package unnamed;

import java.awt.event.ActionEvent;

/**
 * Action>Run: reloads the current page from the device: a table page starts its loader, a form
 * reads its values again.
 */
public class RunAction extends IconAction {

  public RouterManagerPanel owner;

  public RunAction(RouterManagerPanel owner) {
    this(owner, "Run", "run_cmd.gif");
  }

  public RunAction(RouterManagerPanel owner, String name, String icon) {
    super(name, icon);
    this.owner = owner;
    // ActionGroup.refresh passes on only changes of the state, so it starts as computed.
    setEnabled(isEnabled());
  }

  public boolean isEnabled() {
    Object node = owner.currentNode;
    if (node instanceof DeviceForm) return ((DeviceForm)node).isReady();
    return node instanceof TableNode && ((TableNode)node).getModel() != null
        && ((TableNode)node).isModelPending();
  }

  public void perform(ActionEvent actionEvent) {
    if (!isEnabled()) return;
    Object node = owner.currentNode;
    if (node instanceof DeviceForm) {
      ((DeviceForm)node).apply();
    } else {
      ((TableNode)node).startLoader();
    }
  }
}
