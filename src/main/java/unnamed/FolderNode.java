package unnamed;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import lucent.util.ViewUtils;

/**
 * A Tree node which serves as a placeholder for an icon.
 */

public class FolderNode extends TableNode {
    /**
     * Each folder gets its own empty panel, so the base getMainPanel never returns null.
     */
    public JPanel panel = new JPanel() ;
    public static ImageIcon expandedFolderIcon =
        new ImageIcon (ViewUtils.getImage("expandedfolder.gif"));
    public static ImageIcon folderIcon =
        new ImageIcon (ViewUtils.getImage("folder.gif"));

    public String title;

  /**
   * Construct a FolderNode whose displayed text and node name differ.
   * @param name  the text returned by the toString() method of this node.
   * @param title  passed on to the superclass.
   * @param parent the node name, used to register the panel with the help launcher.
   */
  public FolderNode (String name, String title, String parent) {
    // The superclass receives title, while toString shows name and help registration uses parent.
    super(title);
    nodeName = parent;
    this.title = name;
    try {
    	// getMainPanel can be overridden. Called from a constructor, a subclass version runs
    	// before the subclass's fields are set and may return null.
    	if (this.getMainPanel() != null)
    		RouterManagerPanel.getHelpLauncher().setHelpId(this.getMainPanel(), nodeName);
    } catch (Throwable t) {}
  }
  /**
   * Construct a FolderNode whose displayed text and node name are the same.
   * @param name  the displayed text and the node name used with the help launcher.
   * @param title  passed on to the superclass.
  */
  public FolderNode (String name, String title) {
	  super(title);
	  nodeName = name;
	  this.title = name;
	  try {
		  if (this.getMainPanel() != null)
			  RouterManagerPanel.getHelpLauncher().setHelpId(this.getMainPanel(), nodeName);
	  } catch (Throwable t) {}
  }

  /**
   * Return the expanded folder icon.
   */
  public ImageIcon getExpandedIcon () {
    return expandedFolderIcon;
  }

  /**
   * Return the folder icon.
   */
  public ImageIcon getCollapsedIcon () {
    return folderIcon;
  }

  /**
   * Return null since this node has no table model.
   */
  public SnmpTableModel getModel() {
    return null;
  }

  /**
   * Return null since this node has no columns.
   */
  public FieldCellEditor[] createColumns() {
    return null;
  }

  /**
   * Return a String to display to the user which represent this node of the tree.
   */
  public String toString() {
    return title;
  }

  public JPanel getMainPanel() {
    return panel;
  }

  public boolean canDeselect() {
    return true;
  }
  public boolean hasForm() {
    return false;
  }
  public boolean hasMore() {
    return false;
  }
  public void activate() {
    System.out.println("Starting " + this.toString());
    // Clears the status bar when a folder is selected.
    RouterManagerPanel.setStatus (false, false, "");
  }
  public boolean isPasteAllowed () {
    // Paste is allowed only while details are shown; the flag is static and shared by every node.
    return TableNode.detailsVisible;
  }
  public void toggleDetails() {
    // Because the flag is static, this changes the detail mode of all nodes at once.
    TableNode.detailsVisible = !TableNode.detailsVisible;
  }

  /**
   * A folder holds no table data, so all of these state queries report false.
   */
  public boolean isMultiSelectable () {
  	return false;
  }

  public boolean isDirty() {
  	return false;
  }

  public boolean isLoaded() {
  	return false;
  }

  public boolean isModelPending() {
  	return false;
  }

  public boolean canSave() {
  	return false;
  }

  public boolean canEdit() {
  	return false;
  }

  public boolean hasSelectedRows() {
  	return false;
  }

  public boolean hasEntries() {
  	return false;
  }

  public boolean canCopy() {
  	return false;
  }

  public boolean hasUnsavedChanges() {
  	return false;
  }

	public void onShown(){};
	/**
	 * Folders cannot be deleted unless a subclass allows it, as RoutingManagerNode does.
	 */
	public boolean isDeleteAllowed() { return false; }

	public void onLoaded() {
	}
	public boolean isCopyAllowed() {
		return false;
	}

}
