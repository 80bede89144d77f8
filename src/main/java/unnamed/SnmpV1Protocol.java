/*
 * Security model that reports version 1 and accepts versions 0 and 1; its security parameters are
 * the session's read and write communities.
 */
package unnamed;

import java.net.DatagramPacket;

/**
 * <p>Description: Implementation of Snmpv1 security model</p>
 */

public class SnmpV1Protocol implements SecurityModel
{
    private static int version = 1;

    public SnmpV1Protocol()
    {
    }

    /**
     * This value is the key under which ProtocolTable stores the model.
     */
    public int getVersion()
    {
        return (SnmpV1Protocol.version);
    }

    public Pair decodeResponse(Transport session, int retries, byte[] b, byte[] b1) throws CryptoException
    {
        return (null);
    }

    public byte[] decodePacket(Transport session, DatagramPacket packet) throws CryptoException
    {
        return (null);
    }

    public SecurityInfo2 getSecurityParams(Transport session) throws CryptoException
    {
        // The SecurityInfo found for the session must be a CommunitySecurity, or the cast fails;
        // its read and write communities become the two parts of an AddressPair.
        SecurityInfo tmp = ServiceLocator.getInstance().findSecurity(session);
        SecurityInfo2 sec = new AddressPair(((CommunitySecurity)tmp).getReadCommunity(), ((CommunitySecurity)tmp).getWriteCommunity());
        return (sec);
    }

    public boolean isSupportedVersion(int version)
    {
        boolean support = false;
        if ((version == 0) || (version == 1))
        {
            support = true;
        }
        return support;
    }
}
