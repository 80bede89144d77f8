/*
 * Packs SNMP variable bindings into PDUs and passes them to a ShipmentSink. The atomic-inspector,
 * modifier and inform methods build a PDU and send it at once, reporting name or size failures to
 * the jobs through setDelay with an SnmpErrors code. shipInspector instead merges single requests
 * that share session, PDU type, request id and error status into a pending invoice, kept in
 * invoicesByKey and queued with its creation time. The thread started by the constructor takes
 * each invoice, waits out AppConfig.shipDelay, unmaps it and sends it. Every access to
 * invoicesByKey synchronizes on the shipper.
 */
package unnamed;

import java.util.Hashtable;

public class SnmpShipper implements Runnable
{
	/**
	 * Pending invoices by key; a later request can join an invoice only while its entry is
	 * present.
	 */
	private Hashtable	invoicesByKey;
	/**
	 * Entries are Pair(long[]{creation millis}, Pair(key, pdu)); shutdown adds Pair(null, null) to
	 * wake the thread.
	 */
	private Size	invoiceQueue;
	private Thread		thread;
	private	ShipmentSink	sink;
	private boolean		shuttingDown = false;

	public SnmpShipper(ShipmentSink sink)
	{
		this.sink = sink;
		invoicesByKey = new Hashtable();
		invoiceQueue = new Size(50,50);
		// The thread starts in the constructor, and run loops only on this thread.
		thread = new Thread(this, "SnmpShipper");
		thread.start();
	}

	// Pack all names into one PDU and send it
	public synchronized void shipAtomicInspectors(
		ClerkJob[] jobs,
		Transport session,
		int requestId,
		int errorStatus,
		byte pduType,
		String[] names)
	{
		SnmpPdu pdu;

		pdu = new SnmpPdu(
			session, requestId, errorStatus, pduType, 0, 0,
			false, names.length);
		
		// jobs[i] pairs with names[i], so jobs must be at least as long as names.
		for (int i = 0; i < names.length; i++)
		{
			String name = names[i];

			try
			{
				// A name starting with a letter fails every job with NO_SUCH_NAME and sends
				// nothing. An empty or null name throws here and reaches the same outcome through
				// the catch.
				if (Character.isLetter(name.charAt(0)))
				{
					// symbolic names are not resolved
					name = null;
					if (name == null)
					{
						if (ItemHandlerHolder.getHandler().isSupported(4))
						{
							ItemHandlerHolder.getHandler().selectItem("SnmpShipper.shipAtomicInspectors() : no such name");
						}
						for (int j = 0; j < jobs.length; j++)
						{
							jobs[j].setDelay(SnmpErrors.NO_SUCH_NAME.intValue());
						}
						return;
					}
				}
			}
			catch (Exception e)
			{
				if (ItemHandlerHolder.getHandler().isSupported(4))
				{
					ItemHandlerHolder.getHandler().selectItem("SnmpShipper.shipAtomicInspectors(...) : error resolving name " + name + ": " + e.getMessage());
				}
				// No such symbol

				for (int j = 0; j < jobs.length; j++)
				{
					jobs[j].setDelay(SnmpErrors.NO_SUCH_NAME.intValue());
				}
				return;
			}
		
			try
			{
				// 5 is the ASN.1 NULL type
				pdu.addVarBind(
					jobs[i], name,
					(byte) 5,
					null);
			}
			catch (InspectionException e)
			{
				// A single binding that does not fit fails all jobs with TOO_BIG and drops the
				// whole PDU.
				for (int j = 0; j < jobs.length; j++)
				{
					jobs[j].setDelay(SnmpErrors.TOO_BIG.intValue());
				}
				return;
			}
		}
		sink.send(pdu);
	}

