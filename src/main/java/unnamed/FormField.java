package unnamed;

import lucent.util.ViewUtils;

/**
 * Base of every form field: one value of one kind, its label, its options (code/label pairs),
 * its check, message, display format and order, and the visual that shows it. Subclasses
 * override isValid, setFromString, getErrorMessage, convertForDisplay and compare.
 */
public class FormField implements Cloneable {

    public String name;
    public String label;
    public boolean editable;
    public boolean shown;
    public boolean enabled = true;
    public boolean modified;
    public Class visualClass;
    public Object options;
    public Object defaultValue;
    public Object value;
    public Object initialValue;
    /** text shown for the value instead of its own format, until the value is set again */
    public String displayText;
    /** the context bound to this field; it reads the value held here */
    public FieldContext input;
    public FieldComponent visual;

    public FormField(String name, String label, boolean editable, boolean shown,
            Class visualClass, Object options, Object defaultValue,
            FieldContext ctx, FieldContext2 extra) {
        this.name = name;
        this.label = label;
        this.editable = editable;
        this.shown = shown;
        this.visualClass = visualClass;
        this.options = options;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
        this.initialValue = defaultValue;
        this.input = ctx != null ? ctx : new FieldContext(null, null);
        this.input.field = this;
        if (visualClass != null)
            buildVisual();
    }

    /** makes the visual of visualClass and initialises it with this field's state */
    public void buildVisual() {
        try {
            FieldVisualPanel panel = (FieldVisualPanel) visualClass.newInstance();
            panel.initialize(name, label, getDisplayText(), options,
                    editable && enabled, shown, this);
            visual = panel;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException(visualClass.getName(), e);
        }
    }

    public Object clone() {
        try {
            FormField copy = (FormField) super.clone();
            copy.input = new FieldContext(input.getDataSource(), null);
            copy.input.field = copy;
            if (visualClass != null)
                copy.buildVisual();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    /** tooltip text */
    public String getHelpText() {
        return label;
    }

    public Object getValue() {
        return value;
    }

    public FieldContext getControl() {
        return input;
    }

    /** stores the value if isValid accepts it; a different value marks the field modified */
    public boolean setValue(Object v) {
        if (!isValid(v))
            return false;
        if (!java.util.Objects.equals(value, v))
            modified = true;
        value = v;
        displayText = null;
        return true;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    public Object getOptions() {
        return options;
    }

    public void setOptions(Object options) {
        this.options = options;
    }

    /** stores the options and shows them in the visual */
    public void setVisibleOptions(Object options) {
        this.options = options;
        refresh();
    }

    public FieldComponent getVisual() {
        return visual;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        refresh();
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
        refresh();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        refresh();
    }

    public boolean isModified() {
        return modified;
    }

    /** takes the text of an editable visual into the value; a refused text shows the field's message */
    public boolean validateValue() {
        if (visual == null || !(editable && enabled) || setFromString(visual.getType()))
            return true;
        ViewUtils.showModalDialog(null, getErrorMessage(), "Illegal operation", -1, 0);
        return false;
    }

    public boolean isEmpty() {
        Object v = getValue();
        return v == null || "".equals(v.toString());
    }

    public boolean isValid(Object v) {
        return true;
    }

    /** parses the text and stores the value; overridden by each value kind */
    public boolean setFromString(String text) {
        return setValue(text);
    }

    public String getErrorMessage() {
        return "The value is not valid.";
    }

    public int compare(Object o1, Object o2) {
        if (o1 == null || o2 == null)
            return o1 == o2 ? 0 : (o1 == null ? -1 : 1);
        return o1.toString().compareTo(o2.toString());
    }

    public String convertForDisplay(Object o) {
        return o == null ? "" : o.toString();
    }

    public String getDisplayText() {
        return displayText != null ? displayText : convertForDisplay(getValue());
    }

    public String toString() {
        return getDisplayText();
    }

    /** shows the value, options and flags in the visual */
    public void refresh() {
        if (visual != null)
            visual.setValues(toString(), options, editable && enabled, shown);
    }

    /** sets the value to the code of the option labelled text */
    public boolean selectLabel(String text) {
        if (!(options instanceof Object[][]))
            return false;
        Object[][] rows = (Object[][]) options;
        for (int i = 0; i < rows.length; i++)
            if (rows[i].length > 1 && text != null && text.equals(String.valueOf(rows[i][1])))
                return setFromString(String.valueOf(rows[i][0]));
        return false;
    }

    /** stores a value and shows the given text for it */
    public void setDisplayValue(Object v, String text) {
        value = v;
        displayText = text;
        refresh();
    }
}
