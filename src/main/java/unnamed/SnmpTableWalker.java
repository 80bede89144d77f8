package unnamed;

import jaltatia.snmp.SNMP_Session;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Retrieves columns of SNMP MIB tables with Get Next requests.
 * <p>
 * Varbinds to retrieve are added with addVarBind or addVarBindType.
 * Then walk() sends the requests and returns a vector of the varbinds
 * received, or null on failure.  walkSnapshot() continues from the
 * results of the previous walk.
 */
public class SnmpTableWalker
{
   /**
    * The current SNMP Get Next request.
    */
   public SnmpRequest       request, nextRequest;

   /**
    * An object representing the response from an SNMP Request.
    */
   public RequestContext    response;

   /**
    * The device to query.
    */
   public IpAddress         deviceAddress                          = null;

   /**
    * The error code from the last query.
    * Set to the SNMP error code from any SNMP errors.
    * Local errors give -1, -2 or -3; 0 means success.
    */
   public int               errorCode                              = 0;

   /**
    * The OID associated with the error code (errorCode)
    */
   public Oid               errorOid                               = null;

   /**
    * The vector of varbinds to query.  This vector is filled by
    * addVarBind() and addVarBindType(), and used by walk().
    */
   public Vector            pendingVarBinds                        = null;

   /**
    * A copy of the results of the previous walk, used by walkSnapshot().
    */
   public Vector            snapshot                               = null;

   /**
    * The results from the last walk().
    */
   public Vector            results                                = null;

   /**
    * The session object for the connection to the device.
    */
   public SNMP_Session      session                                = null;

   public java.lang.String  label                                  = null;

   /**
    * True if the last walk did not retrieve the full table.
    */
   public boolean           incomplete     = false;

   /**
    * Position in the column list of the first varbind of the request being sent.
    */
   private int              batchStart     = 0;

   /**
    * Constructor - set the device address, acquire the SNMP session
    */
   public SnmpTableWalker(IpAddress devAddr)
         throws ConnectFailedException, InvalidIntervalException,
         ConnectionException
   {
      pendingVarBinds = new Vector();
      deviceAddress = devAddr;
      // The session is acquired here and released in finalize, so each walker holds one session
      // for its whole lifetime.
      session = ErrorMessages.openSession(deviceAddress,true);     
   }

   /**
    * Setting session to null after the release makes a second call release nothing.
    */
   public synchronized void finalize() throws Throwable
   {
      if (session!=null)
      {
         ErrorMessages.closeSession(deviceAddress.toString(), true);
         session = null;
      }
      super.finalize();
   }

   /**
    * Add a varbind to walk
    */
   public void addVarBind(Oid attributeOid)
   {
      // Type 0 is never 10, so values added this way are converted only by the response type.
      addVarBindType(attributeOid, (byte) 0);
   }

   /**
    * Add a varbind to walk
    */
   public void addVarBindType(Oid attributeOid, byte multiplexorSyntax)
   {
      // Varbinds start with no value and unprocessed. walkRows marks them processed as it puts
      // them into a request.
      pendingVarBinds.addElement(new VarBind2(attributeOid, null,
                                             false, multiplexorSyntax));
   }

   /**
    * Walk the MIB table for the added varbinds and return the results,
    * or null on failure
    */
   public Vector walk()
   {
      // walk resets the incomplete flag first, so it reflects only this walk.
      incomplete = false;
      if (walkRows(pendingVarBinds))
      {
         return results;
      }
      return null;
   }

   /**
    * Walk MIB table with the OIDs of the added varbinds extended
    * by the given OID.
    */
   public Vector walkFromBase(Oid fromBase)
   {
      incomplete = false;

      // A new list is built, so pendingVarBinds keeps the unextended OIDs for later walks.
      // Example: an OID 1.3.6.1.2.1.2.2.1.2 extended by 5 becomes 1.3.6.1.2.1.2.2.1.2.5.
      Vector adjustedVarBindList = new Vector();

      for (int i = 0; i < pendingVarBinds.size(); i++)
      {
         VarBind2 tempVarBind = (VarBind2) pendingVarBinds.elementAt(i);

         // Extend a copy of the original varbind's OID with the given OID.
         Oid tempOid = new Oid(tempVarBind.getOid().toString());
         tempOid.append(fromBase);
         adjustedVarBindList.add(new VarBind2(tempOid,
                                                null,
                                                false,
                                                tempVarBind.getType()));
      }

      if (walkRows(adjustedVarBindList))
      {
         return results;
      }
      return null;
   }

