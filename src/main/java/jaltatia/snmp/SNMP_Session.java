package jaltatia.snmp;

import java.net.InetAddress;
import java.security.Provider;
import java.security.Security;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import unnamed.AppConfig;
import unnamed.CommunitySecurity;
import unnamed.ChangeNotifier;
import unnamed.ErrorListener;
import unnamed.IpAddressValue;
import unnamed.ParamParser;
import unnamed.RequestContext;
import unnamed.ResponseCallback;
import unnamed.SecurityConfig;
import unnamed.ServiceLocator;
import unnamed.SessionRegistry;
import unnamed.SnmpCallback;
import unnamed.SnmpException;
import unnamed.SnmpRequest;
import unnamed.SnmpRequestSender;
import unnamed.SnmpService;
import unnamed.SnmpSessionFactory;
import unnamed.Transport;
import unnamed.VarBind;

/*
 *
 * -- User Variables --
 * IP
 * Host
 * SNMPVersion
 * ContextEngineID
 * ContextName
 * Port
 * Retries
 * Timeout
 */

public class SNMP_Session {
  /**
   * Initial values copied into every new session's timeout, retries, maxVarBinds, allowBulk and
   * strictChecks fields.
   */
  private static class Defaults {
    public int timeoutMs = 5000;
    public int retries = 2;
    public int maxVarBinds = 40;
    public boolean allowBulk = true;
    public boolean strictChecks = !true;
  }

  /**
   * One shared instance, read once per session when its fields are initialised.
   */
  private static Defaults defaults = new Defaults();

  public String host;

  public IpAddressValue address;

  public int port = 161;

  public byte[] contextEngineId = new byte[0];

  public String contextName = "";

  public String version = "V1";

  public SecurityConfig security = new CommunitySecurity();

  public int timeout = defaults.timeoutMs;

  public int retries = defaults.retries;

  public int maxVarBinds = defaults.maxVarBinds;

  public boolean allowBulk = defaults.allowBulk;

  public boolean strictChecks = defaults.strictChecks;

  public ChangeNotifier counters = null;

  public static SessionRegistry allSessions = new SessionRegistry();

  public Vector handlers = new Vector(2);

  public Vector listeners = null;

  public HashMap authCache = new HashMap(4, 1.0f);

  public HashMap noAuthCache = new HashMap(4, 1.0f);

  public static int idCounter = 0;

  public static SnmpService provider;

  public static int KIND_REQUEST;

  public static int KIND_FAILURE;

  public static int KIND_TIMEOUT;

  public static Class sessionClass;

  static {
    // Set once when the class loads, ahead of the service lookup below.
    System.setProperty("jsnmp.ignoreV1V2PduSizeLimit", "true");
    System.setProperty("jsnmp.cacheDisable", "true");

    try {
      // A failure here is only printed; class loading goes on.
      Security.addProvider((Provider) Class.forName("com.sun.crypto.provider.SunJCE").newInstance());
    } catch (Throwable t) {
      System.out.println("Could Not Set Cryptography Provider");
    }

    // Any failure leaves provider null and is only printed, so the class still loads.
    try {
      provider = ServiceLocator.getService();

      AppConfig config = ServiceLocator.getConfig(provider);
      config.setLogLevel(0);
      config.setTraceLevel(1);
    } catch (Throwable t) {
      t.printStackTrace();
    }

    // notifyListeners compares against these; any value other than KIND_REQUEST or KIND_FAILURE
    // goes to onError.
    KIND_REQUEST = 1;
    KIND_FAILURE = 2;
    KIND_TIMEOUT = 3;
  }

  /**
   * construct an SNMP_Session from a set of declared variables
   *
   * @param vars Map containing the session variables
   */
  public static SNMP_Session fromMap(Map vars) throws IllegalArgumentException {
    SNMP_Session var = new SNMP_Session();

    // IP wins over Host by overwriting "Host" in the caller's map, so the map passed in is
    // changed.
    if (vars.get("IP") != null) {
      vars.put("Host", vars.get("IP"));
    }

    // A null result keeps the default CommunitySecurity.
    SecurityConfig sec = ParamParser.buildSecurity(vars);
    if (sec != null) var.security = sec;

    byte b[] = null;

    //-- Host (Connection Name)
    String s = ParamParser.getString("Host", vars);
    if (s != null) var.host = s;

    //-- SNMPVersion
    s = ParamParser.getString("SNMPVersion", vars);
    if (s != null) var.version = s;

    //-- ContextEngineID
    vars.get("ContextEngineID");

    b = ParamParser.getBytes("ContextEngineID", vars);
    if (b != null) var.contextEngineId = b;

    //-- Context Name
    s = ParamParser.getString("ContextName", vars);
    if (s != null) var.contextName = s;

    //-- Port
    int i = ParamParser.getInt("Port", vars);
    // A negative result keeps the field's default; the same rule applies to Retries and Timeout
    // below.
    if (i >= 0) var.port = i;

    //-- Retries Number of retries before declaring connection failure
    i = ParamParser.getInt("Retries", vars);
    if (i >= 0) var.retries = i;

    //-- Timeout Timeout in milliseconds before declaring connection failure
    i = ParamParser.getInt("Timeout", vars);
    if (i >= 0) var.timeout = i;

    // Resolves the host and checks version against security; throws IllegalArgumentException, and
    // the session stays registered in allSessions.
    var.validate();

    return var;
  }

