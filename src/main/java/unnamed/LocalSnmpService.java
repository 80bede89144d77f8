package unnamed;

import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/** 
 * Provides a non-blocking interface for issuing orders
 * to remote agents.
 * <p>
 * A response to an order is posted to the <b>ResponseListener</b>
 * specified within the order.
 */
public class LocalSnmpService implements Runnable, SnmpService {
    /**
     * The engine and dispatcher are created by start() and set to null by stop(). An order placed
     * while stopped restarts the service first.
     */
    private SnmpEngine engine;

    private SnmpShipper dispatcher;

    /**
     * Maps a key string to an OrderWorker. The key is built from the session hash key, retries,
     * timeout, PDU type, an optional counter value and the OID. The table exists only when
     * AppConfig.clerksDisabled is false, and changes to it are made while synchronized on the
     * table itself.
     */
    private Hashtable clerks; 
    /**
     * run() keeps looping only while this field refers to its own thread, so setting it to null
     * ends the cleanup loop.
     */
    private Thread cleanupThread;

    private Hashtable listenerMap;

    private Vector sessions;

    private Hashtable pendingRequests;

    private boolean started = false;

    private ProtocolRegistry handlers;

    /**
     * Appended to clerk keys for orders with zero delay, so each such order gets its own clerks
     * instead of joining one already queued.
     */
    private Integer counter = new Integer(0);

    /**
     * Guards reading and advancing counter.
     */
    private final Object counterLock = new Object();

    /**
     * Resolves oid names.
     * @param name The oid name to resolve.
     * @return The resolved oid.
     */
    private String resolveName(String name) {
        // No lookup is performed here: oid stays null, so every name comes back unchanged and null
        // stays null. An empty name throws StringIndexOutOfBoundsException from charAt(0).
        String oid;

        // See if it contains alpha characters, and might need resolving.  If
        // it starts with a digit, we'll assume it is an actual oid no need
        // trying to do a lookup
        if ((name != null) && 
            (Character.isLetter(name.charAt(0)) == true)) {
            oid = null;
            if (oid != null) {
                return(oid);
            }
        }
        return(name);
    }

    /**
     * Code 1 enables the UniversalConnect privilege and code 2 asserts NETIO through PolicyEngine;
     * any other environment asserts nothing. Called before every order and trap delivery.
     */
    private void assertNetPermission() {
        if (HostEnvironment.getEnvironment() == 1) {
            netscape.security.PrivilegeManager.enablePrivilege("UniversalConnect");   
        } else if (HostEnvironment.getEnvironment() == 2) {
            PolicyEngine.assertPermission(PermissionID.NETIO);
        }
    }

    /**
     * Starts the Local Snmp Service.
     */
    private synchronized void start() throws java.net.SocketException {
        if (ItemHandlerHolder.getHandler().isSupported(4)) {
            ItemHandlerHolder.getHandler().selectItem("SnmpServiceLocalImpl.start() : ENTERING");
        }

        // Repeated calls do nothing once started. started becomes true only after every step
        // succeeds, so a failure leaves the service unstarted and the next order tries again.
        if (started == false) {
            pendingRequests = new Hashtable();
            listenerMap = new Hashtable();
            sessions = new Vector();

            try {
                engine = new SnmpEngine();
                dispatcher = new SnmpShipper(engine);
            } catch (java.net.UnknownHostException e) {
                // An unresolvable host is reported as SocketException, the only checked exception
                // start() declares.
                throw new java.net.SocketException(e.getMessage());
            }

            if (AppConfig.clerksDisabled == false) {
                clerks     = new Hashtable();
                cleanupThread = new Thread(this,"Clerk Cleanup");
                if (ItemHandlerHolder.getHandler().isSupported(4)) {
                    ItemHandlerHolder.getHandler().selectItem("Starting Clerk Cleanup thread");
                }
                // One below Thread.NORM_PRIORITY (5).
                cleanupThread.setPriority(4);
                cleanupThread.start();
            }

            // Restarts the tick count that informs send as sysUpTime when the caller supplies
            // none.
            TimeTicks.resetClock();

            SnmpV1Protocol v1 = new SnmpV1Protocol();
            NoSecurityModel noSec = new NoSecurityModel();
            handlers = new ProtocolTable();

            handlers.register(v1);
            handlers.register(noSec);

            started = true;

            ItemHandlerHolder.getHandler().updateItem("SnmpService started");
        }

        if (ItemHandlerHolder.getHandler().isSupported(4)) {
            ItemHandlerHolder.getHandler().selectItem("SnmpServiceLocalImpl.start() : LEAVING");
        }
    }