   /**
    * Walk on from the results of the previous walk
    */
   public synchronized Vector walkSnapshot()
   {
      // walkRows empties results before enumerating its list. The clone keeps the previous rows
      // alive while they are walked. The clone is shallow, so its elements are the same VarBind2
      // objects.
      snapshot = (Vector) results.clone();
      if (walkRows(snapshot))
         return results;
      else
         return null;
   }

   /**
    * Return the error code from the last request.
    * If an SNMP error, return the error code.
    * If local error, return a negative value.
    */
   public int getErrorCode()
   {
      return errorCode;
   }

   public boolean isIncomplete()
   {
      return incomplete;
   }

   /**
    * Create a SnmpRequest object
    */
   private SnmpRequest createNextRequest()
   {
      // Each batch gets a fresh request object, also kept in nextRequest.
      nextRequest = new SnmpRequest("Get Next");
      return nextRequest;
   }

   /**
    * Send Get Next requests for the varbinds of the given list, at most
    * 40 per request, and collect the results.  Return false on failure
    * or if not every varbind was answered.
    */
   private boolean walkRows(Vector varBindList)
   {
      boolean retrieveMoreData = true;

      // Clear the current vector of data
      if (results != null)
      {
         // The vector handed out by the previous walk is emptied here. A caller that wants to keep
         // earlier rows must copy them first.
         results.removeAllElements();
      }
      results = new Vector();

      // Every return below clears the busy flag again.
      ErrorMessages.setBusy(true, null);

      // Reset the error code
      errorCode = 0;

      if (deviceAddress == null)
      {
         System.out.println("The m_devAddress is "+deviceAddress);
         errorCode = -1;
         ErrorMessages.setBusy(false, null);
         return false;
      }

      // One enumeration is shared by all passes, so each request starts where the previous one
      // stopped at 40 varbinds.
      Enumeration vEnum = varBindList.elements();
      int consumed = 0;

      while (retrieveMoreData)
      {
         // parseResponse matches this request's answers from this position of the columns.
         batchStart = consumed;
         request = createNextRequest();

         // Go over the current varbind list and extract the OIDs
         // of the varbinds into the request.
         errorCode = 0;

         Vector VbList = new Vector();
         // count also counts the element check that triggers the break. It is 0 only when the list
         // was empty from the start.
         int count = 0;
         while (vEnum.hasMoreElements())
         {
            // At most 40 varbinds per request
            if ((count++) >= 40)
            {
               break;
            }

            VarBind2 vb2 = (VarBind2) vEnum.nextElement();
            consumed++;
            Oid oid = vb2.oid;

            // A varbind with no OID value is marked processed and counted, but is left out of the
            // request.
            vb2.processed = true;
            if (oid.getIdentifier() != null)
            {
               VbList.add(oid.getIdentifier());
            }
         }
         request.setVarBinds(VbList);

         // Once the enumeration is used up, this is the last request. A list of exactly 80
         // varbinds takes two passes.
         if (!vEnum.hasMoreElements())
         {
            retrieveMoreData = false;
         }

         // Check to see if there was any varbinds in the request
         if (count == 0)
         {
            // An empty varbind list is reported as -2 before anything is sent.
            errorCode = -2;
            ErrorMessages.setBusy(false, null);
            return false;
         }

         // Send the request
         boolean success = false;
         try
         {
            success = sendRequest(request);
         }
         catch (Exception e)
         {
            System.out.println("In catch of sendRequest");
            e.printStackTrace();
         }

         if (!success)
         {
            // sendRequest clears response first. It is non-null here only if the request returned
            // and a later step threw.
            if (response != null)
            {
               // Take the error status from the response
               try
               {
               int statusError =
                           ErrorMessages.toErrorStatus(response.getError().getErrorStatus());

               System.out.println("MibTable: "+
                         ErrorMessages.getMessage(statusError) );
               errorCode = statusError;
               }
               catch (Exception ex)
               {
                  System.out.println("----- MibTable history Problem -----");
                  ex.printStackTrace();
               }
            }
            else
            {
               System.out.println("MibTable: device not responding");
               // This -3 replaces any code sendRequest set from an SnmpException. errorOid and the
               // incomplete flag keep what sendRequest set.
               errorCode = -3;
            }
            ErrorMessages.setBusy(false, true, null);
            return false;
         }
      }

      // parseResponse drops rows that left their column. A result count short of the pending
      // varbinds therefore marks the walk incomplete.
      if (results.size() != pendingVarBinds.size())
      {
         incomplete = true;
         ErrorMessages.setBusy(false, null);
         return false;
      }

      ErrorMessages.setBusy(false, null);
      return true;
   }

