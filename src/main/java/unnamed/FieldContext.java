package unnamed;

import java.util.Vector;

/**
 * Binds a form field to its DataSource key: the scalar forms read and write the field's value
 * through it.
 */
public class FieldContext {

    public static final DataSource DESCRIPTION = new DataSource("DESCRIPTION");
    public static final DataSource UPTIME = new DataSource("UPTIME");
    public static final DataSource CONTACT = new DataSource("CONTACT");
    public static final DataSource NAME = new DataSource("NAME");
    public static final DataSource LOCATION = new DataSource("LOCATION");

    public DataSource key;
    /** the field bound to this context (set by the FormField constructor) */
    public FormField field;

    public FieldContext(DataSource key, Object extra) {
        this.key = key;
    }

    public DataSource getDataSource() {
        return key;
    }

    public Object getValue() {
        return field == null ? null : field.value;
    }

    /** stores a value read from the device in the bound field */
    public void setValue(Object v) {
        if (field != null) {
            field.value = v;
            field.modified = false;
        }
    }

    public static FieldContext find(DataSource key, Vector contexts) {
        for (int i = 0; contexts != null && i < contexts.size(); i++) {
            Object o = contexts.elementAt(i);
            if (o instanceof FieldContext && ((FieldContext) o).key == key)
                return (FieldContext) o;
        }
        return null;
    }
}