    /**
     * Posts errorCode once per OID with consecutive ids; for example, three OIDs from id 10 give
     * failures for 10, 11 and 12. With no OIDs a single failure for requestId is posted. Nothing
     * is posted to a null recipient, and ids here are not wrapped back to 1.
     */
    private void notifyFailure(String[] OIDList, ResponseListener recipient, 
        int requestId, int errorCode) {
        if (ItemHandlerHolder.getHandler().isSupported(4)) {
            ItemHandlerHolder.getHandler().selectItem(SnmpErrors.getErrorString(errorCode));
        } 

        if (recipient != null) {
            if ((OIDList != null) && (OIDList.length > 0)) {
                for (int i = 0; i < OIDList.length; i++) {
                    recipient.onStatus(requestId, errorCode);
                    requestId++;
                }
            } else {
                recipient.onStatus(requestId, errorCode);
            }
        }
    }

    /**
     * Returns the id after the last one assigned. Returns 0 when any argument is null or OIDList
     * is empty, after posting failure 117 per OID. Ids wrap to 1 when they pass Integer.MAX_VALUE
     * or are not positive, so every id after the first is positive.
     */
    private int placeRequest(Transport session, RetryTimer timer, boolean atomicTransaction, 
        byte pduType, String[] OIDList, ResponseListener recipient, int requestId) {
        String keyString;
        String hashKey;
        OrderWorker clerk;
        ClerkJob[] communicator;

        if ((session != null) && (timer != null) && (recipient != null) &&
            (OIDList != null) && (OIDList.length > 0)) {
            if (atomicTransaction == true) {
                // Atomic order: one inspection clerk per OID, all shipped in one call together
                // with the whole OID list.
                communicator = new ClerkJob[OIDList.length];

                for (int i = 0; i < communicator.length; i++) {
                    communicator[i] = new InspectionClerk(recipient,requestId);
                    requestId++;
                    if (requestId <= 0) {
                        requestId = 1;
                    }
                }

                dispatcher.shipAtomicInspectors(communicator,session,
                    timer.getRetries(),timer.getTimeout(),pduType,OIDList);
            } else if (AppConfig.clerksDisabled == false) {
                clerk = null;
                // The session must be an SnmpSession here. Example: hash key H, 3 retries, timeout
                // 5000 and a GET give "H:3:5000:-96", and the OID is later appended with no
                // separator.
                hashKey = ((SnmpSession)session).getHashKey() + ':' +
                    timer.getRetries() + ':' +
                    timer.getTimeout() + ':' +
                    pduType;
                // With zero delay a fresh counter value is appended, so the order never joins an
                // existing clerk. Orders with a delay and the same key share one clerk, which
                // schedules each recipient in turn.
                if (timer.getDelay() == 0) {
                    synchronized(counterLock) {
                        hashKey = hashKey + counter.toString();
                        counter = new Integer(counter.intValue() + 1);
                    }
                }

                for (int i = 0; i < OIDList.length; i++) {
                    keyString = hashKey + OIDList[i];
                    clerk = (OrderWorker) clerks.get(keyString);

                    // Look the entry up again while holding the lock so that
                    // two clerks are not created for the same key string
                    if (clerk == null) {
                        synchronized(clerks) {
                            clerk = (OrderWorker) clerks.get(keyString);
                            if (clerk == null) {
                                clerk = new OrderWorker(dispatcher,session,
                                    timer.getRetries(),timer.getTimeout(),pduType,OIDList[i]);
                                clerks.put(keyString,clerk);
                            }
                        }
                    }

                    clerk.schedule(recipient,requestId,timer.getDelay());
                    requestId++;
                    if (requestId <= 0) {
                        requestId = 1;
                    }
                }
            } else {
                // Without the clerk table, each OID gets a new untracked worker, so nothing is
                // shared and nothing needs cleanup.
                clerk = null;

                for (int i = 0; i < OIDList.length; i++) {
                    clerk = new OrderWorker(dispatcher, session, timer.getRetries(), 
                        timer.getTimeout(), pduType, OIDList[i]);
                    clerk.schedule(recipient, requestId, timer.getDelay());
                    requestId++;
                    if (requestId <= 0) {
                        requestId = 1;
                    }
                }
            }
        } else {
            notifyFailure(OIDList,recipient,requestId,117);
            requestId = 0;
        }

        return(requestId);
    }

