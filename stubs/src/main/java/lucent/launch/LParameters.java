package lucent.launch;

import java.util.Hashtable;

/** Stand-in for the launcher's parameter table: the launch parameters by name. */
public class LParameters extends Hashtable<Object, Object> {
    public String getParameter(String name) {
        Object value = get(name);
        return value == null ? null : value.toString();
    }
}
