package unnamed;

import jaltatia.snmp.SNMP_Session;

import java.util.Vector;

/**
*
* Wrapper on SNMP requests causing them
* to retry and to split into smaller requests when required
*
*/

public class SnmpRequestSender
    {

    //setup attributes
    public SnmpRequest	request;	//SNMP request to action
    public SNMP_Session	session;

    public ErrorListener resultHandler=null;	//SNMP results handler

    //control attributes
    public RequestContext context=null;	//state of the request
    public ResponseCallback callback=null;
    public Batch	firstBatch=null;	//one or more varbind batches (linked list)
    public int		batchCount=0;		//number of sent batches not yet responded to
    public  boolean	sequential=false;	//true if batches are to execute in sequence

    public Transport 	operation;		//current operation executing
    public int		startTime;
    public RetryTimer	timer;			//current retry timer == per operation


    //maintains a list of queued transfers
    public Vector queue=null;
    public boolean reportEnabled;
    public boolean useDefaultFlag;

    //queue of SNMP Requests to execute
    public static Dispatcher lock = new Dispatcher()
	{
	public void dispatch(Object session)
	    {
	    ((SnmpRequestSender)session).finish(false);
	    }
	};

    static
	{
	lock.start();
	AppConfig.enabled = true;
	}

    /**
     * finish(true) only queues this sender; the dispatcher thread later calls finish(false). The
     * callback is skipped when the request was flagged busy.
     */
    public  void finish(boolean defer)
        {
        if(defer)
	  {
	  lock.enqueue(this);
	  return;
	  }

	boolean busy = request.busy;
        request.busy = (request.engaged = false);

        if(callback != null && ! busy)
            try {
		callback.onComplete(context);
	    	}
	    catch(Exception e)
	    	{ e.printStackTrace(); }
        }

    //takes all the request setup info
    //throws IllegalArgumentException if the request is already engaged
    public void execute(SnmpRequest	request,
                        SNMP_Session	session,
                        ResponseCallback callback,
                        ErrorListener resultHandler,
			boolean serialize,
		        Vector sessionQueue	) throws RuntimeException
        {
        this.session  = session;
        this.request  = request;
        this.sequential =  serialize;
        this.callback =  callback;
        this.resultHandler= resultHandler;
	this.queue    = sessionQueue;

	// Claiming the request under the shared lock means two senders cannot both pass the engaged
	// check on the same request.
	synchronized(lock)
	  {
	  if(request.engaged)
	    throw new IllegalArgumentException("SNMP Request Is Engaged");
	  request.engaged = true;
	  }

        try
        {
	if(request.objects == null)
	  throw new IllegalArgumentException("SNMP Request is Uninitialized");

        // A limit of zero or more (from the request) wins over the session; only a negative one
        // falls back to the session. A zero or oversized limit becomes the object count. For
        // example, 10 objects with limit 4 give batches of 4, 4 and 2.
        int maxPerReq;

	//create context for this execution
	context = new RequestContext(request, session);

	// An empty request builds no batches. Completion is handed to the dispatcher thread, so the
	// callback never runs inside execute.
	if(request.objects.isEmpty())
	    {
	    finish(true);
	    return;
	    }
        //if the user specified a limit use that
        maxPerReq = (request.maxVarBinds >= 0) ?
                      request.maxVarBinds : session.maxVarBinds;

        //if session limit is zero, always use one request
        if(maxPerReq == 0 || request.objects.size() < maxPerReq)
            maxPerReq = request.objects.size();

	AppConfig.setBatchSize(maxPerReq);
	reportEnabled  = (request.allowBulk == null) ?
			   session.isAllowBulk():request.allowBulk.booleanValue();

	useDefaultFlag = (request.strictChecks    == null) ?
			   session.isStrictChecks():request.strictChecks.booleanValue();

	// Zero or negative timeout and retries on the request fall back to the session values.
	int timeout = (request.timeout > 0) ?
		request.timeout : session.timeout;

	int retries = (request.retries > 0) ?
		request.retries : session.retries;

	timer = new RetryTimer(timeout, retries, 0L);

        //break request into smaller batches
        firstBatch = createBatches(maxPerReq);

	try	{
	    //request a session
            operation = session.getSessionFor(request);
	    }
	catch(Exception e)
	    {
	    context.error= new SnmpException(session, e.getMessage());
	    context.error.pdu = context;
	    finish(true);
	    return;
	    }

	// The listener runs on every state change. With no exception it dispatches once; with one it
	// records the first cause and finishes through the dispatcher. A session-open failure is
	// marked with status 112.
	operation.setListener(new SessionListener()
	    {
	    boolean dispatched = false;
	    public void onStateChanged(int state, Exception e)
		{
		if(e == null)
		  {
		  if(!dispatched)
		    {
		    dispatched = true;
		    dispatch();
		    }
		  return;
		  }

		//send in exception info
		if(context.error == null)
		  {
                  context.error = new SnmpException(session,e.getMessage());
		  if(e instanceof SessionOpenException)
		    context.error.errorStatus = 112;
	       	  context.error.pdu = context;
		  }
		finish(true);
		}
	    });
        }
        catch(RuntimeException e)
          { request.engaged = false; throw e; }
        }

    //split list of SMI objects into batches of at most maxPerReq size.
    public Batch createBatches(int maxPerReq)
        {
        // maxPerReq is never zero here, because execute replaced zero with the non-zero object
        // count. With 10 objects and 4 per batch, lastN is 2 and numBat is 3.
        int numReq = request.objects.size();
        int lastN  = (numReq % maxPerReq);
        int numBat = (numReq / maxPerReq)+((lastN != 0)?1:0);
        int j;

	int i;
	Batch batch,firstB=null;
	Batch oldBat=null;
	for(i=0; i < numBat; ++i)
	    {
	    batch = new Batch(this);
	    if(firstB == null) firstB = batch;
	    if(oldBat != null) oldBat.next = batch;
            oldBat = batch;
	    batch.varBinds = new Vector(maxPerReq);

	    //last batch may have fewer objects
	    int bound  = (i == numBat-1 && lastN > 0)?
			   lastN: maxPerReq;
            for(j=0; j < bound; ++j)
                batch.varBinds.add(
		    context.varBinds.elementAt(maxPerReq*i+j));
            }

	batchCount = numBat;
        return firstB;
        }


    //dispatch now, or wait in the queue
    //until this request is the first one
    public void dispatch()
        {
	if(queue != null)
	  synchronized(queue)
	    {
	    // The contains check keeps repeated state changes from queuing the same sender twice; only
	    // the head of the queue proceeds.
	    if(! queue.contains(this))
	      queue.add(this);

	    if(this != queue.elementAt(0))
	      return;
	    }

	// The start mark comes from nextId and is paired with a second nextId in finishAll for the
	// statistics record.
	startTime = SNMP_Session.nextId();
	session.notifyListeners(SNMP_Session.KIND_REQUEST, request,null);

	//start the sending process
	if(sequential)
	     firstBatch.send();
	else runBatches();
        }

    //done
    public void finishAll()
	{
	//try to kick off next queue request
	SnmpRequestSender elem=null;
	if(queue != null)
	  synchronized(queue)
	    {
	    queue.remove(this);
	    // An empty queue makes elementAt throw; elem then stays null and nothing further is
	    // dispatched.
	    try { elem =
		(SnmpRequestSender)queue.elementAt(0); }
	    catch(Exception e) {}
	    }

	if(elem != null)
	  elem.dispatch();

	//record stats
	if(reportEnabled)
	  session.getCounters().
	    updateAndNotify(context.varBinds,
		context.request.type,
		context,startTime,SNMP_Session.nextId());

	// Only a retryable error is reported as a timeout; no error, or a non-retryable one, goes out
	// as KIND_FAILURE.
	if(context.error != null && context.error.isRetryable())
	   session.notifyListeners(SNMP_Session.KIND_TIMEOUT, request, context.error);
	else
	  session.notifyListeners(SNMP_Session.KIND_FAILURE, request, context.error);

	finish(false);
	}

    //run batches of SNMP requests
    public void runBatches()
        {
        Batch currB = firstBatch;
        while(currB != null)
                {
		try { Thread.sleep(10L);	}
		catch(Exception e) { }

                currB.send();
                currB = currB.next;
                }
        }

    public boolean allBatchesDone()
	{
	return batchCount == 0;
	}


    //called from batches
    public void onBatchDone(Batch b)
	{
	--batchCount;
	if(allBatchesDone())
	    finishAll();
	else
	if(sequential && b.next!=null)
	    b.next.send();

	}

    //called from batches on error
    public void onBatchError(Batch b, SnmpException e)
	{
	// In sequential mode the first failing batch ends the whole request. Otherwise finishAll waits
	// until every outstanding batch has answered.
	--batchCount;

	//first error is kept
	if(context.error == null)
	   context.error = e;

	if(sequential || allBatchesDone())
	    finishAll();
	}

    }
