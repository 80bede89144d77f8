package unnamed;

import java.util.Vector;

/**
 * One request as the callers build it: its type ("Get", "Get Next", "Set", "Send Inform") and
 * the request varbinds. Unset limits (timeout, retries, maxVarBinds at or below 0, null flags)
 * take the session's values.
 */
public class SnmpRequest {
	public static final String GET = "Get";
	public static final String GET_NEXT = "Get Next";
	public static final String SET = "Set";
	public static final String INFORM = "Send Inform";

	public String type;
	public Vector objects = new Vector();
	public int maxVarBinds = -1;
	public int timeout = -1;
	public int retries = -1;
	public Boolean allowBulk = null;
	public Boolean strictChecks = null;
	public boolean busy = false;
	public boolean engaged = false;
	public boolean continueOnError = false;
	public Long informTime = null;
	public String informOid = null;
	public int maxRepetitions = 0;
	public Boolean includeNullValues = null;
	public Boolean stopOnEnd = null;
	public SecurityConfig security = null;

	public SnmpRequest(String type) {
		this.type = canonical(type);
	}

	public SnmpRequest(String type, VarBind vb) {
		this(type);
		objects.addElement(vb);
	}

	public SnmpRequest(String type, Vector objects) {
		this(type);
		setVarBinds(objects);
	}

	/** The type constants, so the senders can compare them by identity. */
	private static String canonical(String t) {
		if(GET.equals(t)) return GET;
		if(GET_NEXT.equals(t)) return GET_NEXT;
		if(SET.equals(t)) return SET;
		if(INFORM.equals(t)) return INFORM;
		return t;
	}

	public SecurityConfig getSecurity() {
		return security;
	}

	/** The request varbinds; ObjectIdentifier entries are turned into varbinds. */
	public Vector getVarBinds() {
		return objects;
	}

	public void setVarBinds(Vector v) {
		objects = new Vector();
		if(v == null)
			return;
		for(int i = 0; i < v.size(); i++) {
			Object o = v.elementAt(i);
			if(o instanceof ObjectIdentifier)
				o = new VarBind((ObjectIdentifier)o);
			else if(o instanceof Oid)
				o = ((Oid)o).getIdentifier();
			else if(o instanceof String)
				o = new VarBind((String)o);
			objects.addElement(o);
		}
	}

	public void setOids(Vector oids) {
		setVarBinds(oids);
	}

	public String toString() {
		return type + " " + objects;
	}
}