  /**
   * Every constructed session, including those that later fail validate, is added to the static
   * registry.
   */
  public SNMP_Session() {
    allSessions.add(this);
  }

  /**
   * validate the attributes of the current session
   *
   * @throws java.lang.IllegalArgumentException
   *          if any of the attributes are incorrect, such as security config, version, etc.
   */
  public void validate()
      throws IllegalArgumentException {
    // Resolves the host and caches it in address as a side effect.
    if (getAddress() == null) {
      throw new IllegalArgumentException("Invalid Host/IP Address");
    }

    // Only "V3" (exact, case-sensitive) may carry a security config other than CommunitySecurity.
    if (!version.equals("V3")) {
      if (!(security instanceof CommunitySecurity))
        throw new IllegalArgumentException("USM Cannot Be Used With SNMP Version " + version);
    }
  }

  /**
   * get the address to which this session will be pointing
   */
  public IpAddressValue getAddress() {
    // Cached after the first success; a failed lookup leaves null, so the next call tries again.
    if (address != null) return address;
    try {
      // Tries the text as a literal address first, then a name lookup; failures of both are
      // swallowed and null is returned.
      address = new IpAddressValue(host);
    } catch (Exception x) {
      try {
        address = new IpAddressValue(InetAddress.getByName(host));
      } catch (Exception t) {
      }
    }
    return address;
  }

  /**
   * get security for this session
   */
  public SecurityConfig getSecurity() {
    return security;
  }

  /**
   * (re) set maximum varbinds allowed per pdu as part of this session
   */
  public void setMaxVarBinds(int value) {
    maxVarBinds = value;
  }

  /** are bulk requests allowed by this session? */
  public boolean isAllowBulk() {
    return allowBulk;
  }

  /** is strict checking enabled? */
  public boolean isStrictChecks() {
    return strictChecks;
  }

  /** get the counters, creating them on first use */
  public synchronized ChangeNotifier getCounters() {
    if (counters == null) {
      counters = new ChangeNotifier();
    }
    return counters;
  } // getCounters()

  /** get listeners */
  public synchronized Vector getListeners() {
    if (listeners == null) {
      int defaultSize = 5;
      listeners = new Vector(defaultSize);
    }
    return listeners;
  } // getListeners()

  /**
   * send a request off and wait for response. if it fails, the response's error is thrown.
   *
   * @throws SnmpException on error
   */
  public RequestContext sendRequest(SnmpRequest request, ErrorListener callback)
      throws SnmpException {
    var rthing = new ResponseCallback() {
      public RequestContext response = null;

      public synchronized void onComplete(RequestContext pdu) {
        response = pdu;
        // if this was a blocking call, notify it
        notify();
      } // onComplete()
    };

    // The lock is taken before dispatch, so onComplete, which needs the same lock, cannot notify
    // before this thread waits; a response set during dispatch on this thread skips the wait.
    synchronized (rthing) {
      // send a request, wait for a response
      dispatch(request, rthing, true, callback, null);
      // Bounded by the request's attempts (and a v3 discovery before them), so a lost answer
      // ends as a timeout instead of blocking the caller.
      int t = request.timeout > 0 ? request.timeout : timeout;
      int r = request.retries > 0 ? request.retries : retries;
      long end = System.currentTimeMillis() + 2L * t * (r + 1) + 1000;
      while (rthing.response == null && System.currentTimeMillis() < end) {
        try {
          rthing.wait(Math.max(1, end - System.currentTimeMillis()));
        } catch (Exception x) {
        }
      } // while
      if (rthing.response == null) {
        request.busy = true;
        RequestContext lost = new RequestContext(request, this);
        lost.error = new SnmpException(this, null, 112, lost);
        throw lost.error;
      }
    }

    // fillInStackTrace makes the thrown error's trace show this caller rather than where it was
    // created.
    if (!rthing.response.isSuccess()) {
      rthing.response.getError().fillInStackTrace();
      throw rthing.response.getError();
    }

    return rthing.response;
  } // sendRequest()

  /** send a request off and wait for response */
  public RequestContext request(SnmpRequest request)
      throws SnmpException {
    return sendRequest(request, (ErrorListener) null);
  } // request()

