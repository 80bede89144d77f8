package unnamed;

import java.awt.event.ActionEvent;

/**
 * View>Form: shows or hides the form of the selected row below the table.
 */
public class FormToggleAction extends IconAction {

  public RouterManagerPanel owner;

  public FormToggleAction(RouterManagerPanel owner) {
    super("Form", "form_cmd.gif");
    this.owner = owner;
    // ActionGroup.refresh passes on only changes of the state, so it starts as computed.
    setEnabled(isEnabled());
  }

  public boolean isEnabled() {
    return owner.currentNode != null && owner.currentNode.hasForm();
  }

  public void perform(ActionEvent actionEvent) {
    if (owner.currentNode instanceof TableNode) {
      ((TableNode)owner.currentNode).toggleDetails();
    }
  }
}
