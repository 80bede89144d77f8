package unnamed;

import java.util.Vector;

/**
 * A request pdu with two parallel lists: ClerkJob listeners in varBinds and VarBind3 values in
 * bindings. addVarBind keeps them at the same index.
 */
public class SnmpPdu
{
    private Transport target;
    private int       requestId;
    private int       retries;
	private byte 	  pduType;
	private int 	  nonRepeaters ;
	private int 	  maxRepetitions ;
	private ClerkJob[] 	  varBinds;
	private int       count;
	private int       capacity;
	private int       growSize ;
	private int       maxSize;
	private Vector 	  bindings ;
	private boolean   fixedSize;

    // creates an empty pdu; maxSize is the initial capacity, the growth step and the fixed limit
    private SnmpPdu(int maxSize)
    {
        this.maxSize = maxSize;
        this.growSize = maxSize;
        this.capacity = maxSize;
        this.varBinds = new ClerkJob[maxSize];
        this.count = 0;
       	bindings = new Vector();
    }


    /**
     * Constructs an SnmpPdu from the given parameters. When enabled in
     * AppConfig, get and get-next requests start with a sysUpTime binding.
     * @param target the target
     * @param retries the number of retries
     * @param requestId the request id
     * @param pduType pdu type of the pdu
     * @param nonRepeaters needed only by GetBulkRequest
     * @param maxRepetitions needed only by GetBulkRequest
     * @param fixedSize whether the pdu may not grow beyond its capacity
     * @param capacity the initial number of variable bindings
     */

    public SnmpPdu(Transport target, int retries, int requestId, byte pduType,
					  int nonRepeaters, int maxRepetitions , boolean fixedSize, int capacity) {
		this(capacity);
		this.target = target;
		this.retries = retries;
        this.requestId = requestId;
        this.pduType = pduType;
        this.fixedSize = fixedSize;
        this.nonRepeaters = nonRepeaters;
        this.maxRepetitions = maxRepetitions;
        // get (-96) and get-next (-95) requests
        if(AppConfig.addUptimeBinding && (pduType == -96 || pduType == -95)) {
			String oid = null;
			if(pduType == -96) {
				oid = "1.3.6.1.2.1.1.3.0";
			} else if(pduType == -95) {
				// Get-next leaves off the trailing .0, so the next object returned is the instance
				// itself.
				oid = "1.3.6.1.2.1.1.3";
			}
			try {
				// Type 5 is NULL, as in VarBind3's decoder; a request binding carries no value.
				addVarBind(new EmptyClerkListener(), oid, (byte) 5, null);
			} catch(InspectionException ie) {
				ItemHandlerHolder.getHandler().insertItem("Invoice full with zero elements!");
			}
		}
    }

    /**
     * Copies cnt entries of aPdu, starting at first, into a new pdu with the same maxSize. Callers
     * must keep first + cnt within aPdu's entries and cnt within maxSize; nothing is checked here.
     */
    public SnmpPdu(SnmpPdu aPdu, int first, int cnt) {

		 this(aPdu.maxSize);
		 target = aPdu.target;
		 requestId = aPdu.requestId;
		 retries = aPdu.retries;
		 pduType = aPdu.pduType;

		 nonRepeaters = aPdu.nonRepeaters;
		 maxRepetitions = aPdu.maxRepetitions;
		 fixedSize = aPdu.fixedSize;

		 count = cnt ;
		 for(int i= first; i < cnt + first; i++) {
			 varBinds[i-first] = aPdu.varBinds[i];
			 bindings.addElement(aPdu.bindings.elementAt(i));
		 }
	 }

    /**
     * Adds tha given variable binding listener to this pdu.
     * @param aReq a variable binding listener
     * @throws InspectionException if the pdu is full and its size
     *             is fixed, or if it cannot grow
     */
    private synchronized void appendVarBind(ClerkJob aReq) throws InspectionException {
		// A growable pdu grows by its initial size, so with maxSize 10 the capacity goes 10, 20,
		// 30. A fixed pdu refuses the add once count reaches maxSize.
		if(!fixedSize) {
			if (count == capacity) {
				ClerkJob[] newVarBinds = null;
				try {
					// An allocation failure such as OutOfMemoryError is an Error, so both catches
					// map any failure to InspectionException.
					newVarBinds = new ClerkJob[capacity + growSize];
				} catch(Exception e) {
					throw new InspectionException();
				} catch (Error e) {
					throw new InspectionException();
				}

				capacity += growSize;
				for (int i = 0; i < count; i++) {
					newVarBinds[i] = varBinds[i];
					varBinds[i] = null;
				}
				varBinds = newVarBinds;
			}
		} else {
			if (count == maxSize) {
				throw new InspectionException();
			}
		}


        varBinds[count++] = aReq;
    }

    public void addVarBind(ClerkJob aReq, String oid, byte type, Object aVal)
							throws InspectionException {
		// The listener is appended first, so a full pdu throws before the value is added and both
		// lists keep the same length.
		appendVarBind(aReq);
        bindings.addElement(new VarBind3(oid, type, aVal));
	}

    /**
     * Adds a value without a listener. Only the first call on an empty pdu stores a placeholder
     * listener, so count can stay 1 while bindings grows.
     */
    public void addBinding(VarBind3 binding) {
		if(count == 0) {
			varBinds[count++] = new EmptyClerkListener();
		}
		bindings.addElement(binding);
	}

	public int getCount() {
		return count;
	}

	public SnmpPacket toPacket() {
		// The packet is built with id 0, not requestId.
		SnmpPacket pkt = new SnmpPacket(pduType, 0, nonRepeaters, maxRepetitions,
					bindings , null);

		return pkt;
	}

    public Transport getTarget()
    {
        return target;
    }

	public ClerkJob[] getVarBinds() {
		return varBinds;
	}

	public boolean isFixedSize() {
		return fixedSize;
	}

    public int getRequestId()
    {
        return requestId;
    }

    public int getRetries()
    {
        return retries;
    }

    public void decrementRetries()
    {
        // Stops at zero and never goes negative.
        if (retries > 0)
        {
            retries--;
        }
    }

	/**
	 * An index out of range gives null instead of throwing.
	 */
	public VarBind3 getBinding(int i){
		if (i >= 0 && i < bindings.size()){
			return (VarBind3) bindings.elementAt(i);
		} else {
			return null;
		}
	}
}
