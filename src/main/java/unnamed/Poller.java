/*
 * Polls one SNMP agent in a background thread. OIDs are queued with applyOperation, sent in Get
 * requests of up to maxPerRequest identifiers, and each reply is stored in a VarTable. The
 * VarTable is shared by every poller bound to the same address string through the static tables
 * map. After each poll an event goes to one shared PollNotifier, which is started when it is first
 * needed. run sleeps pollInterval between polls and calls release when it ends, which closes the
 * session and drops the poller from allPollers.
 */
package unnamed;

import jaltatia.snmp.SNMP_Session;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/*
** A SNMP Poller
**
** This class implements an SNMP poller. This class
** polls a given address periodically according to
** an interval given by the constructor.
*/

public class Poller extends Thread {
	/**
	 * Signal that run waits on between polls.
	 */
	private PollSignal target = new PollSignal(false); 
	public IpAddress address;
	public int errorStatus;
	public boolean aborted = false;
	public Oid errorOid;
	public Vector pendingOids;
	public int pollInterval;
	private boolean stopped = false;

	public static Vector pollQueue = new Vector();
	public static Vector allPollers = new Vector();
	public static Object lock = null;

	public SNMP_Session session;
	public SnmpRequest request;
	public SnmpRequest getPdu;
	public RequestContext response;
	public static PollNotifier dispatcher;
	public VarTable varTable;
	private Hashtable oidTypes = new Hashtable();
	private Object monitor = new Object();
	/**
	 * Upper bound on OIDs per Get request.
	 */
	public int maxPerRequest = 40;

	public static Hashtable tables; // Maps a router address to its VarTable.
	public static long idCounter = 0;
	public long id;

	/*
	** Create a poller that polls the target host
	** every pollInterval ms.
	*/
	public Poller (int pollInterval, IpAddress address) 
		throws SnmpSecurityException, SnmpTimeoutException,
			ConnectionException {
		// The id is taken before the thread is named, so the first poller is named "Poller 0".
		assignId();
		setName("Poller " + getPollerId());
		
		// Lowers the thread priority by two but not below 1; a priority of 5 becomes 3, and a
		// priority of 2 becomes 1.
		int p = getPriority() - 2;
		if(p < 1) p = 1;
		setPriority(p);

		// Reject a negative interval.
		this.pollInterval = pollInterval;

		if(pollInterval < 0)
			throw new SnmpTimeoutException();

		// Initialize the subscription vector.
		pendingOids = new Vector();

		// Store the given address.
		try {
			this.address = address;
		} catch(Exception ee) {
			this.address = null;
			throw new SnmpSecurityException();
		}
	
		// Binding the shared table comes before the session is opened, so getValue and
		// storeVarBind always find a varTable.
		bindTable(this.address);
				
		session = ErrorMessages.openSession(this.address, true);
		allPollers.addElement(this);
	}
	
	public IpAddress getTarget() {
		return address;
	}

	/*
	** Records the expected type of an Oid, then
	** applies the operation to it.
	**/
	public synchronized boolean addWithType(Oid oid, int operation, 
			Integer i) {
		// The recorded type is keyed by OID text and later read by storeVarBind to decide whether
		// to keep the raw bytes.
		oidTypes.put(oid.toString(), i);
		return applyOperation(oid, operation);
	}

	public synchronized boolean applyOperation(Oid oid, int operation) {
		// 2: add the Oid and poll everything now
		if(operation == 2) {
			applyOperation(oid, 1);
			boolean result = poll();
			schedule(result, false);
			return result;
		}

		// 4: get this single Oid right away
		if(operation == 4) {
			if(oid != null) {
				VarBind vb = null;
				try {
					vb = session.get(oid.getIdentifier());
				} catch(SnmpException e) {
					e.printStackTrace();
					errorOid = oid;
					if(e.getErrorStatus() == 112) {
						errorStatus = -3;
					} else {
						errorStatus = -4;
					}
					return false;
				}
				storeVarBind(vb);
			}
		
			return true;
		}	
		if(oid != null) {	
			// The fourth constructor argument is true only for operation 1; equality of pending
			// entries is tested with contains and indexOf on the vector.
			VarBind2 entry = new VarBind2(oid, null, false, 
				operation == 1 ? true : false, (byte)0);
			VarBind2 existing = null;

			if(pendingOids.contains(entry)) {
				existing = (VarBind2)pendingOids.elementAt(
					pendingOids.indexOf(entry));			

				// A repeat request whose flag is false clears the single-shot flag on the existing
				// entry, so it stays in the list after the next poll.
				if(existing.singleShot && !entry.singleShot)
					existing.singleShot = false;
	
				existing.activate();
			} else {
				synchronized(pendingOids) {
					existing = entry;
					pendingOids.addElement(existing);
					existing.activate();
				}
			}
		} 
		return true;
	}

