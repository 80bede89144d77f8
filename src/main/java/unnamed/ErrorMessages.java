package unnamed;

import jaltatia.snmp.SNMP_Session;

import java.util.HashMap;
import java.util.Map;

/**
 * The pages' entry to the SNMP stack: the session for an address, built from the start
 * parameters, the text of a status code, and the busy state shown in the status bar.
 */
public class ErrorMessages {
	/** addWithType marker: keep the raw bytes of the value. */
	public static final Integer RAW_TYPE = Integer.valueOf(10);
	/** The type index of a field that names none. */
	public static final Integer DEFAULT_INDEX = Integer.valueOf(0);

	private static Map params = new HashMap();
	private static Map sessions = new HashMap();
	private static CommunicationListener monitor = null;

	/** Merges session parameters (the start parameter keys) into those used for new sessions. */
	public static synchronized void configure(Map map) {
		if(map != null)
			params.putAll(map);
	}

	/**
	 * The session parameters: the configured ones, then the start parameters that
	 * RouterManagerPanel keeps in settings (set before the first poll).
	 */
	private static Map startParameters() {
		Map m = new HashMap(params);
		if(RouterManagerPanel.settings != null)
			m.putAll(RouterManagerPanel.settings);
		return m;
	}

	/** The shared session for a host, made from the start parameters with IP set to host. */
	public static synchronized SNMP_Session openSession(String host) {
		Map m = startParameters();
		m.put("IP", host);
		SNMP_Session s = (SNMP_Session)sessions.get(m);
		if(s == null) {
			s = SNMP_Session.fromMap(new HashMap(m));
			sessions.put(m, s);
		}
		return s;
	}

	public static SNMP_Session openSession(IpAddress address, boolean read) {
		return openSession(address.toString());
	}

	/** Sessions are shared by address and stay open for later users. */
	public static void closeSession(String host, boolean read) {
	}

	/** The text of a status code (SnmpErrors). */
	public static String getMessage(int status) {
		return SnmpException.describeError(status);
	}

	public static int toErrorStatus(int status) {
		return status;
	}

	public static byte toSnmpType(byte type) {
		return type;
	}

	/** The status bar (MonitorPanel) that shows the communication state. */
	public static void register(CommunicationListener monitorPanel) {
		monitor = monitorPanel;
	}

	public static void setBusy(boolean busy, String text) {
		setBusy(busy, false, text);
	}

	/** Shows the communication state (busy, failed) in the registered status bar. */
	public static void setBusy(final boolean busy, final boolean failed, final String text) {
		final CommunicationListener m = monitor;
		if(m == null)
			return;
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				m.updateCommunication(busy, failed, text);
			}
		});
	}
}
