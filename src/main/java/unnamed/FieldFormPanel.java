/*
 * Lays out a vertical form inside a caller-supplied container: one fixed-size panel per shown
 * field, separated by spacers, followed by a panel holding set and reset buttons. Button clicks
 * are routed by action command to every registered ConfigurableField as applyValues or
 * resetValues. Once attachListeners has been called, value changes from field visuals are
 * forwarded to each configurable's handleChange and enable the set button, which starts disabled.
 */
package unnamed;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import lucent.jdmf.viewlayer.form.CheckBoxFieldVisual;
import lucent.jdmf.viewlayer.form.ComboBoxFieldVisual;
import lucent.jdmf.viewlayer.form.LabelFieldVisual;
import lucent.jdmf.viewlayer.form.TextAreaFieldVisual;
import lucent.jdmf.viewlayer.form.TextFieldFieldVisual;
import lucent.util.ViewUtils;

public class FieldFormPanel implements ActionListener, ValueListener {
    public Container container;
    public FormField[] fields;
    public boolean showAllFields;
    public JButton setButton;
    public JButton resetButton;
    /**
     * Receivers of set, reset and change callbacks, called in the order addConfigurable added
     * them.
     */
    public Vector configurables = new Vector();
    public JPanel buttonPanel = null;
    /**
     * The size Dimensions are static and shared by every form, so changing one affects later
     * sizeField calls in all instances.
     */
    public static Dimension defaultMinSize = new Dimension(300, 20);
    public static Dimension defaultPrefSize = new Dimension(300, 20);
    public static Dimension defaultMaxSize = new Dimension(300, 20);
    public static Dimension multilineMinSize = new Dimension(300, 40);
    public static Dimension multilinePrefSize = new Dimension(300, 40);
    public static Dimension multilineMaxSize = new Dimension(300, 40);
    public static Dimension spacerSize = new Dimension(1, 5);
    public static Dimension iconSize = new Dimension(20, 15);

    /**
     * Builds the whole layout during construction, so the container must already be non-null and
     * receives its children at once.
     */
    public FieldFormPanel(String title, FormField[] fields, Object values,
                          java.awt.Container container) {
        this.container = container;
        this.fields = fields;
        buildLayout(fields);
    }

