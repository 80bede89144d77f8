/*
 * Abstract base panel for form field visuals, laid out as one row holding a title label and a
 * value panel. initialize records the field's data, runs the onValuesSet hook, then builds the
 * labels; setValues later updates key, value and flags, runs onValuesSet and afterValuesSet, and
 * repaints. Subclasses supply valueComponent and fire changes through notifyListeners, which
 * delivers one ChangeEvent2 to each registered ValueListener. Colors are kept in the panel's own
 * fields and pushed down to its children, including children stashed while the panel is detached.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import lucent.util.ViewUtils;

public abstract class FieldVisualPanel extends JPanel implements
        FieldComponent {

    public Component[] savedComponents;
    public String fieldName;
    public String labelText;
    public String key;
    public Object value;
    public boolean showingLabel;
    public boolean attached;
    public FormField field;
    public JLabel titleLabel;
    public JComponent valueComponent;
    public JLabel readOnlyLabel;
    public JPanel valuePanel;
    public Vector listeners;
    public Color backgroundColor;
    public Color foregroundColor;
    public java.awt.Container parentContainer;

    public FieldVisualPanel() {
        super();
        // One row, with a new column per child, so the title label and value panel sit side by
        // side.
        setLayout(new GridLayout(1, 0));
        listeners = new Vector();
    }

    public String getName() {
        return fieldName;
    }

    public abstract String getType();

    public JComponent getComponent() {
        return getValueComponent();
    }

    public JComponent getValueComponent() {
        return valueComponent;
    }

    public void setValues(
            String key,
            Object value,
            boolean labelOnly,
            boolean attached) {
        this.key = key;
        this.value = value;
        this.showingLabel = labelOnly;
        this.attached = attached;

        onValuesSet();
        afterValuesSet();
        repaint();
    }

    public void onValuesSet() {
    }

    /**
     * readOnlyLabel is created but not added here; toggleLabel swaps it with valueComponent inside
     * valuePanel, so this must run before toggleLabel.
     */
    public void buildLabels() {
        titleLabel = new JLabel(labelText);
        add(titleLabel);
        readOnlyLabel = new JLabel();
        valuePanel = new JPanel();
        valuePanel.setLayout(new BorderLayout());
        add(valuePanel);
    }

    public void afterValuesSet() {
    }

    /**
     * When not attached, stashes and removes all children, only once; a repeat call while they are
     * stashed changes nothing. When attached, re-adds the stash in its original order and clears
     * it.
     */
    public void toggleAttached() {
        if (!attached) {
            if (savedComponents == null) {
                savedComponents = getComponents();
                removeAll();
            }
        } else if (savedComponents != null) {
            for (int i = 0; i < savedComponents.length; i++)
                add(savedComponents[i]);
            savedComponents = null;
        }
    }

    /**
     * Returns the stashed children while the panel is detached, so applyColors still reaches them.
     */
    public Component[] getChildComponents() {
        return savedComponents != null
                ? (Component[]) savedComponents: getComponents();
    }

    /**
     * If showingLabel is set, valueComponent replaces readOnlyLabel; otherwise the reverse. Each
     * swap runs only when the component being removed is in valuePanel, so repeated calls are
     * no-ops.
     */
    public void toggleLabel() {
        if (showingLabel) {
            if (valuePanel.isAncestorOf(readOnlyLabel)) {
                valuePanel.remove(readOnlyLabel);
                valuePanel.add(valueComponent);
            }
        } else {
            if (valuePanel.isAncestorOf(valueComponent)) {
                valuePanel.remove(valueComponent);
                valuePanel.add(readOnlyLabel);
            }
        }
    }

    /**
     * Duplicates are ignored. onListenersAdded fires only when the count goes from zero to one,
     * and removeListener fires onListenersRemoved only when the count returns to zero.
     */
    public synchronized void addListener(ValueListener listener) {
        if (listeners.contains(listener))
            return;
        listeners.addElement(listener);
        if (listeners.size() == 1)
            onListenersAdded();
    }

    public synchronized void removeListener(ValueListener listener) {
        if (!listeners.contains(listener))
            return;
        listeners.removeElement(listener);
        if (listeners.size() == 0)
            onListenersRemoved();
    }

    public void onListenersAdded() {
    }

    public void onListenersRemoved() {
    }

    /**
     * The loop re-reads the Vector's size on each pass, so a listener added during delivery also
     * receives this event.
     */
    public void notifyListeners() {
        ChangeEvent2 e = new ChangeEvent2(this);
        for (int i = 0; i < listeners.size(); i++)
            ((ValueListener) listeners.elementAt(i)).onValueChanged(e);
    }

    public void initialize(String nm,
                           String labelText, String key,
                           Object value, boolean labelOnly,
                           boolean attached,
                           FormField field) {
        this.fieldName = nm;
        this.labelText = labelText;
        this.key = key;
        this.value = value;
        this.showingLabel = labelOnly;
        this.attached = attached;
        this.field = field;

        onValuesSet();
        buildLabels();
    }

    public FormField getField() {
        return field;
    }

    public void setParentContainer(Container container) {
        parentContainer = container;
    }

    /**
     * These overrides return the stored colors rather than JPanel's own, and setting either color
     * reapplies both.
     */
    public Color getForeground() {
        return foregroundColor;
    }

    public void setForeground(Color c) {
        foregroundColor = c;
        applyColors();
    }

    public Color getBackground() {
        return backgroundColor;
    }

    public void setBackground(Color c) {
        backgroundColor = c;
        applyColors();
    }

    public void applyColors() {
        super.setBackground(backgroundColor);
        super.setForeground(foregroundColor);
        Component[] comps = getChildComponents();
        for (int i = 0; i < comps.length; i++)
            ViewUtils.setColorsRecursive(
                    comps[i],
                    foregroundColor,
                    backgroundColor);
    }
}
