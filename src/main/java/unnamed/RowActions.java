/*
 * Table row operations: create, delete, duplicability and row labels, each on a Vector row.
 */
package unnamed;

import java.util.Vector;

public interface RowActions {
    boolean createRow(Vector fields);
    boolean deleteRow(Vector fields);
    boolean isDuplicable(Vector row);
    String getRowLabel(Vector row);
}