    /**
     * Each visual must be a FieldVisualPanel; if the cast or any setup step throws, the error is
     * printed and that field is skipped, with no spacer added for it. createButtons must run
     * before addButtons, because addButtons uses the panel and buttons that createButtons makes.
     */
    public void buildLayout(FormField[] fields) {
        addSpacer();
        for (int i = 0; fields != null && i < fields.length; i++) {
            if (fields[i].isShown()) {
                try {
                    FieldVisualPanel panel = (FieldVisualPanel) fields[i].getVisual();
                    panel.setBackground(container.getBackground());
                    panel.setParentContainer(container);
                    panel.setAlignmentX(0.5F);
                    // Min, preferred and max are set to the same size, which keeps BoxLayout from
                    // stretching the panel.
                    sizeField(panel);
                    container.add(panel);
                    addSpacer();
                } catch (Exception e) { e.printStackTrace(); }
            }
        }
        container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));

        createButtons();
        addButtons();
        addSpacer();

        refreshFields();
    }

    /**
     * Refreshes every field that has a visual. Unless showAllFields is set (it defaults to false),
     * it then removes any field that is no longer shown, so a field hidden after building
     * disappears on refresh.
     */
    public void refreshFields() {
        for (int i = 0; i < fields.length; i++) {
            if (fields[i].getVisual() != null)
                fields[i].refresh();
        }
        if (!showAllFields) {
            for (int i = 0; i < fields.length; i++) {
                if (!fields[i].isShown() &&
                        fields[i].getVisual() != null)
                    container.remove((JComponent) fields[i].getVisual());
            }
        }
    }

    /**
     * Compares the exact runtime class, so a subclass of a listed visual falls to the last branch.
     * Only TextAreaFieldVisual gets the 300x40 multiline size; every other visual gets 300x20.
     */
    public void sizeField(FieldVisualPanel field) {
        Class type = field.getClass();
        if (type == LabelFieldVisual.class ||
                type == TextFieldFieldVisual.class ||
                type == ComboBoxFieldVisual.class) {
            field.setMinimumSize(defaultMinSize);
            field.setPreferredSize(defaultPrefSize);
            field.setMaximumSize(defaultMaxSize);
        } else if (type == TextAreaFieldVisual.class) {
            field.setMinimumSize(multilineMinSize);
            field.setPreferredSize(multilinePrefSize);
            field.setMaximumSize(multilineMaxSize);
        } else if (type == CheckBoxFieldVisual.class) {
            field.setMinimumSize(defaultMinSize);
            field.setPreferredSize(defaultPrefSize);
            field.setMaximumSize(defaultMaxSize);
        } else {
            field.setMinimumSize(defaultMinSize);
            field.setPreferredSize(defaultPrefSize);
            field.setMaximumSize(defaultMaxSize);
        }
    }

    /**
     * Both buttons report here; the action command, SET or RESET, chooses which callback every
     * configurable receives, and any other command does nothing.
     */
    public void actionPerformed(ActionEvent e) {
        String nm = ((JButton)e.getSource()).getName();
        if (e.getActionCommand().equals("SET")) {
            for (int i = 0; i < configurables.size(); i++)
                ((ConfigurableField) configurables.elementAt(i)).
                    applyValues();
            return;
        }
        if (e.getActionCommand().equals("RESET")) {
            for (int i = 0; i < configurables.size(); i++)
                ((ConfigurableField) configurables.elementAt(i)).
                    resetValues();
            return;
        }
    }

    public void addConfigurable(ConfigurableField configurable) {
        configurables.addElement(configurable);
    }

    public FormField findField(String key) {
        for (int i = 0; i < fields.length; i++)
            if (fields[i].getName().equals(key))
                return fields[i];
        return null;
    }

    public Container getContainer() {
        return container;
    }

    /**
     * Adds a spacer after the button panel; with the one buildLayout adds next, the form ends with
     * two spacers.
     */
    public void addButtons() {
        buttonPanel.add(setButton);
        setButton.setBackground(container.getBackground());
        buttonPanel.add(resetButton);
        resetButton.setBackground(container.getBackground());
        addSpacer();
    }

    public void removeButtonPanel() {
        container.remove(buttonPanel);
    }

    public JButton getSetButton() {
        return setButton;
    }

    public JButton getResetButton() {
        return resetButton;
    }

    /**
     * The empty button panel is added to the container first, so it sits below the fields already
     * added; the set button starts disabled until onValueChanged enables it.
     */
    public void createButtons() {
        buttonPanel = new JPanel();
        buttonPanel.setBackground(container.getBackground());
        container.add(buttonPanel);
        ImageIcon icon1 = new ImageIcon(ViewUtils.getImage("set.gif"));
        ImageIcon icon2 = new ImageIcon(ViewUtils.getImage("reload.gif"));
        Dimension size1 = new Dimension(icon1.getIconWidth()+10,
                icon1.getIconHeight());
        Dimension size2 = new Dimension(icon2.getIconWidth()+10,
                icon2.getIconHeight());

        setButton = new JButton(icon1);
        setButton.setActionCommand("SET");

        resetButton = new JButton(icon2);
        resetButton.setActionCommand("RESET");

        setButton.setBackground(container.getBackground());
        resetButton.setBackground(container.getBackground());

        setButton.setToolTipText("Set");
        resetButton.setToolTipText("Refresh");

        setButton.addActionListener(this);
        resetButton.addActionListener(this);

        setButton.setEnabled(false);
    }

    /**
     * buildLayout does not register this panel, so callers must call this for onValueChanged to
     * fire; FieldVisualPanel ignores a second registration of the same listener.
     */
    public void attachListeners() {
        for (int i = 0; i < fields.length; i++) {
            FieldComponent comp = fields[i].getVisual();
            if (comp != null)
                comp.addListener(this);
        }
    }

    public void detachListeners() {
        for (int i = 0; i < fields.length; i++) {
            FieldComponent comp = fields[i].getVisual();
            if (comp != null)
                comp.removeListener(this);
        }
    }

    public void addSpacer() {
        container.add(new Box.Filler(spacerSize, spacerSize, spacerSize));
    }

    /**
     * Forwards the event to each configurable in order, then enables the set button. If a
     * handleChange throws, later configurables are skipped, the button is left as it was and the
     * exception is discarded.
     */
    public void onValueChanged(ChangeEvent2 e) {
        try {
            for (int i = 0; i < configurables.size(); i++)
                ((ConfigurableField) configurables.elementAt(i)).
                    handleChange(e);
            setButton.setEnabled(true);
        } catch (Exception pe) {}
    }
}
