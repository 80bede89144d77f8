/*
 * A single-selection JTree of devices under a fixed "Routers" folder root, drawn with
 * NodeCellRenderer. refreshTree keeps the items now shown in currentItems. On each later call it
 * compares the new list against them: nodes for dropped items leave the root and nodes for new
 * items are appended. The content panel is cleared after each change.
 */
package unnamed;

import java.awt.Color;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

public class RouterTree extends JTree {

    public JTree treeView = null;
    public ContentPanel panel;
    public JFrame frame = null;
    public FolderNode rootNode = new FolderNode("Routers", "1.1.1.1", "Routing Manager");
    public Vector currentItems;

    public RouterTree(Color c, Vector items, ContentPanel mainPanel) {
        this.panel = mainPanel;
        this.setModel(new DefaultTreeModel(rootNode));
        this.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        this.setBackground(c);
        this.putClientProperty("JTree.lineStyle", "Angled");
       // The renderer casts node user objects to Selectable, so nodes that createNode builds must
       // carry one.
       this.setCellRenderer(new NodeCellRenderer());
    }

    public JTree getTree() {
        return this;
    }

    public void refreshTree(Vector items) {
        System.out.println("refreshTree");
        DefaultTreeModel model = (DefaultTreeModel) this.getModel();
        Vector removeItems = new Vector();
        Vector addItems = new Vector();


        // The first call builds a node for every item under rootNode. currentItems holds the items
        // shown, which later calls compare with the new ones.
        if (currentItems == null || items == null) {

            currentItems = new Vector();
            for (int index = 0; items != null && index < items.size(); index++) {
                DeviceInfo item = (DeviceInfo) items.elementAt(index);
                item.createNode(rootNode, item);
                currentItems.add(item);

            }
            // The nodes were added behind the model's back; reload shows them under the root.
            model.reload();
        } else {
            // Membership uses equals. For current [A,B] and new [B,C], C is added, A is removed
            // and B's node is left as is.
            for (int iter = 0; iter < items.size(); iter++) {
                if (!currentItems.contains(items.elementAt(iter))) {
                    addItems.add(items.elementAt(iter));
                }
            }

            for (int iter = 0; iter < currentItems.size(); iter++) {
                if (!items.contains(currentItems.elementAt(iter))) {
                    removeItems.add(currentItems.elementAt(iter));
                }
            }

            for (int iter = 0; iter < removeItems.size(); iter++) {
                DeviceInfo item = (DeviceInfo) removeItems.elementAt(iter);
                // Counts down so that removing child i does not shift the children not yet
                // visited.
                for (int i = rootNode.getChildCount() - 1; i >= 0; i--) {
                    FolderNode obj = (FolderNode) rootNode.getChildAt(i);
                    if (obj.equals(item)) {
                        obj.removeAllChildren();
                        model.removeNodeFromParent(obj);
                    }
                }
                
                this.panel.removeAll();
            }
            

            for (int iter = 0; iter < addItems.size(); iter++) {
                DeviceInfo item = (DeviceInfo) addItems.elementAt(iter);
                DefaultMutableTreeNode newItem = item.createNode(rootNode, item);
                // The node createNode returns is attached here, and reload tells the model's
                // listeners about the new child.
                rootNode.add(newItem);
                model.reload();
                this.panel.removeAll();
            }
            // Keeps the caller's vector itself, so the next call compares against whatever that
            // vector then holds.
            currentItems = items;
            this.revalidate();
            this.repaint();
            this.setEnabled(true);
        }
        // Expands the selected node, if any, so it still shows its children after the changes.
        this.expandPath(
                this.getSelectionPath());
    }
}
