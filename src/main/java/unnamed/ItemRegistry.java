/*
 * Holds a private Vector and Hashtable and has no methods.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public class ItemRegistry
{
	private Vector items = new Vector();
	private Hashtable index = new Hashtable();
}
