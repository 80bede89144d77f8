package unnamed;

/**
* Inspection clerk that runs either a job or a delayed inspection for its
* worker on the "SnmpAtomicInspectionClerkPool" thread pool.
*/
public class InspectionClerk
    implements ClerkJob, Runnable
{

    private ResponseListener worker;
    private int index; // inspection clerk index 
    private VarBind3 job;

    private int delay;
    private boolean useJob;
    static {
	// Runs once at class load; all clerks share this pool of size 5.
	ThreadResource.createPool("SnmpAtomicInspectionClerkPool", ClerkJob.POOL_MODE,5);
    }

    /**
     * Creates a new <code>InspectionClerk</code> instance.
     * @param worker with which this inspectionclerk associates
     * @param id of the inspector
     */
    public InspectionClerk(ResponseListener worker, int id) {
	this.worker = worker;
	index = id;
	job = null;
	delay = 0;
	useJob = false;
    }
    
    /** 
     * sets the job to the inspection clerk 
     * @param job to set to this clerk
     */
    public synchronized void setJob( VarBind3 job){
	// Each call submits one run. Fields are read when the run starts, so a later set before then
	// replaces this work, and both runs see the latest values.
	this.job = job;
	useJob = true;
	delay = 0;
    	ThreadResource.submit("SnmpAtomicInspectionClerkPool", this);
	
    }
    /** 
     * sets the delay to the inspection clerk 
     * @param delay from the request to perform inspection
     */
    public synchronized void setDelay(int delay)	{		
	job = null;
	useJob = false;
	this.delay = delay;
    	ThreadResource.submit("SnmpAtomicInspectionClerkPool", this);
	
    }
 
    /** method to run to perform the job */
    public  void run(){

	if ((ItemHandlerHolder.getHandler().isSupported(4))) {
	    ItemHandlerHolder.getHandler().selectItem( "SnmpAtomicInspectionClerk.run(): job started" );
	}

	VarBind3 vb=null;
	int id, mydelay;
	boolean myuseJob;

	// Fields are copied under the lock, and the worker is called outside it, so the worker can
	// call setJob or setDelay without blocking on this clerk.
	synchronized ( this) {
	    id = index;
	    vb = job;
	    mydelay= delay;
	    myuseJob = useJob;
	}

	if ( myuseJob) {
	    // this is a job
	    worker.onError(id,vb);
	} else {
	    worker.onStatus( id, mydelay);
	}
	
	
	if ((ItemHandlerHolder.getHandler().isSupported(4))) {
	    ItemHandlerHolder.getHandler().selectItem( "SnmpAtomicInspectionClerk.run(): job finished" );
	}
    }


}
