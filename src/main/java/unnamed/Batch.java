package unnamed;

import jaltatia.snmp.SNMP_Session;

import java.util.Iterator;
import java.util.Vector;

/**
 * One slice of the sender's varbinds. pending counts responses still due, and next chains the
 * batches in send order.
 */
public class Batch implements ResponseListener
    {
    private final SnmpRequestSender owner;

    public Vector varBinds;	//smi objects in this batch
    public int	pending;	//this many are pending

    public int  responseCount;	//error among pending responses
    public int	errorIndex;	//failing index or -1 if not known
    public int  errorStatus;	//failing status or 0 if not known
    public boolean	retryNeeded;	//ANOTHER restart is required
    public boolean 	stopped;

    public Batch	next;	//next batch

    public Batch(SnmpRequestSender caller)
        {
	owner = caller;
        responseCount = 0;
        errorIndex = -1;	//not known
        next=null;

	errorStatus= 0;
	retryNeeded = false;
	stopped     = false;
	}


    public void removeRetryable()
        {
        int i;
	// This iterates over an array copy so that removing from the Vector does not skip elements.
	VarBind vbs[] = (VarBind[])varBinds.toArray(new VarBind[0]);
        for(i=0; i < vbs.length; ++i)
                if(isRetryable(vbs[i].errorIndex))
			varBinds.remove(vbs[i]);
        }


    //get the var names
    public String[] getNames()
        {
        String names[] = new String[varBinds.size()];
        int i;
        for(i=0; i < names.length; ++i)
                {
                //send just the oids
                VarBind vl = (VarBind)varBinds.elementAt(i);
                names[i] = vl.next.getOid().toString();
                }
        return names;
        }

    //get values if there are some
    public Object[] getValues()
        {
        Object vls[] = new Object[varBinds.size()];
        int i;
        for(i=0; i < vls.length; ++i)
                vls[i] = ((VarBind)varBinds.
                    elementAt(i)).next.getValue();
        return vls;
        }


    //get types
    public byte[] getTypes()
        {
        byte vls[] = new byte[varBinds.size()];
        int i;
        for(i=0; i < vls.length; ++i)
                vls[i] = ((VarBind)varBinds.
                    elementAt(i)).next.getType();
        return vls;
        }


    //send this batch
    public void send()
        {
        //reset all needed stuff...
        retryNeeded = false;
        // Counters are reset so that a resend after a retry or a split starts clean.
        pending = varBinds.size();
        responseCount=0;
	errorIndex=-1;
	errorStatus=0;

        //try to make only one request
        String names[] = getNames();
        if("Get".equals(
			owner.request.type)) {
            SNMP_Session.provider.
		placeGetOrder(owner.operation, owner.timer,
			true, names, this,0);
            }
        else if("Get Next".equals(
			owner.request.type)) {
            SNMP_Session.provider.
         	placeGetNextOrder(owner.operation, owner.timer,
			true, names, this,0);
            }
        else
            {
            //determine values and types, too
            Object values[] = getValues();
            byte types[] = getTypes();
            if("Set".equals(
			owner.request.type)) {
                SNMP_Session.provider.
        		placeSetOrder(owner.operation, owner.timer,
				true, names, types, values, this,0);
                }
            else
            if("Send Inform".equals(
			owner.request.type)) {
                SNMP_Session.provider.
            		placeInformOrder(owner.operation, owner.timer,
					owner.request.informOid, 0,
				       names, types, values, this,0);
                }
            }

        }

    public Vector copyVarBinds()
	{
	Iterator	iter = varBinds.iterator();
	Vector 		newvec = new Vector();
	while(iter.hasNext())
	    newvec.add(((VarBind)iter.next()).next);
	return newvec;
	}

    //get error information including oid vals
    public SnmpException errorFor(int index, int status)
        {
	VarBind vl=null;

	if(index >= 0)
	  vl = ((VarBind)this.varBinds.elementAt(index)).next;

	SnmpException ex = new SnmpException(owner.session, vl, status, this.owner.context);

	ex.varBinds = copyVarBinds();

        return ex;
        }

    public boolean isRetryable(int status)
        {
	// Status 0, 120 and 121 are not retryable; every other status is.
	return (status != 0 && status != 120 &&
		status != 121);
        }

    public void split()
	{
	Batch firstHalf = new Batch(this.owner);
	Batch secondHalf = new Batch(this.owner);

	firstHalf.varBinds = new Vector();
	secondHalf.varBinds = new Vector();

	// The odd element goes to the second half, so 5 varbinds split into 2 and 3.
	int h = this.varBinds.size()/2;
	int i;
	for(i=0; i < h; ++i)
	  firstHalf.varBinds.add(varBinds.elementAt(i));

	while(i < this.varBinds.size())
	  {
	  secondHalf.varBinds.add(varBinds.elementAt(i));
	  ++i;
	  }

	//set up and send batch halves
	firstHalf.next = secondHalf; secondHalf.next = this.next;
	// One batch becomes two, so one more completion is now expected. secondHalf keeps the old
	// next, so the chain goes on after both halves.
	owner.batchCount ++;

	firstHalf.send();
	// In sequential mode the second half is sent later by onBatchDone through firstHalf.next.
	if(! owner.sequential)
	  secondHalf.send();
	}

    public int abs(int status)
      { return (status < 0)?-status:status; }

    public void onResponse(int i, VarBind3 resp, int status)
        {
        // Negative statuses are compared by magnitude.
        boolean isEx = isRetryable(abs(status));
        if(isEx)
            {
	    // A positive non-fatal status stops the batch. Otherwise only the first failing index is
	    // kept, with its status made positive.
	    if(status > 0 && !SnmpException.isFatalStatus(status))
	      {
	      stopped = true;
	      this.errorStatus = status;
	      }
	    else
	    if(errorIndex == -1)
	      {
	      this.errorIndex = i;
	      //we're in an error state
              errorStatus = status =
		abs(status);
	      }

            ++responseCount;
            }

	//if resp == null and the request goes on after errors
	//the response will be retried later
	if(resp == null && !isEx &&
		owner.request.continueOnError)
	  retryNeeded=true;

        ((VarBind)this.varBinds.elementAt(i)).
		readFrom(resp, status);

        //send the failing request immediately
	//if we have that feature
        if(isEx && !stopped && owner.request.continueOnError)
            {
            // With continueOnError, each failure reaches the result handler at once, unless the
            // batch has stopped.
            SnmpException ex = errorFor(i,status);
	    try { owner.resultHandler.onError(ex); }
	    catch(Exception e) {}
            }

        //if they were all collected then process
        if(--this.pending == 0)
                this.onAllResponses();
        }

    public void onAllResponses()
        {
        // A retry drops varbinds whose error index is retryable, then resends the rest as the same
        // batch.
        if(retryNeeded)
            {
            removeRetryable();
            send();
            }
	else
        //handle errors if specified
        if(stopped ||
		(responseCount != 0 && !owner.request.continueOnError))
	    if(errorStatus == 1 &&
			owner.useDefaultFlag &&
				this.varBinds.size() >= 2)
	        {
		//split the batch in halves and send them again
		split();
                }
	    else
                {
                // A batch is halved only for status 1 with the strict flag and at least two
                // varbinds; every other failure is reported with the first recorded index, and -1
                // gives no varbind.
                SnmpException ex = errorFor(errorIndex, errorStatus);
                owner.onBatchError(this, ex);
                }
        else
          owner.onBatchDone(this);
        }

    public void onError  (int i, VarBind3 resp)
        {
        // onError reports status 0, which is not retryable; onStatus reports no response value.
        onResponse(i, resp, 0);
        }

    public void onStatus  (int i, int err)
        {
        onResponse(i, null, err);
        }

    }
