/*
 * Contract for a form field visual: its name and type, its value and outer components, value
 * updates, and registration of change listeners.
 */
package unnamed;

import javax.swing.JComponent;

public interface FieldComponent {
    String getName();
    String getType();

    JComponent getValueComponent();
    JComponent getComponent();

    void setValues(
            String key,
            Object value,
            boolean labelOnly,
            boolean attached);

    void addListener(ValueListener listener);
    void removeListener(ValueListener listener);
}
