/*
 * Returns the SnmpService from ServiceLocator, one caller at a time.
 */
package unnamed;

import java.net.SocketException;

public class SocketProvider
{
    public static synchronized SnmpService getSocket()
        throws SocketException
    {
        return ServiceLocator.getService();
    }
}
