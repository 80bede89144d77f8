package unnamed;

import java.awt.event.ActionEvent;

/**
 * File>Save: applies the changes of the current page to the device. On a module it commits the
 * module's configuration; on a table page with nothing to apply it saves the table to a text file.
 */
public class SaveAction extends IconAction {

  public RouterManagerPanel owner;

  public SaveAction(RouterManagerPanel owner) {
    super("Save", "save_cmd.gif");
    this.owner = owner;
    // ActionGroup.refresh passes on only changes of the state, so it starts as computed.
    setEnabled(isEnabled());
  }

  public boolean isEnabled() {
    Object node = owner.currentNode;
    if (node instanceof DeviceForm) return ((DeviceForm)node).isChanged();
    if (!(node instanceof TableNode)) return false;
    TableNode page = (TableNode)node;
    if (page.hasTransaction() || page.isDeleteAllowed()) return true;
    return page.getModel() != null && (page.hasUnsavedChanges() || page.canCopy());
  }

  public void perform(ActionEvent actionEvent) {
    if (!isEnabled()) return;
    Object node = owner.currentNode;
    if (node instanceof DeviceForm) {
      // Read back what the device holds after the write.
      if (((DeviceForm)node).applyToDevice()) ((DeviceForm)node).apply();
      return;
    }
    TableNode page = (TableNode)node;
    if (page.hasTransaction() || page.isDeleteAllowed()) {
      page.flushTransaction();
      if (page.isDeleteAllowed()) page.onShown();
    } else if (page.hasUnsavedChanges()) {
      page.saveModel();
    } else {
      page.exportToFile();
    }
  }
}