  /** perform a simple get "requestType" and return first "result" var bind */
  public VarBind get(VarBind vb)
      throws SnmpException {
    // Returns element 0 of the response's varbinds; an empty list makes elementAt throw.
    return (VarBind) request(new SnmpRequest("Get", vb)).getVarBinds().elementAt(0);
  } // get()

  /** perform a simple set "requestType" and return first "result" var bind */
  public VarBind set(VarBind vb)
      throws SnmpException {
    return (VarBind) request(new SnmpRequest("Set", vb)).getVarBinds().elementAt(0);
  } // set()

  /**
   * send a request off and get responses in any sort of order
   */
  public void dispatch(
      SnmpRequest request,
      ResponseCallback callback,
      boolean finalPeek, ErrorListener callback2, Vector listeners) {
    // A new sender per call; nothing is shared between dispatches.
    SnmpRequestSender dispatcher = new SnmpRequestSender();
    dispatcher.execute(request, this, callback, callback2, finalPeek, listeners);
  } // dispatch()

  /** create (or retrive) a session from the cache */
  public Transport getCachedSession(SecurityConfig config, boolean remote)
      throws Exception {
    // remote true selects authCache, false noAuthCache.
    HashMap sessions = remote ? authCache : noAuthCache;
    Transport result = null;

    // Lookup and creation happen under the map's lock, so one Transport is made per config and
    // cache.
    synchronized (sessions) {
      result = (Transport) sessions.get(config);

      if (result != null) return result;

      result = createSession(config, remote);
      // Stored under config.clone(), not the caller's object; hits depend on SecurityConfig's
      // equals and hashCode.
      sessions.put(config.clone(), result);
    }
    return result;
  } // getCachedSession()

  /** actually create a session for use */
  public Transport createSession(SecurityConfig config, boolean remote)
      throws Exception {
    Object session = null;
    SnmpSessionFactory factory = ServiceLocator.getSessionFactory();
    // Reads the address field directly, so getAddress must have resolved it first; fromMap does so
    // through validate. Null context values become empty.
    byte engineId[] = contextEngineId == null ? new byte[0] : contextEngineId;
    String name = contextName == null ? "" : contextName;

    // Only a remote V3 session gets the context engine ID and the context name, as bytes in the
    // platform default charset.
    if ("V3".equals(version)) {
      session =
          remote
              ? factory.createRemoteSession(
              address.toString(), port, engineId, name.getBytes(), config.getSecurityInfo())
              : factory.createLocalSession(
              address.toString(),
              port,
              ParamParser.parseVersion(version),
              config.getSecurityInfo());
    } else {
      session =
          remote
              ? factory.createRemoteSession(
              address.toString(),
              port,
              ParamParser.parseVersion(version),
              config.getSecurityInfo())
              : factory.createLocalSession(
              address.toString(),
              port,
              ParamParser.parseVersion(version),
              config.getSecurityInfo());
    }
    return (Transport) session;
  } // createSession()

  /**
   * get session to use for a specific request, falling back to this session's security.
   */
  public Transport getSessionFor(SnmpRequest request)
      throws Exception {
    // A request's own security overrides this session's; the remote cache is always used.
    SecurityConfig config = request.getSecurity();
    if (config == null) config = getSecurity();
    Transport result = getCachedSession(config, true);
    return result;
  } // getSessionFor()

  /** notify listeners */
  public void notifyListeners(int notification, SnmpRequest request, SnmpException exception) {
    // An exception from one listener stops the loop, so later listeners are not told; it is only
    // printed.
    try {
      Vector targets = getListeners();
      for (int i = 0; i < targets.size(); i++) {
        SnmpCallback srv = (SnmpCallback) targets.elementAt(i);
        // KIND_FAILURE goes to onResponse and KIND_TIMEOUT or any other value to onError.
        if (notification == KIND_REQUEST) {
          srv.onRequest(this, request);
        } else if (notification == KIND_FAILURE) {
          srv.onResponse(this, request, exception);
        } else {
          srv.onError(this, request, exception);
        }
      }
    } catch (Exception x) {
      x.printStackTrace();
    }
  } // notifyListeners()

  /** get a unique id for a session */
  public static int nextId() {
    // The Class object is loaded on first use and serves as the lock for idCounter.
    Class c = sessionClass == null ? (sessionClass = loadClass("jaltatia.snmp.SNMP_Session"))
        : sessionClass;
    synchronized (c) {
      return idCounter++;
    }
  }

  /**
   * load class by name
   *
   * @param name  classname to load
   * @return Class
   */
  public static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException x) {
      // Turns the checked exception into an Error so callers need not declare it.
      throw new NoClassDefFoundError(x.getMessage());
    }
  }
}
