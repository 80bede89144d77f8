/*
 * Checked exception with an optional message, used for session initialisation failures.
 */
package unnamed;

public class SnmpException2 extends Exception {
public SnmpException2(String s) {
	super(s);
}

public SnmpException2() {
    super();
}
}
