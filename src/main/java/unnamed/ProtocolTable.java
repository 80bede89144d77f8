/*
 * Registry of security models keyed by their version number; lookup returns null for any version
 * with no model.
 */
package unnamed;

import java.util.Hashtable;

public class ProtocolTable implements ProtocolRegistry
{
    private Hashtable protocols = new Hashtable();

    public synchronized boolean register(SecurityModel m)
    {
        boolean bRegistered = false;

        // A duplicate version is rejected with false, and the first model for it is kept.
        if (protocols.get(new Integer(m.getVersion())) != null)
        {
            bRegistered = false;
        }
        else
        {
            protocols.put(new Integer(m.getVersion()), m);
            bRegistered = true;
        }

        return bRegistered;
    }


    public SecurityModel lookup(int handle)
    {
        Object result;
        SecurityModel m = null;
        result = protocols.get(new Integer(handle));
        if (result != null)
        {
            m = (SecurityModel)result;
        }
        return m;
    }

}
