package unnamed;

import java.util.HashMap;
import java.util.Vector;

/**
 * Keeps the last accepted VarBind for each OID string, and tells listeners only about values that
 * changed.
 */
public class ChangeNotifier
{
    public HashMap cache = new HashMap();

    public Vector listeners = new Vector();

    /**
     * One dispatcher, started in the static block below, is shared by every ChangeNotifier, so all
     * their events go through the same queue.
     */
    public static Dispatcher dispatcher = new Dispatcher() {
        public void dispatch(Object event)
        {
            ChangeData data = (ChangeData) event;

            // The listener list is read when the event is delivered, not when it was enqueued.
            for (int index = 0; index < data.owner.listeners.size(); index++)
            {
                try
                {
                    ((ChangeHandler) data.owner.listeners.elementAt(index)).onChange(
                        data.vector,
                        data.name,
                        data.value);
                }
                catch (Exception e)
                {
                    // A failing listener is only printed, and the remaining listeners still
                    // receive the event.
                    e.printStackTrace();
                }
            }
        }
    };
    static
    {
        dispatcher.start();
    }

    /**
     * Calls all listeners to notify them a change has occured.  This
     * method is asynchronous: they are not called immediately, but
     * rather queued up.  The calls to the listeners will begin
     * execution while this call is returning.
     *
     * @param vector Vector containing the data called on.
     * @param name Name of the call that caused the change.
     * @param value Target the call happened on.
     */
    public void notifyListeners(
        Vector vector,
        String name,
        Object value)
    {
        dispatcher.enqueue(new ChangeData(this, vector, name, value));
    }

    public void updateAndNotify(
        Vector newVarBinds,
        String requestName,
        Object target,
        long getTime,
        long setTime)
    {
        Vector newVector = new Vector();

        // The cache check and update happen under the lock on this. Listeners are notified only
        // after the lock is released.
        synchronized (this)
        {
            for (int index = 0; index < newVarBinds.size(); index++)
            {
                VarBind vbToCompare = (VarBind) newVarBinds.elementAt(index);

                /*
                 * If we didn't get a successful response, we can't use the var bind
                */

                if (vbToCompare.errorIndex != 0)
                {
                    // Only a Get with a warning status is kept, replaced by a new VarBind for
                    // vbToCompare.next.oid. Every other error result is dropped.
                    if ("Get".equals(requestName)
                        && SnmpException.isWarningStatus(
                            vbToCompare.errorIndex))
                    {
                        /*
                         * If the get had a warning status like NO_ACCESS, then put the
                         * var bind into the vector so that that it will update the table
                         * appropriately, and change the var bind so when it fails to get
                         * it will maintain the fact that it returned warningStatus
                        */

                        vbToCompare = new VarBind(vbToCompare.next.oid);
                    }
                    else
                    {
                        /*
                         * If the request index is other than 0 (no error) then do not
                         * add the request to the node because it could possibly be bogus.
                         * If get request did not return noError and is not a warning
                         * status, then don't cache the var bind.
                         */

                        continue;
                    }
                }

                VarBind valueFromCache = (VarBind) cache.get(
                        vbToCompare.getOid().toString());

                /*
                 * If there was either no var bind at the requested object variable, or
                 * there was a var bind, and the values were different, then we have a
                 * new var bind to use
                 */

                if ((valueFromCache == null)
                    || !VarBind.valuesEqual(
                        vbToCompare.getValue(),
                        valueFromCache.getValue()))
                {
                    // Set and Send Inform results are stamped with setTime, and all other requests
                    // with getTime.
                    boolean useSetTime = "Set".equals(
                            requestName) || "Send Inform".equals(requestName);
                    long timestamp = useSetTime ? setTime : getTime;

                    /*
                     * If no cached varbind, or the cached varbind is older, add the
                     * new varbind to the list to be updated and update the cache)
                     */

                    if ((valueFromCache == null)
                        || (timestamp >= valueFromCache.timestamp))
                    {
                        // A result older than the cached one is ignored. Example: with a cached
                        // stamp of 100, a differing result stamped 90 is dropped, while one
                        // stamped 100 replaces it.
                        vbToCompare.timestamp = timestamp;

                        // The same VarBind object goes both to the listeners and into the cache.
                        newVector.addElement(vbToCompare);

                        cache.put(
                            vbToCompare.getOid().toString(),
                            vbToCompare);
                    }
                }
            }
        }

        // No event is queued when nothing changed.
        if (!newVector.isEmpty())
        {
            notifyListeners(newVector, requestName, target);
        }
    }
}