    /**
     * OIDList, dataTypes and newValues must all be non-null and have the same non-zero length;
     * otherwise failure 117 is posted per OID and 0 is returned. One modification clerk is made
     * per OID and all are shipped in one call, with atomicTransaction only passed on.
     */
    private int placeSetRequest(Transport session, RetryTimer timer, boolean atomicTransaction, 
        String[] OIDList, byte[] dataTypes, Object[] newValues, ResponseListener recipient, int requestId) {
        ClerkJob[] communicator;

        if ((session != null) && (timer != null) && (recipient != null) &&
            (OIDList != null) && (dataTypes != null) && (newValues != null) &&
            (OIDList.length > 0) && (dataTypes.length == OIDList.length) && 
            (newValues.length == OIDList.length)) {
            communicator = new ClerkJob[OIDList.length];

            for (int i = 0; i < communicator.length; i++) {
                communicator[i] = new SnmpModificationClerk(recipient,requestId);
                requestId++;
                if (requestId <= 0) {
                    requestId = 1;
                }
            }

            dispatcher.shipModifiers(communicator,session,
                timer.getRetries(),timer.getTimeout(),atomicTransaction,
                OIDList,dataTypes,newValues,0);
        } else {
            notifyFailure(OIDList,recipient,requestId,117);
            requestId = 0;
        }

        return(requestId);
    }

	/**
	 * Constructor to start the Snmp service.
	 */
	public LocalSnmpService() throws java.net.SocketException {
        if (ItemHandlerHolder.getHandler().isSupported(4)) {
            ItemHandlerHolder.getHandler().selectItem("SnmpServiceLocalImpl constructor : ENTERING");
        }

        // A SocketException from start() aborts construction.
        start();

        if (ItemHandlerHolder.getHandler().isSupported(4)) {
            ItemHandlerHolder.getHandler().selectItem("SnmpServiceLocalImpl constructor : LEAVING");
        }
    }

    /**
     * Returns an engine which manages the datagram transport for 
     * the Snmp classes.
     * @return The engine object.
     */
    public SnmpEngine getEngine() {
        return(engine);
    }

    /**
     * Starts the SNMP Service.
     * @return Indication that the service started OK.
     */
    public boolean startService() {
        // Turns a start failure into false so callers can post failure 118 instead of throwing.
        boolean result;

        if (ItemHandlerHolder.getHandler().isSupported(4)) {
            ItemHandlerHolder.getHandler().selectItem("SnmpServiceLocalImpl.startService() : ENTERING");
        }

        try {
            start();
            result = true;
            if (ItemHandlerHolder.getHandler().isSupported(4)) {
                ItemHandlerHolder.getHandler().selectItem("SnmpServiceLocalImpl.startService() : LEAVING");
            }
        } catch (java.net.SocketException e) {
            result = false;
            if (ItemHandlerHolder.getHandler().isSupported(1)) {
                ItemHandlerHolder.getHandler().insertItem("Unable to start SnmpService (" + e.getMessage() + ")");
            }
            if (ItemHandlerHolder.getHandler().isSupported(4)) {
                ItemHandlerHolder.getHandler().selectItem("SnmpServiceLocalImpl.startService() : LEAVING");
            }
        }

        return(result);
    }

