/*
 * Callbacks a form drives: apply or reset values, and react to field changes.
 */
package unnamed;

public interface ConfigurableField {
    void applyValues();
    void resetValues();
    void handleChange(ChangeEvent2 e);
}
