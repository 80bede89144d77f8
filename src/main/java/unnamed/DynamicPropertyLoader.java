/*
 * Holds named string properties in a Properties table and hands their values to PropertyListener
 * callbacks, grouped per name in listenersByProperty. addListener wraps each callback in a
 * ListenerHolder seeded with a default, then at once pushes any value already in properties to
 * that callback. A holder calls its listener only when the value differs from the last one it
 * kept. The constructor registers three listeners that tune the loader itself: verbose output, the
 * stop flag and the load interval.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class DynamicPropertyLoader {

    public Hashtable listenersByProperty = new Hashtable();
    public Vector listeners = new Vector();

    /**
     * Starts at 60000 ms, the same floor that setLoadInterval enforces.
     */
    public long loadInterval = 60 * 1000;
    public boolean stopLoading = false;

    /**
	 * If true, dump some diagnostic messages to System.out.
	 */
    public boolean verbose = false;

    public Properties properties = new Properties();

    private int listenerCount = 0;

    private Boolean falseValue = Boolean.FALSE;

    /**
	 * Create a new property loader.
	 */
    public DynamicPropertyLoader() {

        // loader preferences
        addListener("DynamicPropertyLoader.verbose", "false", new PropertyListener(){

            public void propertyChanged(String name, String oldValue, String newValue) {
                // Anything but "false", ignoring case, turns verbose on, so an empty or misspelt
                // value enables it.
                setVerbose(! "false".equalsIgnoreCase(newValue));
            }
        });

        addListener("DynamicPropertyLoader.stopLoading", "false", new PropertyListener(){

            public void propertyChanged(String name, String oldValue, String newValue) {
                // Only "true", ignoring case, sets the flag; any other text clears it.
                setStopLoading("true".equalsIgnoreCase(newValue));
            }
        });

        addListener("DynamicPropertyLoader.propertyLoadInterval", "60000", new PropertyListener(){

            public void propertyChanged(String name, String oldValue, String newValue) {
                try {
                    // A value that does not parse as a long is dropped and the old interval is
                    // kept; "30000" parses but is then raised to 60000.
                    long interval = Long.parseLong(newValue);
                    setLoadInterval(interval);
                } catch (Exception ex) {
                }
            }
        });
    }

    public void setLoadInterval(long millis) {
        // Clamps to at least one minute: 5000 becomes 60000, while 120000 is kept.
        if (millis < 60000L) {
            millis = 60000L;
        }
        loadInterval = millis;
    }

    public void setStopLoading(boolean stopLoading) {
        this.stopLoading = stopLoading;
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    /**
	 * Keeps a listener together with the last value it was given.
	 */
    class ListenerHolder {

        public String name = null;
        public String value = null;
        public PropertyListener listener = null;

        ListenerHolder(String property, String defaultValue, PropertyListener listener) {
            this.name = property;
            this.value = defaultValue;
            this.listener = listener;
            // A null default is rejected here too, so addListener throws before the holder reaches
            // the map.
            if (name == null || value == null || listener == null) {
                throw new NullPointerException("Can't be null!");
            }
        }

        public boolean matches(String otherValue) {
            if (otherValue == null) {
                return value == null;
            } else {
                return otherValue.equals(value);
            }
        }

        public void setValue(String updatedValue) {
            // The new value is stored before the callback runs, so if the listener throws, the
            // holder already counts that value as delivered and will not send it again.
            if (! matches(updatedValue)) {
                String oldValue = value;
                value = updatedValue;
                listener.propertyChanged(name, oldValue, updatedValue);
                if (verbose) {
                    System.out.println(
                        new StringBuffer().append("Property: ").append(name).append(" changed from: ").append(oldValue).append(
                            " to: ").append(
                            updatedValue).toString());
                }
            }
        }
    }

    public synchronized void addListener(String property, String defaultValue, PropertyListener listener) {

        Vector vector = (Vector) listenersByProperty.get(property);
        // Building the holder first means a null argument throws before an empty vector is put
        // into the map.
        ListenerHolder listenerHolder = new ListenerHolder(property, defaultValue, listener);

        if (vector == null) {
            vector = new Vector();
            listenersByProperty.put(property, vector);
        }

        // There is no duplicate check: adding the same listener twice stores two holders, and both
        // receive each change.
        vector.add(listenerHolder);
        listenerCount++;
        if (verbose) {
            System.out.println(
                new StringBuffer().append("Property listener: ").append(describeListener(listener)).append(", with property: ").append(
                    property).append(
                    " was added!").toString());
        }
        // Only the newly added listener gets the current value, and nothing is sent when
        // properties lacks the name, so the default value is never itself delivered.
        applyProperty(property, listener);
    }

    private String describeListener(PropertyListener listener) {
        return new StringBuffer().append(listener.getClass().getName()).append("@").append(Integer.toHexString(listener.hashCode())).toString();
    }

    /**
	 * Apply a property to a specific listener, or if the listener is <code>null</code>, all appropriate listeners.
	 * @param name the property name.
	 * @param listener the intended recipient of the property, may be <code>null</code>.
	 */
    private void applyProperty(String name, PropertyListener listener) {
        if (name == null) {
            return;
        }
        String value = properties.getProperty(name);
        if (value == null) {
            return;
        }
        Vector vector = (Vector) listenersByProperty.get(name);
        if (vector == null) {
            return;
        }
        for (int turn = 0; turn < vector.size(); turn++) {
            ListenerHolder holder = (ListenerHolder) vector.elementAt(turn);
            // A null listener targets every holder for the name; otherwise holders are matched by
            // identity, not by equals.
            if (listener == null || holder.listener == listener) {
                holder.setValue(value);
            }
        }
    }
}