    /**
     * Offers a received packet to every trap listener. Within one listener's receiver list, only
     * the first receiver that returns a trap is used, so each listener gets the trap at most once.
     * The same callData pair goes to every receiver in this call. Packets are ignored while the
     * service is stopped.
     */
    public synchronized void incomingTrap(java.net.DatagramPacket packet, int reqId) {
        TrapPdu trap;
        Vector trapList;
        Boolean v3;
        Pair callData;

        if (started == false) {
            return;
        }

        assertNetPermission();

        v3 = new Boolean(false);
        callData = new Pair(v3,null);
        int listenerCount = 0;

        for (Enumeration lEnum = listenerMap.keys(); lEnum.hasMoreElements();) {
            TrapListener listener = (TrapListener) lEnum.nextElement();
            trapList = (Vector) listenerMap.get(listener);
            for (Enumeration tEnum = trapList.elements(); tEnum.hasMoreElements();) {
                trap = ((TrapReceiver) tEnum.nextElement()).handleTrap(packet,reqId,callData,this);
                if (trap != null) {
                    // The raw packet bytes travel with the trap.
                    trap.extraData = packet.getData();
                    listener.trapReceived(trap);
                    listenerCount++;
                    if (ItemHandlerHolder.getHandler().isSupported(4)) {
                        ItemHandlerHolder.getHandler().selectItem("SnmpServiceLocalImpl.incomingTrap(): delivered to listener");
                    }
                    break;
                }
            }   
        }

        if (listenerCount == 0) {
            ItemHandlerHolder.getHandler().updateItem("(1) SNMP service received trap/inform from " +
                NetAddressUtil.toIpString(packet.getAddress().getAddress()) +
                " for which there is no matching profile.  Trap discarded.");
        }

        return;   
    }

	/**
	 * Place an order to perform an SNMP GET request to a remote agent. The request
     * will be retried as required and the response posted to its ResponseListener.
     * <P>
     * If atomicTransaction is <i>true</i>, all OIDs will be retrieved in a single
     * request, else each OID will be retrieved using a separate request PDU.
     *
	 * @param session The session to send the order on.
	 * @param timer The retry count and timeout of the order.
	 * @param atomicTransaction Indication to deliver all OIDs to the agent as a single request PDU.
	 * @param OIDList The oids of the agent.
	 * @param recipient The object to receive the order response.
     * @param requestId The id to assign to the order.
	 */
	public int placeGetOrder(Transport session, RetryTimer timer, boolean atomicTransaction, 
        String[] OIDList, ResponseListener recipient, int requestId) throws IllegalArgumentException {
		if (ItemHandlerHolder.getHandler().isSupported(4)) {
            ItemHandlerHolder.getHandler().selectItem("SnmpServiceLocalImpl.placeGetOrder()");
        }

		// session must be non-null and open; a closed session throws instead of notifying the
		// recipient.
		if (!session.isOpen()) {
			throw new IllegalArgumentException("cSnmpAuthoritativeSession must be a 'remote' authoritative session");
		}

        // Restarts a stopped service on demand. If that fails, failure 118 is posted per OID and 0
        // is returned.
        if ((started != true) && (startService() != true)) {
            notifyFailure(OIDList,recipient,requestId,118);
            return(0);
        }

        assertNetPermission();

        // -96 is the GetRequest PDU tag 0xA0
        return(placeRequest(session,timer,atomicTransaction,
            (byte) -96,OIDList,recipient,requestId));
	}

	/**
	 * Place an order to perform an SNMP GETNEXT request to a remote agent. The request
     * will be retried as required and the response posted to its ResponseListener.
     * <P>
     * If atomicTransaction is <i>true</i>, all OIDs will be retrieved in a single
     * request, else each OID will be retrieved using a separate request PDU.
     *
	 * @param session The session to send the order on.
	 * @param timer The retry count and timeout of the order.
	 * @param atomicTransaction Indication to deliver all OIDs to the agent as a single request PDU.
	 * @param OIDList The oids of the agent.
	 * @param recipient The object to receive the order response.
     * @param requestId The id to assign to the order.
	 */
	public int placeGetNextOrder(Transport session, RetryTimer timer, boolean atomicTransaction, 
        String[] OIDList, ResponseListener recipient, int requestId) throws IllegalArgumentException {
        if (ItemHandlerHolder.getHandler().isSupported(4)) {
            ItemHandlerHolder.getHandler().selectItem("SnmpServiceLocalImpl.placeGetNextOrder()");
        }

        if (!session.isOpen()) {
            throw new IllegalArgumentException("cSnmpAuthoritativeSession must be a 'remote' authoritative session");
        }

        if ((started != true) && (startService() != true)) {
            notifyFailure(OIDList,recipient,requestId,118);
            return(0);
        }

        assertNetPermission();

        // -95 is the GetNextRequest PDU tag 0xA1
        return(placeRequest(session,timer,atomicTransaction,
            (byte) -95,OIDList,recipient,requestId));
	}

