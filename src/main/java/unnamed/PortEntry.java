/*
 * Holds one port or VLAN entry that is set once and read through getters; ComboColumn uses either
 * the index or the name as the key and the name as the label.
 */
package unnamed;

/**
    Holds an index, a name, an optional alias and an enabled flag.
*/
public class PortEntry {

    public String name;
	public String alias;
    public Integer index;
    public boolean enabled;

    public PortEntry(Integer portIndex, String portName, boolean enable) {
		this(portIndex, portName, enable, null);
	}

	public PortEntry(Integer portIndex, String portName, boolean enable, String portAlias) {
        name = portName;
        index = portIndex;
        enabled = enable;
		alias = portAlias;
    }

    public Integer getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
		return alias;
	}
	
	/**
	 * Debug text such as eth1 -> 5 -> null when no alias was given.
	 */
	public String toString() {
		return getName() + " -> " + getIndex() + " -> " + getAlias();
	}

    public boolean isEnabled() {
		return enabled;
	}
}
