package unnamed;

import jaltatia.snmp.SNMP_Session;

import java.util.Vector;

/**
 * The state and result of one request: a result VarBind per request object, each chained by
 * next to the request VarBind it answers, and the error, if any.
 */
public class RequestContext {
	public SnmpException error = null;
	public Vector varBinds;
	public SnmpRequest request;
	public SNMP_Session session;

	public RequestContext(SnmpRequest request, SNMP_Session session) {
		this.request = request;
		this.session = session;
		varBinds = new Vector();
		Vector objects = request.getVarBinds();
		for(int i = 0; objects != null && i < objects.size(); i++) {
			VarBind req = (VarBind)objects.elementAt(i);
			VarBind result = new VarBind(req.getOid());
			result.next = req;
			varBinds.addElement(result);
		}
	}

	public Vector getVarBinds() {
		return varBinds;
	}

	public VarBind getVarBind(int i) {
		return (VarBind)varBinds.elementAt(i);
	}

	public boolean isSuccess() {
		return error == null;
	}

	public SnmpException getError() {
		return error;
	}

	/** The result varbinds that carry an error status. */
	public Vector getFailedVarBinds() {
		Vector v = new Vector();
		for(int i = 0; i < varBinds.size(); i++)
			if(getVarBind(i).errorIndex != 0)
				v.addElement(varBinds.elementAt(i));
		return v;
	}

	public String toString() {
		return "RequestContext " + (request == null ? null : request.type) + " " + varBinds
			+ (error == null ? "" : " error " + error.getErrorStatus());
	}
}
