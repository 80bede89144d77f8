/*
 * Callback that receives a ChangeEvent2 when a watched field's value changes.
 */
package unnamed;

public interface ValueListener {
    void onValueChanged(ChangeEvent2 e);
}