	public void clear() {
		pendingOids.removeAllElements();
	}
	
	public long getPollerId() {
		return id;
	}

	public Object getValue(Oid o) {
		if(o == null)
			return null;
		// Returns null once the poller is stopped, even if the shared table still holds a value.
		if(stopped || varTable == null)
			return null;
	
		VarBind2 v = varTable.get(o);

		if(v != null) {
			return v.getValue();
		} else {
			return null;
		}
	}

	/**
	 * Reads the shared table for an address without needing a Poller instance; it returns null if
	 * no poller has bound that address yet.
	 */
	public static Object lookupValue(Oid oid, IpAddress address) {
		if(address == null || tables == null)
			return null;
		Object oo = tables.get(address.toString());
		if(oo == null) 
			return null;
		VarTable table = (VarTable)oo;
		VarBind2 entry = table.get(oid);
		if(entry == null)
			return null;
		return entry.value;
	}

	public int getStatus() {
		return errorStatus;
	}

	public boolean pollNow() {
		return applyOperation(null, 2);
	}


	public void run() {
		try {		
		while(true) {
			try {
				// Waits up to pollInterval ms on the signal before each poll; the stopped flag and
				// the interval are checked again after waking.
				target.waitFor(pollInterval);
					
				if(stopped) {
					return;
				}
			
				if(pollInterval < 0) {
					return;
				}	
	
				boolean result = poll();
				schedule(result, false);
			} catch(InterruptedException ee) {
				System.out.println("Poller was interrupted. Kill assumed.");
				break;
			} catch(Exception ee) {
				System.out.println("Exception occured while polling!");
				ee.printStackTrace();
			}
		}
		} finally {
			// Runs on every exit from run, including an interrupt.
			release();
		}
	}

	public void release() {
		System.out.println("poller stopped!!!!");
		allPollers.removeElement(this);
		errorOid = null;
		pendingOids.removeAllElements();
		pendingOids = null;
		if(session != null)
			ErrorMessages.closeSession(address.toString(), true);
		session = null;
		address = null;
		session = null;
		request = null;
		response = null;
		getPdu = null;
	}

	/*
	** Adds each VarBind of the request to the
	** poll list and polls.
	*/
	public void pollVarBinds(SnmpRequest r) {
		if(r == null)
			return;
		Vector v = r.getVarBinds();
		// Each varbind is added and then the whole pending list is polled, so a request with n
		// varbinds causes n polls.
		for(int i = 0; i < v.size(); i++) {
			VarBind vb = (VarBind)v.elementAt(i);
			applyOperation(new Oid(vb.getOid().toString()), 1);
			poll();
		}
	}

	private void schedule(boolean success, boolean first) {
		if(first) {
			dispatcher.shutdown();
			dispatcher.enqueue(new PollEvent(
				errorStatus != 0,
				this));
		}

		// The condition is true unless the poll failed with status -2 (nothing to poll), so empty
		// polls raise no event.
		if(success || (!success && getStatus() != -2)) {
			// Locking the class makes sure that concurrent pollers create and start only one
			// dispatcher.
			synchronized(Poller.class) {
			if(dispatcher == null) {
				dispatcher = new PollNotifier(pollQueue, 
					errorStatus != 0);
				dispatcher.start();
	
				dispatcher.enqueue(new PollEvent(
					errorStatus != 0, 
					this));
			} else {
				dispatcher.enqueue(new PollEvent(
					errorStatus != 0, 
					this));
			}
			}


		}
	}

	private SnmpRequest newGetRequest() {
		getPdu = new SnmpRequest("Get");
		return getPdu;
	}