	// Pack the names from modifierIndex on into one PDU and send it
	public synchronized void shipModifiers(
		ClerkJob[] jobs,
		Transport session,
		int requestId,
		int errorStatus,
		boolean atomic,
		String[] names,
		byte[] pduType,
		Object[] modifier,
		int modifierIndex)
	{
		SnmpPdu pdu;
		boolean sentIt = false;

		// -93 is the SetRequest PDU type
		pdu = new SnmpPdu(
			session, requestId, errorStatus, (byte) -93, 0, 0,
			!atomic, names.length);
		
		// Starts at modifierIndex, so a recursive call packs only the names after those already
		// placed in the enclosing call's PDU.
		for (int i = modifierIndex; i < names.length; i++)
		{
			String name = names[i];

			try
			{
				if (Character.isLetter(name.charAt(0)))
				{
					// symbolic names are not resolved
					name = null;
					if (name == null)
					{
						if (ItemHandlerHolder.getHandler().isSupported(4))
						{
							ItemHandlerHolder.getHandler().selectItem("SnmpShipper.shipModifiers() : no such name");
						}
						// Only jobs from modifierIndex on are failed; earlier jobs belong to an
						// enclosing call's PDU.
						for (int j = modifierIndex; j < jobs.length; j++)
						{
							jobs[j].setDelay(SnmpErrors.NO_SUCH_NAME.intValue());
						}
						return;
					}
				}
			}
			catch (Exception e)
			{
				if (ItemHandlerHolder.getHandler().isSupported(4))
				{
					ItemHandlerHolder.getHandler().selectItem("SnmpShipper.shipModifiers(...) : error resolving name " + name + ": " + e.getMessage());
				}
				// No such symbol
				for (int j = modifierIndex; j < jobs.length; j++)
				{
					jobs[j].setDelay(SnmpErrors.NO_SUCH_NAME.intValue());
				}
				return;
			}
		
			try
			{
				pdu.addVarBind(
					jobs[i],
					name,
					pduType[i],
					modifier[i]);
				sentIt = true;
			}
			catch (InspectionException e)
			{
				// Atomic requests fail every remaining job with TOO_BIG and send nothing, not even
				// bindings already packed.
				if (atomic)
				{
					for (int j = modifierIndex; j < jobs.length; j++)
					{
						jobs[j].setDelay(SnmpErrors.TOO_BIG.intValue());
					}
					return;
				}
				// ship the remaining names in another PDU
				if (i != modifierIndex)
				{
					shipModifiers(jobs, session,
						requestId, errorStatus,
						atomic, names,
						pduType, modifier, i);
				}
				else
				{
					jobs[i].setDelay(SnmpErrors.TOO_BIG.intValue());
					shipModifiers(jobs, session,
						requestId, errorStatus,
						atomic, names,
						pduType, modifier, i + 1);
				}
				break;
			}
		}
		if (sentIt)	// true if at least one var bind was packed
		{
			sink.send(pdu);
		}
	}

	// Pack all names into one PDU and send it
	public synchronized void shipInform(
		ClerkJob[] jobs,
		Transport session,
		int requestId,
		int errorStatus,
		String[] names,
		byte[] pduType,
		Object[] modifier)
		throws IllegalArgumentException
	{
		SnmpPdu pdu;

		// -90 is the InformRequest PDU type
		pdu = new SnmpPdu(
			session, requestId,
			errorStatus,
			(byte) -90, 0, 0, false, names.length);
		
		// jobs[i] pairs with names[i], pduType[i] and modifier[i]. Any failure fails every job and
		// sends nothing.
		for (int i = 0; i < names.length; i++)
		{
			String name = names[i];

			try
			{
				if (Character.isLetter(name.charAt(0)))
				{
					// symbolic names are not resolved
					name = null;
					if (name == null)
					{
						if (ItemHandlerHolder.getHandler().isSupported(4))
						{
							ItemHandlerHolder.getHandler().selectItem("SnmpShipper.shipInform() : no such name");
						}
						for (int j = 0; j < jobs.length; j++)
						{
							jobs[j].setDelay(SnmpErrors.NO_SUCH_NAME.intValue());
						}
						return;
					}
				}
			}
			catch (Exception e)
			{
				if (ItemHandlerHolder.getHandler().isSupported(4))
				{
					ItemHandlerHolder.getHandler().selectItem("SnmpShipper.shipInform(...) : error resolving name " + name + ": " + e.getMessage());
				}
				// No such symbol
				for (int j = 0; j < jobs.length; j++)
				{
					jobs[j].setDelay(SnmpErrors.NO_SUCH_NAME.intValue());
				}
				return;
			}
		
			try
			{
				pdu.addVarBind(
					jobs[i], 
					name,
					pduType[i],
					modifier[i]);
			}
			catch (InspectionException e)
			{
				for (int j = 0; j < jobs.length; j++)
				{
					jobs[j].setDelay(SnmpErrors.TOO_BIG.intValue());
				}
				return;
			}
		}
		sink.send(pdu);
	}

