package unnamed;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.Vector;

/**
 * Session to one agent. init must succeed before the address, context and security getters return
 * values.
 */
public abstract class SnmpSession implements Transport, Serializable {
    public String host;
    public int port;                    // port to send to
    public int version;                    // snmp protocol version
    public SecurityInfo securityInfo;
    public byte [] contextEngineId;
    public byte [] contextName;

    public byte [] engineId = null;
    // address connecting from
    public java.net.InetAddress localAddress;
    // address connecting to
    public java.net.InetAddress agentAddress;
    // Security specific information from Request/Response messages
    public SecurityInfo2 secureSession;
    
    // 0 = new, 1 = connecting, 2 = disconnected, 3 = connected
    public int state = 0;
    /**
     * Listeners waiting for a connect to finish. All access is under a lock on this vector.
     */
    public Vector pendingListeners = new Vector();
    
    public SessionCallback sessionCallback = new SessionCallback()
    {
        // Runs under the listener lock, so setListener cannot add a listener while the list is
        // notified and cleared. A null security means the connect failed (state 2).
        public void onComplete(SecurityInfo2 sec, Exception ex)
        {
            synchronized(pendingListeners)
            {
                secureSession = sec;
                state = (sec==null? 2 : 3);
                
                if (sec!=null)
                    engineId = SessionTransport.encodeEngineId(sec);

                for(int i=0; i<pendingListeners.size(); i++)
                {
                    SessionListener listener = (SessionListener)pendingListeners.elementAt(i);
                    listener.onStateChanged(state, ex);
                }
                pendingListeners.removeAllElements();
            }
        }
    };
    
