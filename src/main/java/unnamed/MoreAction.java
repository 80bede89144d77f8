package unnamed;

import java.awt.event.ActionEvent;

/**
 * View>More: shows or hides the hidden columns of the table pages.
 */
public class MoreAction extends IconAction {

  public RouterManagerPanel owner;

  public MoreAction(RouterManagerPanel owner) {
    super("More", "more_cmd.gif");
    this.owner = owner;
    // ActionGroup.refresh passes on only changes of the state, so it starts as computed.
    setEnabled(isEnabled());
  }

  public boolean isEnabled() {
    return owner.currentNode != null && owner.currentNode.hasMore();
  }

  public void perform(ActionEvent actionEvent) {
    if (owner.currentNode instanceof TableNode) {
      ((TableNode)owner.currentNode).toggleShowHidden();
    }
  }
}