	/**
	 * Place an order to perform an SNMP SET request to a remote agent. The request
     * will be retried as required and the response posted to its ResponseListener.
     *
	 * @param session The session to send the order on.
	 * @param timer The retry count and timeout of the order.
	 * @param atomicTransaction Passed on to the dispatcher with the values to set.
	 * @param OIDList The oids of the agent.
	 * @param dataTypes The data types of the values
	 * @param newValues the new values of the oids
	 * @param recipient The object to receive the order response.
     * @param requestId The id to assign to the order.
	 */
	public int placeSetOrder(Transport session, RetryTimer timer, boolean atomicTransaction, 
        String[] OIDList, byte[] dataTypes, Object[] newValues, ResponseListener recipient,  
        int requestId) throws IllegalArgumentException {
        if (ItemHandlerHolder.getHandler().isSupported(4)) {
            ItemHandlerHolder.getHandler().selectItem("SnmpServiceLocalImpl.placeSetOrder()");
        }

        if (!session.isOpen()) {
            throw new IllegalArgumentException("cSnmpAuthoritativeSession must be a 'remote' authoritative session");
        }

        if ((started != true) && (startService() != true)) {
            notifyFailure(OIDList,recipient,requestId,118);
            return(0);
        }

        assertNetPermission();

        return(placeSetRequest(session,timer,atomicTransaction,OIDList,dataTypes,newValues,recipient,requestId));
	}

