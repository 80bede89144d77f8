package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * Help: shows the help topic of the page selected in the tree.
 */
public class HelpAction extends IconAction {

  public RouterManagerPanel owner;

  public HelpAction(RouterManagerPanel owner) {
    super("Help", "help_cmd.gif");
    this.owner = owner;
    // ActionGroup.refresh passes on only changes of the state, so it starts as computed.
    setEnabled(isEnabled());
  }

  public boolean isEnabled() {
    return RouterManagerPanel.getHelpLauncher() != null;
  }

  public void perform(ActionEvent actionEvent) {
    HelpManager help = RouterManagerPanel.getHelpLauncher();
    if (help == null) return;
    Object node = owner.currentNode;
    Component view = owner.detailPanel;
    if (node instanceof TableNode) {
      view = ((TableNode)node).getMainPanel();
    } else if (node instanceof DeviceForm) {
      view = ((DeviceForm)node).getContentPanel();
    }
    help.showHelp(view);
  }
}