    /**
     * Filled lazily by init and then reused for the exact class checks.
     */
    public static Class localSessionClass, remoteSessionClass;
    
/**
 * Copy a byte array
 */
private byte [] copyBytes(byte bTmp[]) {
    // A null array throws here, which is why init checks both context arrays before copying.
    int lTmp = bTmp.length;
    byte b2[] = new byte[lTmp];
    for (int ii=0; ii<lTmp; ii++) {
	b2[ii] = bTmp[ii];
    }
    return b2;
}

public int getState()
{
    return state;
}

/**
 * In state 3 the listener is called at once and never queued. In state 1 it waits for the connect
 * already running. In states 0 and 2 a new connect is started.
 */
public void setListener(SessionListener listener)
{
    synchronized(pendingListeners)
    {
        if (state==3)
        {
            listener.onStateChanged(3, null);
            return;
        }
        pendingListeners.add(listener);
        
        if (state==1)
            return;
        
        SnmpSessionFactory factory = ServiceLocator.getSessionFactory();
        InetAddress addr = factory.getAddress(this);
        int port = factory.getPort(this);
        int timeout = factory.getTimeout(this);
        UsmSecurityInfo authInfo = (UsmSecurityInfo)factory.getAuthInfo(this);
        // State 1 is set before connecting, so concurrent callers only queue. The listener was
        // added first, so a callback that completes at once still notifies it.
        state = 1;
        
        SessionTransport.connect(addr, port, timeout, authInfo, sessionCallback);
    }
}

public void init(
    String sIPAddress, int iAgentPort, int iSnmpVersion, byte bContextEngineID[],
    byte bContextName[], SecurityInfo cred) 
    throws java.net.UnknownHostException, IllegalArgumentException, SnmpException2
{
    if (HostEnvironment.getEnvironment() == 1)
        netscape.security.PrivilegeManager.enablePrivilege("UniversalConnect");
    else if (HostEnvironment.getEnvironment() == 2)
        com.ms.security.PolicyEngine.assertPermission(com.ms.security.PermissionID.NETIO); 

    // Only versions 0, 1 and 3 are accepted.
    if (iSnmpVersion != 0 &&
		iSnmpVersion != 1 &&
		iSnmpVersion != 3) {
		throw new IllegalArgumentException("iSnmpVersion ("+iSnmpVersion+") unknown");
	}
	
	localAddress = InetAddress.getLocalHost();
	agentAddress = InetAddress.getByName(sIPAddress);
	host = NetAddressUtil.toIpString(agentAddress.getAddress());
	
	// The port is checked after name resolution, so an unknown host is reported before a bad port.
	if (iAgentPort <= 0) {
		throw new IllegalArgumentException("iAgentPort ("+iAgentPort
										   +") must be > 0");
	}
	
	port = iAgentPort;
	version = iSnmpVersion;
	
	// register security models; catch socket exceptions and convert
	// them to SnmpExceptions
	ProtocolRegistry registry;
	try {
	    registry = ServiceLocator.getInstance().getProtocolRegistry();
	} catch (SocketException t) {
	    throw new SnmpException2("Couldn't start service and register " +
				    "USM/CSM Security Models: " +
				    t.getMessage());
	}

	// Verify that the security info supports the SNMP version.
	if (!cred.supportsSecurityLevel(version)) {
	    throw new SnmpException2("iSnmpVersion ("+iSnmpVersion+
				     ") unsupported by security info");
	}
	
	// Look up the security model for the credentials
	SecurityModel mod =
	    ((ProtocolTable)registry).lookup(cred.getVersion());
	
	if (!mod.isSupportedVersion(version)) {
	    throw new SnmpException2("iSnmpVersion ("+iSnmpVersion+
				     ") unsupported by security model");
	}
	
        if (bContextEngineID == null) {
            throw new IllegalArgumentException("bContextEngineID cannot be null");
        }
        if (bContextName == null) {
            throw new IllegalArgumentException("bContextName cannot be null");
        }
        contextEngineId = copyBytes(bContextEngineID);
	contextName = copyBytes(bContextName);
	
	// save security information
	securityInfo = cred;

    // Local sessions get a secure session at once, remote sessions
    // unless their security model has no security.
    if (getClass() == (localSessionClass==null? (localSessionClass=classForName("com.qualelio.services.protocol.snmp.SnmpLocalAuthoritativeSession")) : localSessionClass))
    {
        secureSession = getSecurityParams(mod);
        state = 3;
    }
    else if (getClass() == (remoteSessionClass==null? (remoteSessionClass=classForName("com.qualelio.services.protocol.snmp.SnmpRemoteAuthoritativeSession")) : remoteSessionClass))
    {
        // A remote session without security stays in state 0 and gets its security later through
        // setListener.
        if (mod instanceof NoSecurityModel)
            state = 0;
        else
        {
            secureSession = getSecurityParams(mod);
            state = 3;
        }
    }
    else
        throw new SnmpException2("Unknown SecureSession type: "+getClass());
}

/**
 * The model's security parameters for this session; a model failure fails the init.
 */
private SecurityInfo2 getSecurityParams(SecurityModel mod) throws SnmpException2
{
    try
    {
        return mod.getSecurityParams(this);
    }
    catch(CryptoException e)
    {
        throw new SnmpException2(e.getMessage());
    }
}

/**
 * Get the address of the remote agent for the session.
 * @return the current remote agent address or <code>null</code>
 * if one is not in effect.
 */
public String getHost()
{
	return host;
}

public InetAddress getAddress()
{
    return this.agentAddress;
}

/**
 * Get the port of the remote agent for the session.
 * @return the current remote agent port or <code>0</code>
 * if one is not in effect.
 */
public int getPort()
{
	return port;
}

/**
 * Get the SNMP version of the session.
 * @return the SNMP version
 */
public int getTimeout()
{
	return version;
}

/**
 * Get the security info of the session.
 */
public SecurityInfo getCredentials()
{
       return securityInfo;
}

/**
 * Gets the context engine ID
 * @return a copy of the context engine ID given to init
 */
public byte [] getRequestBytes()
{
	return this.contextEngineId;
}

/**
 * Gets the context name
 * @return a copy of the context name given to init
 */
public byte [] getResponseBytes()
{
	return this.contextName;
}

public SecurityInfo2 getSecurity()
{
    return secureSession;
}

public String getSessionKey()
{
    String secureString = "";
    if (secureSession!=null)
        secureString = secureSession.toConfigString();
    
    try
    {
        return ':' + host + ':' + port + ':' + version + ':' +
            new String(contextEngineId, "ASCII") + ':' +
            new String(contextName, "ASCII") + ':' + secureString;
    }
    catch(java.io.UnsupportedEncodingException ex)
    {
        return ':' + host + ':' + port + ':' + version + ':' +
            new String(contextEngineId) + ':' +
            new String(contextName) + ':' + secureString;
    }    
}

public String getHashKey()
{
    // The parentheses add as int before concatenating. A hashCode of 100 gives "158" followed by
    // the session key.
    return (hashCode()+58) + getSessionKey();
}

public static Class classForName(String name)
{
    try
    {
        return Class.forName(name);
    }
    catch(ClassNotFoundException ex)
    {
        // The checked exception becomes an Error, so init needs no handler for it.
        throw new NoClassDefFoundError(ex.getMessage());
    }
}
}
