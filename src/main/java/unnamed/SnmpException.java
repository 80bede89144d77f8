package unnamed;

import jaltatia.snmp.SNMP_Session;

import java.util.Vector;

/**
 * SNMP Exceptions are differentiated by a cause which is included
 * in the superclass message string, and an error index which may be
 * reported by an agent in response to a specific object in a Get or
 * Set request.
 *
 * SnmpException.describeError(errorCode) can be called for a
 * description of an error code.
 */
public class SnmpException extends SnmpRequestException {
    public VarBind errorIndex = null;
    // 998 marks an error status that was never set
    public int errorStatus = 998;
    /**
     * Transient, so it is not serialized and is null after deserialization.
     */
    public transient SNMP_Session session = null;
	public RequestContext pdu = null;
	public Vector varBinds = null;
	
    /**
     * Create a new SnmpException with a specified failing VarBind and error status
     * from an agent.
     *
     * @param varBind the <code>VarBind</code> that an agent reported problems with.
     * @param status  the integer code describing the nature of the problem.
     */
    public SnmpException(SNMP_Session i_session, VarBind varBind, int status, RequestContext pdu) {
		// No message is passed to the superclass here, so getMessage depends on status; with
		// status 0 it returns null.
		session = i_session;
		errorStatus = status;
		errorIndex = varBind;
		this.pdu = pdu;
    }
    public SnmpException(SNMP_Session i_session, String message) {
		super(message);
		session = i_session;
    }

    public SnmpException() { }
    /**
     * Return the SNMP Error description, prepended with the name of the
     * failing object (if one was reported by the agent in it's response).
     * Without an error status the superclass message is returned.
     */
    public String getMessage() {
		// Status 0 and the unset marker 998 both mean the agent reported no error, so the message
		// given to the (session, message) constructor is returned instead.
		if (errorStatus == 0 || errorStatus == 998) {
			return super.getMessage();
		}
		String prepend = "";
		if (errorIndex != null) {
			prepend = errorIndex + ": ";
		}
		String errDescription = describeError(errorStatus);
		return prepend + errDescription;
    }

	public String toString() {
		// Throwable.toString calls getLocalizedMessage, which defaults to getMessage, so this text
		// already contains the described error.
		String res = super.toString();
		Vector reqVarBinds = null;
		if (pdu != null) {
			reqVarBinds = pdu.getVarBinds();
		}
		return res + (errorIndex == null ? " (No error index reported)":"") +
			"\n Requested vars: " + reqVarBinds + "\n Vars of attempted PDU: " + getVarBinds();
	}
	
    /**
     * Return a description of an error code.
     *
     * @param errorCode an integer which identifies an error
     *        condition encountered by an SNMP agent.
     */
    public static String describeError(int errorCode) {
		return "SNMP Error: " + SnmpErrors.getErrorString(errorCode);
    }
    /**
     * Return the VarBind identifying a particular object the agent had
     * a problem with.
     */
    public VarBind getErrorIndex() {
		return errorIndex;
    }
    /**
     * Return the original error status code.
     */
    public int getErrorStatus() {
		return errorStatus;
    }
    /**
     * Return the PDU which generated the SnmpException
     */
	public RequestContext getPdu() {
		return pdu;
	}
    /**
     * Return the VarBinds associated with the Pdu which generated the SnmpException
     */	
	public Vector getVarBinds() {
		return varBinds;
	}

	/** Return true if the error status is one of the retryable codes.
	 */
	public boolean isRetryable() {
		// Only 112 and 114 are retryable; an exception built without a status (998) never is.
		return errorStatus == 112 || errorStatus == 114;
	}
	/** Return true if the error must be thought of as fatal.
	 */
	public static boolean isFatalStatus(int i_status) {
		// 122 and 123 are also warning statuses, so a caller that tests both must decide which
		// check comes first.
		return (i_status == 124 ||
				i_status == 123 ||
				i_status == 122);
	}
	/** Return true if the error must be shown, and try to continue.
	 */
	public static boolean isWarningStatus(int i_status) {
		return (i_status == 123 ||
				i_status == 2 ||
				i_status == 122);
	}
}
