/*
 * Paints tree cells with a cyan selection background and, in an enabled tree, icons supplied by
 * each node's user object. The same component is returned for every cell, so each call resets the
 * text, colours and enabled state before returning itself.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class NodeCellRenderer extends DefaultTreeCellRenderer {

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, 
            boolean selected, boolean isExpanded, 
            boolean leaf, int row, boolean focused) {
        String textValue = tree.convertValueToText(value, selected,
                isExpanded, leaf, row, focused);
        setBackgroundNonSelectionColor(tree.getBackground());
        setBackgroundSelectionColor(Color.cyan);
        setText(textValue);
        // The superclass paints its selection background from this field, so it must match the
        // current cell.
        this.selected = selected;

        if (selected) {
            setForeground(getTextSelectionColor());
            setBackground(Color.cyan);
        } else {
            setForeground(getTextNonSelectionColor());
        }

        // In a disabled tree the disabled icon is chosen from the leaf and expanded state: leaf,
        // then open, then closed.
        if (!tree.isEnabled()) {
            setEnabled(false);
            if (leaf) {
                setDisabledIcon(getLeafIcon());
            } else if (isExpanded) {
                setDisabledIcon(getOpenIcon());
            } else {
                setDisabledIcon(getClosedIcon());
            }
        } else {
            setEnabled(true);
            if (value instanceof DefaultMutableTreeNode) {
                DefaultMutableTreeNode DMTNode = (DefaultMutableTreeNode) value;
                // Every DefaultMutableTreeNode user object must implement Selectable, or this cast
                // throws ClassCastException.
                Selectable hyperNode = (Selectable) DMTNode.getUserObject();
                if (isExpanded) {
                    setIcon(hyperNode.getExpandedIcon());
                } else {
                    setIcon(hyperNode.getCollapsedIcon());
                }
                return this;
            } else {
                return this;
            }
        }
        return this;
    }
}