	public synchronized void shipInspector(ClerkJob job, Transport session, int requestId, int errorStatus, byte pduType, String name)
	{
		if (ItemHandlerHolder.getHandler().isSupported(4))
		{
			ItemHandlerHolder.getHandler().updateItem("SnmpShipper.shipInspector() : ENTERING");
		}
	
		try
		{
			SnmpPdu pdu = null;
			boolean bNewInvoice;
	
			try
			{
				if (Character.isLetter(name.charAt(0)))
				{
					// symbolic names are not resolved
					name = null;
					if (name == null)
					{
						if (ItemHandlerHolder.getHandler().isSupported(4))
						{
							ItemHandlerHolder.getHandler().selectItem("SnmpShipper.shipInspector() : no such name");
						}
						job.setDelay(SnmpErrors.NO_SUCH_NAME.intValue());
						return;
					}
				}
			}
			catch (Exception e)
			{
				if (ItemHandlerHolder.getHandler().isSupported(4))
				{
					ItemHandlerHolder.getHandler().selectItem("SnmpShipper.shipInspector(...) : error resolving name " + name + ": " + e.getMessage());
				}
		
				// No such symbol
				job.setDelay(SnmpErrors.NO_SUCH_NAME.intValue());
				return;
			}
		
			// The key joins the session's hash key, PDU type, request id and error status with
			// colons, so only requests equal in all four share an invoice. The cast requires
			// session to be an SnmpSession; otherwise the ClassCastException leaves this method.
			StringBuffer sb = new StringBuffer();
			sb.append(((SnmpSession)session).getHashKey());
			sb.append(":");
			sb.append(pduType);
			sb.append(":");
			sb.append(requestId);
			sb.append(":");
			sb.append(errorStatus);
			String key = sb.toString();
			
			
			pdu = (SnmpPdu)invoicesByKey.get(key);			
			bNewInvoice = false;
		
			// Joining an existing invoice changes neither the map nor the queue, because the
			// queued entry already holds this PDU.
			if (pdu != null)
			{
				// could add to existing packet
				try
				{
					pdu.addVarBind(job, name, (byte) 5, null);
					if (ItemHandlerHolder.getHandler().isSupported(4))
					{
						ItemHandlerHolder.getHandler().selectItem("SnmpShipper.shipInspector(...) : PDU Packing for " + name);
					}
				}
				catch (InspectionException e)
				{
					// overflow
					if (ItemHandlerHolder.getHandler().isSupported(4))
					{
						ItemHandlerHolder.getHandler().updateItem("SnmpShipper.shipInspector(...) : FULL Invoice");
					}
					bNewInvoice = true;
				}
			}
			else
			{
				// no such packet to add to
				if (ItemHandlerHolder.getHandler().isSupported(4))
				{
					ItemHandlerHolder.getHandler().selectItem("SnmpShipper.shipInspector(...) : NOT PDU Packing for " + name);
				}
				bNewInvoice = true;
			}
		
			// A full invoice stays queued and is still sent, but the map now points to the new
			// one. This is why run can remove a newer PDU than the one it took.
			if (bNewInvoice)
			{
				// A fresh PDU holding one binding. If that binding alone does not fit, the job
				// gets TOO_BIG and nothing is stored.
				pdu = new SnmpPdu(session, requestId, errorStatus, pduType, 0, 0, true, 1);
				try
				{
					pdu.addVarBind(job, name, (byte) 5, null);
				}
				catch (InspectionException e)
				{
					// too big
					job.setDelay(SnmpErrors.TOO_BIG.intValue());
					return;
				}
				long[] timestamps = new long[1];
				timestamps[0] = System.currentTimeMillis();
				invoicesByKey.put(key, pdu);
				invoiceQueue.put(new Pair(timestamps, new Pair(key, pdu)));
			}
		}
		finally
		{
			if (ItemHandlerHolder.getHandler().isSupported(4))
			{
				ItemHandlerHolder.getHandler().updateItem("SnmpShipper.shipInspector() : LEAVING");
			}
		}
	}

	public synchronized void shutdown() 
	{
		if (ItemHandlerHolder.getHandler().isSupported(4))
		{
			ItemHandlerHolder.getHandler().updateItem("Shutting down SnmpShipper..");
		}
		// The flag is set before the wake-up pair is queued, so the thread sees it once it takes
		// that pair.
		shuttingDown = true;
		invoiceQueue.put(new Pair(null, null));
	}