	/**
	 * Place an order to send an SNMP INFORM request to a remote agent. The request
     * will be retried as required and the response posted to its ResponseListener.
     *
	 * @param session The session to send the order on.
     * @param sysUpTime Optional sysUpTime.  If null, the elapsed ticks from TimeTicks are used.
	 * @param timer The retry count and timeout of the order.
	 * @param enterpriseOid The enterprise oid.
     * @param specificTrapValue The specific trap value.
	 * @param OIDList The oids of the agent.
	 * @param dataTypes The data types of the values
	 * @param newValues the values of the oids
	 * @param recipient The object to receive the order response.
     * @param requestId The id to assign to the order.
	 */
	public int placeInformOrderWithId(Transport session, Long sysUpTime, RetryTimer timer, String enterpriseOid, 
        int specificTrapValue, String[] OIDList, byte[] dataTypes, Object[] newValues,
        ResponseListener recipient, int requestId) throws IllegalArgumentException {
        String trapString;
        String vbSysUpTime;
        String vbTrapOid;
        Long timeTicks;

        if (ItemHandlerHolder.getHandler().isSupported(4)) {
            ItemHandlerHolder.getHandler().selectItem("SnmpServiceLocalImpl.placeInformOrder()");
        }

        if (!session.isOpen()) {
            throw new IllegalArgumentException("cSnmpAuthoritativeSession must be a 'remote' authoritative session");
        }

        if ((started != true) && (startService() != true)) {
            notifyFailure(OIDList,recipient,requestId,118);
            return(0);
        }

        assertNetPermission();

        // A session with zero timeout is also rejected with failure 117.
        if ((session == null) || (timer == null) || (recipient == null) || (session.getTimeout() == 0)) {
            notifyFailure(OIDList,recipient,requestId,117);
            requestId = 0;
        } else {
            enterpriseOid = resolveName(enterpriseOid);

            if (OIDList != null) {
                for (int i = 0; i < OIDList.length; i++) {
                    // Resolved names are written back into the caller's array.
                    OIDList[i] = resolveName(OIDList[i]);
                }
            }

            // The first two varbinds are always sysUpTime.0 and snmpTrapOID.0, placed ahead of the
            // caller's varbinds.
            vbSysUpTime = new String("1.3.6.1.2.1.1.3.0");

            // Ticks elapsed since start() reset them, unless the caller supplies sysUpTime.
            timeTicks = new Long(TimeTicks.getElapsedTicks());

            if (sysUpTime != null) {
                // Copy the caller's sysUpTime value
                timeTicks = new Long(sysUpTime.toString());
            }

            // A null enterprise or the snmpTraps prefix selects a generic trap. specificTrapValue
            // must lie between NO_ERROR+1 and GENERAL_ERROR+1 inclusive, and a value N yields trap
            // OID 1.3.6.1.6.3.1.1.5.N.
            if ((enterpriseOid == null) || (enterpriseOid.compareTo("1.3.6.1.6.3.1.1.5") == 0)) {
                if ((specificTrapValue < (SnmpErrors.NO_ERROR.intValue() + 1)) ||
                    (specificTrapValue > (SnmpErrors.GENERAL_ERROR.intValue() + 1))) {
                    notifyFailure(OIDList,recipient,requestId,117);
                    return(0);
                }

                StringBuffer trapOid = new StringBuffer("1.3.6.1.6.3.1.1.5.");
                trapOid.append(specificTrapValue);
                trapString = trapOid.toString();
            } else {
                // Enterprise traps need a non-negative value; for example, enterprise E with value
                // 5 yields "E.0.5".
                if (specificTrapValue < 0) {
                    notifyFailure(OIDList,recipient,requestId,117);
                    return(0);
                }

                StringBuffer trapOid = new StringBuffer(enterpriseOid);
                trapOid.append(".0.");
                trapOid.append(specificTrapValue);
                trapString = trapOid.toString();
            }

            vbTrapOid = new String("1.3.6.1.6.3.1.1.4.1.0");

            // Two fixed varbinds plus the caller's, so three OIDs give five entries.
            int oidListLength = 2;

            if (OIDList != null) {
                oidListLength += OIDList.length;
            }

            String[] requestList   = new String[oidListLength];
            byte[] requestTypes    = new byte[oidListLength];
            Object[] requestValues = new Object[oidListLength];

            ClerkJob[] innerClerk = new ClerkJob[oidListLength];

            requestList[0]   = vbSysUpTime;
            requestTypes[0]  = 67; // TimeTicks
            requestValues[0] = timeTicks;

            innerClerk[0] = new EmptyClerkListener();

            requestList[1]   = vbTrapOid;
            requestTypes[1]  = 6; // OBJECT IDENTIFIER
            requestValues[1] = trapString;

            // Only this clerk carries the recipient, so one response is posted and only one id is
            // consumed however many OIDs are sent.
            innerClerk[1] = new SnmpInformClerk(recipient,requestId);
            requestId++;

            if (requestId <= 0) {
                requestId = 1;
            }

            // dataTypes and newValues need at least OIDList.length entries. With a null OIDList
            // only the two fixed varbinds are sent.
            for (int i = 2; i < requestList.length; i++) {
                innerClerk[i]     = new EmptyClerkListener();
                requestList[i]   = OIDList[i - 2];
                requestTypes[i]  = dataTypes[i - 2];
                requestValues[i] = newValues[i - 2];
            }

            dispatcher.shipInform(innerClerk,session, timer.getRetries(), timer.getTimeout(),
                requestList,requestTypes,requestValues);
        }

        return(requestId);
	}

	/**
	 * Place an order to send an SNMP INFORM request to a remote agent. The request
     * will be retried as required and the response posted to its ResponseListener.
     *
	 * @param session The session to send the order on.
	 * @param timer The retry count and timeout of the order.
	 * @param enterpriseOid The enterprise oid.
     * @param specificTrapValue The specific trap value.
	 * @param OIDList The oids of the agent.
	 * @param dataTypes The data types of the values
	 * @param newValues the values of the oids
	 * @param recipient The object to receive the order response.
     * @param requestId The id to assign to the order.
	 */
	public int placeInformOrder(Transport session, RetryTimer timer, String enterpriseOid, 
        int specificTrapValue, String[] OIDList, byte[] dataTypes, Object[] newValues, 
        ResponseListener recipient, int requestId) throws IllegalArgumentException {
        // A null sysUpTime makes the inform use the elapsed TimeTicks.
        return(placeInformOrderWithId(session,null,timer,enterpriseOid,
            specificTrapValue,OIDList,dataTypes,newValues,recipient,requestId));
	}