   // Just send the request and return false if failed.
   private synchronized boolean sendRequest(SnmpRequest request) 
   {
      // Initialize return values
      response = null;

      // Send a request for the next values.
      try
      {
         response = session.request(request);
      }
      catch (SnmpException error)
      {
         System.out.println(error);
         // Status 112 is reported as the local code -1 with no error OID.
         if (error.getErrorStatus() == 112)
         {
            errorCode = -1;
            errorOid = null;
         }
         else
         {
            errorCode = ErrorMessages.toErrorStatus(error.getErrorStatus());
            System.out.print("MibTable: SNMP Error occured - "+
                              ErrorMessages.getMessage(errorCode)  );
            if (error.getErrorIndex() != null)
            {
               errorOid = new Oid(error.getErrorIndex().getOid().toString());
               System.out.print(" "+errorOid);
            }
            System.out.println();
         }

         // Code 2 also marks the walk incomplete, not only failed.
         if (errorCode == 2)
         {
            incomplete = true;
         }
         return false;
      }
      // On success the error code and OID are cleared before the response is parsed.
      errorCode = 0;
      errorOid = null;

      // Parse the data returned by the GetNext request
      parseResponse(response);

      return true;
   } // sendRequest

   // Add the matching varbinds of the response to the results
   private void parseResponse(RequestContext response)
   {
      // The columns this request asked for: at most 40, from batchStart on.
      int size = response.getVarBinds().size();
      if (batchStart + size > pendingVarBinds.size())
      {
         return;
      }
      Enumeration vEnum = new Vector(pendingVarBinds.subList(batchStart, batchStart + size)).elements();

      Enumeration respVEnum = response.getVarBinds().elements();

      while (vEnum.hasMoreElements() && respVEnum.hasMoreElements())
      {
         VarBind2 respVarbind = (VarBind2) vEnum.nextElement();
         Oid id = respVarbind.getOid();
         byte tempType = respVarbind.getType();

         VarBind respVB = (VarBind) respVEnum.nextElement();
         Oid respOid = new Oid(respVB.getOid().toString());
         // Get Next returns the next OID in the MIB. An OID outside the requested column means
         // that column has ended, and the row is dropped.
         if (respOid.startsWith(id))
         {
            byte type = ErrorMessages.toSnmpType(respVB.getType());

            // Convert addresses, raw byte values and OIDs
            // to their own types
            Object value = respVB.getValue();
            // The address check comes first, so an address value is converted even when raw bytes
            // were asked for with type 10.
            if (type == 64)
            {
               value = new IpAddress(respVB.getValue().toString());
            }
            else if (tempType == 10)
            {
               value = respVB.getRawValue();                
            }
            else if (type == 6)
            {
               value = new Oid(respVB.getValue().toString());
            }

            // The result keeps the returned OID, so walkSnapshot continues the walk from this row.
            VarBind2 tempVarBind = new VarBind2(respOid,
                                                   value, true, true, type);
            results.addElement(tempVarBind);
         } // if
      } // while vEnum && respVEnum
   } // parseResponse

} // class SnmpTableWalker
