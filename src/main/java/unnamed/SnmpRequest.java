package unnamed;

import java.util.Vector;

/**
 * One request as the callers build it: its type ("Get", "Get Next", "Set", "Send Inform") and
 * the request varbinds. Unset limits (timeout and retries at or below 0, maxVarBinds below 0,
 * null flags) take the session's values.
 */
public class SnmpRequest {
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
	public String informOid = null;
	public int maxRepetitions = 0;
	public Boolean includeNullValues = null;
	public Boolean stopOnEnd = null;
	public SecurityConfig security = null;

	public SnmpRequest(String type) {
		this.type = type;
	}

	public SnmpRequest(String type, VarBind vb) {
		this(type);
		objects.addElement(vb);
	}

	public SnmpRequest(String type, Vector objects) {
		this(type);
		setVarBinds(objects);
	}

	public SecurityConfig getSecurity() {
		return security;
	}

	public Vector getVarBinds() {
		return objects;
	}

	/** Sets the request varbinds; ObjectIdentifier and String entries are turned into varbinds. */
	public void setVarBinds(Vector v) {
		objects = new Vector();
		for(int i = 0; i < v.size(); i++) {
			Object o = v.elementAt(i);
			if(o instanceof ObjectIdentifier)
				o = new VarBind((ObjectIdentifier)o);
			else if(o instanceof String)
				o = new VarBind((String)o);
			objects.addElement(o);
		}
	}

	public void setOids(Vector oids) {
		setVarBinds(oids);
	}
}
