package unnamed;

import java.awt.event.ActionEvent;

/**
 * View>View: shows the view of the current page that the page offers.
 */
public class ViewAction extends IconAction {

  public RouterManagerPanel owner;

  public ViewAction(RouterManagerPanel owner) {
    super("View", "view_cmd.gif");
    this.owner = owner;
    // ActionGroup.refresh passes on only changes of the state, so it starts as computed.
    setEnabled(isEnabled());
  }

  public boolean isEnabled() {
    Object node = owner.currentNode;
    if (node instanceof DeviceForm) return true;
    return node instanceof TableNode && ((TableNode)node).isPrintable();
  }

  public void perform(ActionEvent actionEvent) {
    if (!isEnabled()) return;
    Object node = owner.currentNode;
    if (node instanceof DeviceForm) {
      ((DeviceForm)node).showCallout();
    } else {
      ((TableNode)node).printView();
    }
  }
}