	private boolean poll() {
		boolean more = true;
		Enumeration e = null;
		Vector clone = null;

		synchronized(this) {
			// The list is copied under this poller's lock so that the batches iterate a fixed
			// snapshot while applyOperation may still add entries.
			clone = (Vector)pendingOids.clone();
		}

		int startFrom = 0;


		if(address == null) {
			errorStatus = -1;
			return false;
		} else {	
			ErrorMessages.setBusy(true, 
			"Polling (" + clone.size() + " oids)");
		}

		e = clone.elements();

		// Meaning there's more to go before done
		while(more) {
			request = newGetRequest();

			errorStatus = 0;

			// Load request buffer
			Vector vector = new Vector();
			int count = 0;
			
			// count is bumped only while elements remain, so batches hold up to 40 entries; 95
			// OIDs go out as requests of 40, 40 and 15.
			while(e.hasMoreElements() && count++ < maxPerRequest) {	
				VarBind2 entry = (VarBind2)e.nextElement();
				Oid o = entry.oid;
				entry.polled = true;
				if(o.getIdentifier() != null) {
					vector.add(o.getIdentifier());

					// Remove if it is a single occurance
					if(entry.singleShot) {
						// Single-shot entries are removed from the live list, not the snapshot, so
						// they are sent this once and dropped.
						pendingOids.removeElement(entry);
					}
				}
			}

			request.setVarBinds(vector);

			if(!e.hasMoreElements())
				more = false;

			// Only an empty snapshot reaches this branch, because more turns false once the
			// snapshot is used up.
			if(count == 0) {
				errorStatus = -2;
				ErrorMessages.setBusy(false, null);
				return false;
			}


		// If aborted is set, a failed batch does not stop the poll, and the remaining batches are
		// still sent.
		if(!sendRequest(request)) {
			if(!aborted) {
				ErrorMessages.setBusy(false, true, null);
				return false;
			} 
		}
		}
		ErrorMessages.setBusy(false, null);
		return true;
	}

	private boolean sendRequest(SnmpRequest r) {
		try {
			response = session.request(r);
		} catch(SnmpException e) {
			System.out.println(e);
			if(e.getErrorStatus() == 112) {
				errorStatus = -1;
				errorOid = null;
			} else {
				errorStatus = ErrorMessages.toErrorStatus(e.getErrorStatus());
				System.out.print("Poller: SNMP Error " +
					"occured - " + 
					ErrorMessages.getMessage(errorStatus));
				if(e.getErrorIndex() != null) {
					errorOid = 
						new Oid(e.getErrorIndex().
						getOid().toString());
					System.out.print(" " + errorOid);
				}
				System.out.println();
			}
			return false;
		}
		// Status and error OID are cleared before the reply is stored, so a failure recorded
		// earlier in this poll is overwritten.
		errorStatus = 0;
		errorOid = null;
	
		handleResponse(response);
		return true;
	}


	/*
	** Handle the response returned.
	** Stores every VarBind of the response.
	*/
	private void handleResponse(RequestContext context) {
		Vector v = context.getVarBinds();
		for(int i = 0; i < v.size(); i++) {
			storeVarBind((VarBind)v.elementAt(i));
		}
	}

	public void storeVarBind(VarBind varBind) {
		Oid oid = new Oid(varBind.getOid().toString());

		Integer i = (Integer)oidTypes.get(oid.toString());
		byte type = ErrorMessages.toSnmpType(varBind.getType());

		Object value = null;

		// The raw bytes are kept only when addWithType recorded RAW_TYPE for this OID; otherwise
		// the decoded value is stored.
		if((i != null) && 
			(i == ErrorMessages.RAW_TYPE)) {
			value = varBind.getRawValue();		
		} else {
			value = varBind.getValue();

			// 64: IP address, 6: object identifier
			if(type == 64) {
				value = new IpAddress(value.toString());
			} else if(type == 6) {
				value = new Oid(value.toString());
			}
		}
		
		// Each store replaces the entry for this OID in the table shared by all pollers bound to
		// the same address.
		VarBind2 v = new VarBind2(oid, value, true, true, type);
		varTable.put(oid, v);
	}

	/*
	** Method used to assign IDs to Pollers
	*/
	private synchronized void assignId() {
		// The counter is static, so the class lock keeps ids unique across threads.
		synchronized(Poller.class) {
			id = idCounter++;
		}
	}
	
	public void finalize() throws Throwable {
		System.out.println("Poller is finilized - " + getName());
		super.finalize();
	}


	/*
	** Binds the table for a given address to this poller.
	** If this is the first poller to have bound at his 
	** address, a new VarTable is assigned.
	*/
	private synchronized void bindTable(IpAddress address) {
		synchronized(Poller.class) {
		if(tables == null) {
			tables = new Hashtable(10);
		}

		// The first poller for an address string creates its table, and later pollers for the same
		// string reuse it.
		Object oo = tables.get(address.toString());
		VarTable table = null;	
	
		if(oo == null) {	
			table = new VarTable();
			tables.put(address.toString(), table);
		} else {
			table = (VarTable)oo;
		}

		varTable = table;
		}
	}

}
