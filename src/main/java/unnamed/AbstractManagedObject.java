/*
 * Base for managed objects whose toString prints the runtime class name in parentheses, then
 * getDescription() and a period; getDescription() returns null here, so unless overridden the text
 * ends in "null.".
 */
package unnamed;

import java.util.Hashtable;

public abstract class AbstractManagedObject implements ManagedObject, ManagedElement {

    private static Object sharedValueA = null;
    private static Object sharedValueB = null;

    private Poller poller = null;

    private Hashtable table = new Hashtable(5);

    private boolean initialized = false;

    public boolean modified = false;

    public ImageSet imageSet = new ImageSet(this);

    public String getDescription() {
        return null;
    }

    public String toString() {
        return new StringBuffer().append("(").append(getClass().getName()).append(") ").append(getDescription()).append(". ").toString();
    }
}
