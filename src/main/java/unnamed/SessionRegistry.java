package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import jaltatia.snmp.SNMP_Session;

/** The sessions made so far, held weakly. */
public class SessionRegistry {
    private Map sessions = Collections.synchronizedMap(new WeakHashMap());

    public void add(SNMP_Session session) {
        sessions.put(session, Boolean.TRUE);
    }
}
