package unnamed;

import java.awt.event.ActionEvent;

/**
 * Edit>Paste: adds the rows kept by Cut or Copy to the current table page as new rows.
 */
public class PasteAction extends IconAction {

  public RouterManagerPanel owner;

  public PasteAction(RouterManagerPanel owner) {
    super("Paste", "paste_cmd.gif");
    this.owner = owner;
    // ActionGroup.refresh passes on only changes of the state, so it starts as computed.
    setEnabled(isEnabled());
  }

  public boolean isEnabled() {
    Object node = owner.currentNode;
    return node instanceof TableNode && ((TableNode)node).getModel() != null && ((TableNode)node).hasEntries()
        && ((TableNode)node).isPasteAllowed() && ((TableNode)node).canSave();
  }

  public void perform(ActionEvent actionEvent) {
    if (!isEnabled()) return;
    ((TableNode)owner.currentNode).deleteSelected();
  }
}
