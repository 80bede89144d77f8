/*
 * Declares callbacks for inserting, removing, updating, selecting and clearing items, plus a
 * per-type support check.
 */
package unnamed;

public interface ItemHandler {
    boolean isSupported(int type);

    void insertItem(Object item);

    void removeItem(Object item);

    void updateItem(Object item);

    void selectItem(Object item);

    void clearItem(Object item);
}