	public void run()
	{
		if (ItemHandlerHolder.getHandler().isSupported(4))
		{
			ItemHandlerHolder.getHandler().updateItem("Starting SnmpShipper..");
		}
		SnmpPdu pdu = null;
		Pair pair = null;
		long sleepTime = 0;
		try
		{
		  // Exits once thread no longer refers to the running thread; a direct call from any other
		  // thread returns at once.
		  while (thread == Thread.currentThread())
		  {
			try
			{
				pair = null;
				pdu = null;
				// Repeats until take yields a pair.
				while (pair == null)
				{
					if (ItemHandlerHolder.getHandler().isSupported(4))
					{
						ItemHandlerHolder.getHandler().selectItem("SnmpShipper.run() : blocking on m_cInvoicesQueue.remove");
					}
					pair = (Pair)invoiceQueue.take();
					if (ItemHandlerHolder.getHandler().isSupported(4))
					{
						ItemHandlerHolder.getHandler().selectItem("SnmpShipper.run() : removed from m_cInvoicesQueue");
					}
				}
				// Once the flag is set, the next pair taken, whether the wake-up or a real
				// invoice, ends the thread without sending it.
				if (shuttingDown)
				{
					if (ItemHandlerHolder.getHandler().isSupported(4))
					{
						ItemHandlerHolder.getHandler().selectItem("SnmpShipper caught shutdown request..");
					}
					return;
				}

				//
				// Wait so that later requests with the same key can
				// still be packed into this invoice
				//
				if (AppConfig.shipDelay > 0)
				{
					// Sleeps until the creation time plus shipDelay. Example: created at 1,000 ms,
					// with a delay of 200 and now at 1,050, the thread sleeps 150 ms. The lock is
					// not held, so shipInspector can still add bindings meanwhile; an interrupt
					// only ends the wait early.
					sleepTime = ((long[])pair.first)[0] + AppConfig.shipDelay - System.currentTimeMillis();
					if (sleepTime > 0)
					{
						try
						{
							ItemHandlerHolder.getHandler().selectItem("SnmpShipper.run() : sleeping..");
							Thread.currentThread().sleep(sleepTime);
						}
						catch (InterruptedException e)
						{
						}
						if (ItemHandlerHolder.getHandler().isSupported(4))
						{
							ItemHandlerHolder.getHandler().selectItem("SnmpShipper.run() : awake");
						}
					}
				}
				// Unmapping under the lock makes later requests start a new invoice instead of
				// joining one being sent; the send itself happens outside the lock.
				synchronized (this)
				{
					pdu = (SnmpPdu)((Pair)pair.second).second;
					Object removedPdu = invoicesByKey.remove(((Pair)pair.second).first);
					if (removedPdu != pdu)
					{
						//
						// A newer invoice was stored under the same key;
						// put it back so it is still found
						//
						if (ItemHandlerHolder.getHandler().isSupported(4))
						{
							ItemHandlerHolder.getHandler().selectItem("SnmpShipper.run() : OOPS! Removed Invoice by mistake!");
						}
						invoicesByKey.put(((Pair)pair.second).first, removedPdu);
					}
				}
				if (ItemHandlerHolder.getHandler().isSupported(4))
				{
					ItemHandlerHolder.getHandler().selectItem("SnmpShipper.run() : sending shipment");
				}
				sink.send(pdu);
			  }
			  catch (OutOfMemoryError e)
			  {
				System.gc();
				System.runFinalization();
				if (ItemHandlerHolder.getHandler().isSupported(1))
				{
					ItemHandlerHolder.getHandler().insertItem(e.getMessage());
				}
			  }
			  catch (Exception e)
			  {
				if (ItemHandlerHolder.getHandler().isSupported(1))
				{
					ItemHandlerHolder.getHandler().insertItem(e.getMessage());
				}
			  }
			  catch (ThreadDeath e)
			  {
				if (ItemHandlerHolder.getHandler().isSupported(4))
				{
					ItemHandlerHolder.getHandler().updateItem("SnmpShipper.run(): thread is exiting");
				}
				throw e;
			  }
			  catch (Error e)
			  {
				if (ItemHandlerHolder.getHandler().isSupported(1))
				{
					ItemHandlerHolder.getHandler().insertItem(e.getMessage());
				}
			  }
		}
		}
		finally
		{
			if (ItemHandlerHolder.getHandler().isSupported(4))
			{
				ItemHandlerHolder.getHandler().updateItem("SnmpShipper.run(): thread is exiting");
			}
		}
	}
}