    public ProtocolRegistry getHandlers() {
        return(handlers);
    }

    /**
     * Stops the SnmpService and performs cleanup.
     */
    public synchronized void stop() {
        // Does nothing unless the service is started. Afterwards started is false and the next
        // order restarts the service.
        if (started == true) {
            ItemHandlerHolder.getHandler().updateItem("Stopping SnmpService");

            if (AppConfig.clerksDisabled == false) {
                clerks.clear();
                clerks = null;

                // The field is cleared before the interrupt, so the woken cleanup thread sees it
                // no longer matches and leaves its loop.
                Thread temp = cleanupThread;
                cleanupThread = null;
                temp.interrupt();
            }

            SessionEntry se;

            for (Enumeration nEnum = sessions.elements(); nEnum.hasMoreElements();) {
                se = (SessionEntry) nEnum.nextElement();
                se.close();
                sessions.removeElement(se);
            }

            sessions = null;

            pendingRequests.clear();
            pendingRequests = null;

            listenerMap.clear();
            listenerMap = null;

            engine.close();
            engine = null;

            dispatcher.shutdown();
            dispatcher = null;

            ThreadResource.releaseAll();

            started = false;
        }
    }

	/**
	 * Cleanup finished clerks.
	 */
	@Override
	public void run() {
        if (AppConfig.clerksDisabled == true) {
            return;
        }

        if (ItemHandlerHolder.getHandler().isSupported(4)) {
            ItemHandlerHolder.getHandler().selectItem("SnmpServiceLocalImpl.run(): thread is starting");
        }

        Thread thisThread = Thread.currentThread();
        OrderWorker clerk;

        int tick = 0;
        Runtime rt = Runtime.getRuntime();

        try {
            while (cleanupThread == thisThread) {
                try {
                    // Get a copy of all the clerks
                    Hashtable clientBackup = (Hashtable)clerks.clone();

                    // Remove any clerks that have finished
                    Enumeration keys = clientBackup.keys();
                    if (ItemHandlerHolder.getHandler().isSupported(4)) {
                        ItemHandlerHolder.getHandler().selectItem("Start--Memory: " + (rt.totalMemory() - rt.freeMemory())+ " Clerks: " + clientBackup.size());
                    }

                    while (keys.hasMoreElements()) {
                        Object key = keys.nextElement();
                        clerk = (OrderWorker) clientBackup.get(key);
                        // Scanning the clone means the table lock is not held for the whole pass.
                        // isFinished is checked again under the lock before the entry is removed.
                        if (clerk.isFinished()) { 
                            synchronized(clerks) {
                                if (clerk.isFinished()) {
                                    clerks.remove(key);
                                }
                            }
                        }
                    }

                    if (AppConfig.forceGc == true) {
                        rt.gc();
                    }

                    clientBackup.clear();
                    clientBackup = null;
                    keys = null;

                    if (ItemHandlerHolder.getHandler().isSupported(4)) {
                        ItemHandlerHolder.getHandler().selectItem("End--Memory: " + (rt.totalMemory() - rt.freeMemory())+ " Clerks: " + clerks.size());
                    }

                    try {
                        // The interval is in seconds; for example, 30 sleeps 30000 ms.
                        Thread.currentThread().sleep(AppConfig.cleanupIntervalSeconds * 1000);
                    } catch (InterruptedException ignore) {
                        // Woken by stop(); the loop condition then ends the thread
                    }
                } catch (OutOfMemoryError o) {
                    // Running out of memory during a pass triggers collection and finalization,
                    // and then the loop carries on.
                    rt.gc();
                    rt.runFinalization();
                }
            }
        } catch (ThreadDeath td) { // Signaled to stop, clean-up resources
            if (ItemHandlerHolder.getHandler().isSupported(4)) {
                ItemHandlerHolder.getHandler().selectItem("SnmpServiceLocalImpl.run(): thread is exiting");
            }

            // Stops the whole service, then rethrows so the thread still dies.
            stop();
            throw td;
        }

        if (ItemHandlerHolder.getHandler().isSupported(4)) {
            ItemHandlerHolder.getHandler().selectItem("SnmpServiceLocalImpl.run(): thread is exiting");
        }
	}
}
