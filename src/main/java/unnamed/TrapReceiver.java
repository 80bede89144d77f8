package unnamed;

import com.qualelio.services.protocol.snmp.SnmpLocalAuthoritativeSession;
import com.qualelio.services.protocol.snmp.SnmpRemoteAuthoritativeSession;

import java.net.DatagramPacket;
import java.util.Vector;

/**
 * Turns datagrams received on trapPort into TrapPdu objects. When remote or local sessions exist
 * they are matched first, and the trap filters are applied last.
 */
public class TrapReceiver implements TrapHandler
{
    /**
     * 162 is the standard SNMP trap port. handleTrap drops every packet that arrives on any other
     * port.
     */
    private int trapPort = 162;

    /**
     * handleTrap checks these sessions in order. The first session that decodes and accepts a
     * packet wins, and later sessions are not tried.
     */
    private Vector remoteSessions = new Vector();
    private Vector localSessions = new Vector();

    /**
     * Trap filters. When all three are empty, every parsed trap passes. Otherwise a trap passes if
     * at least one kind of filter matches it.
     */
    private Vector oidFilters = new Vector();
    private Vector enterpriseFilters = new Vector();
    private Vector specificFilters = new Vector();

    /**
     * Returns true if every byte of arrayOne equals the byte at the same
     * index in arrayTwo. Returns false otherwise, also when arrayTwo is
     * shorter than arrayOne.
     *
     * @param arrayOne Byte array to compare.
     * @param arrayTwo Byte array to compare against.
     *
     * @return True if the bytes match. False otherwise.
     */
    private boolean bytesMatch(
        byte[] arrayOne,
        byte[] arrayTwo)
    {
        // Only the length of arrayOne drives the loop. An empty arrayOne matches any arrayTwo, and
        // a longer arrayTwo matches when its leading bytes agree. A null arrayOne throws inside
        // the try and gives false.
        try
        {
            for (int index = 0; index < arrayOne.length; index++)
            {
                if (arrayOne[index] != arrayTwo[index])
                {
                    return false;
                }
            }
            return true;
        }
        catch (Exception e)
        {
            /*
             * If we are here, it's probably an ArrayIndexOutOfBounds exception
             * which is probably because arrayOne and arrayTwo were different
             * lengths, so we return false.
             */

            return false;
        }
    }

    /**
     * This method sends a very simple inform response to a recipient, unless
     * a response has already been sent.
     *
     * @param pdu Packet being responded to.
     * @param session Authoritative session parms.
     */
    private static void sendResponse(
        SnmpPacket pdu,
        SnmpLocalAuthoritativeSession session,
        Pair sentInfo,
        LocalSnmpService snmpService)
    {
        // sentInfo.first must hold a Boolean. It is the one flag that keeps a packet from being
        // answered twice, even across several decode attempts.
        if (((Boolean) sentInfo.first).booleanValue() == false)
        {
            // The request id and message id are copied from pdu, and every varbind is echoed back
            // in its original order.
            SnmpPdu responsePdu = new SnmpPdu(
                session,
                0,
                0,
                (byte) 0xa2,
                pdu.getRequestId(),
                pdu.getMessageId(),
                false,
                pdu.getVarBindCount());

            for (int index = 0; index < pdu.getVarBindCount(); index++)
            {
                responsePdu.addBinding(pdu.getVarBind(index));
            }
            // The flag is set only when send reports success, so after a failed send a later
            // attempt can still respond.
            if (snmpService.getEngine().send(
                responsePdu,
                pdu.getSender()))
            {
                sentInfo.first = new Boolean(true);
            }
        }
    }

    /**
     * This method attempts to parse a TrapPdu out of DatagramPacket.
     *
     * @param trapPacket DatagramPacket to convert to TrapPdu.
     * @param packetPort Port packet was received on.
     * @param sentInfo False if we have not yet sent a response to the sender.
     *
     * @return TrapPdu parsed out of DatagramPacket if successful, otherwise null.
     */
    private static TrapPdu parseTrap(
        DatagramPacket trapPacket,
        int packetPort,
        int sessionTimeout,
        Pair sentInfo,
        LocalSnmpService snmpService)
    {
        SnmpLocalAuthoritativeSession session = null;

        TrapPdu trap = null;

        // A sessionTimeout of 3 builds the session with UsmSecurityInfo, and every other value
        // uses CommunitySecurity. The same value later selects the decoder through
        // SnmpVersionFactory.
        if (sessionTimeout == 3)
        {
            try
            {
                byte[] emptyData = new byte[0];

                UsmSecurityInfo transport = new UsmSecurityInfo(
                    emptyData,
                    emptyData,
                    emptyData,
                    5,
                    8,
                    (byte) 0);

                session = new SnmpLocalAuthoritativeSession(
                    NetAddressUtil.toIpString(trapPacket.getAddress()),
                    trapPacket.getPort(),
                    sessionTimeout,
                    transport);
            }
            catch (Exception e)
            {
                // If the session cannot be built, this attempt yields no trap and receiveTrap
                // moves on to the next value.
                return null;
            }
        }
        else
        {
            try
            {
                byte[] emptyData = new byte[0];

                CommunitySecurity commUtility = new CommunitySecurity(
                    emptyData,
                    emptyData);

                session = new SnmpLocalAuthoritativeSession(
                    NetAddressUtil.toIpString(trapPacket.getAddress()),
                    trapPacket.getPort(),
                    sessionTimeout,
                    commUtility);
            }
            catch (Exception e)
            {
                return null;
            }
        }
        /*
         * At this point we think we may have a local entry, so we make sure
         * the incoming packet is correct
         */

        SnmpPacket response = null;

        try
        {
            // Decodes a copy of trapPacket, so each attempt in receiveTrap works on its own
            // buffer.
            SnmpPacket snmpPdu = SnmpVersionFactory.create(session.getTimeout()).decode(session, copyPacket(trapPacket));

            // Accepted pairs are 0xa6 with 1 or 3, 0xa4 with 0, and 0xa7 with 1 or 3. Any other
            // pair decodes without error but still returns null.
            if (((snmpPdu.getPduType() == (byte) 0xa6)
                && ((session.getTimeout() == 1)
                || (session.getTimeout() == 3)))
                || ((snmpPdu.getPduType() == (byte) 0xa4)
                && (session.getTimeout() == 0))
                || ((snmpPdu.getPduType() == (byte) 0xa7)
                && ((session.getTimeout() == 1)
                || (session.getTimeout() == 3))))
            {
                byte[] addr = snmpPdu.getAgentAddress();

                // Only 0xa6 is answered. The response goes out before TrapPdu validates the
                // packet, so a packet that the constructor rejects may already have been answered.
                if (snmpPdu.getPduType() == (byte) 0xa6)
                {
                    sendResponse(
                        snmpPdu,
                        session,
                        sentInfo,
                        snmpService);
                }

                // TrapPdu throws ApplicationException for a malformed packet, and the catch below
                // turns that into null.
                trap = new TrapPdu(
                     snmpPdu,
                     packetPort,
                     addr,
                     session);
            }
        }
        catch (Exception e)
        {
            /*
             * If we get here, the DatagramPacket probably didn't contain an
             * SnmpPacket, so we return null.
             */

             return null;
        }
        return trap;
    }

    /**
     * This method attempts to translate a DatagramPacket into a TrapPdu. It tries
     * to translate the DatagramPacket using the possible different SNMP versions.
     * If a valid TrapPdu is found it is returned.
     *
     * @param trapPacket Packet to convert to TrapPdu.
     * @param packetPort Port packet was received on.
     * @param sentInfo False if we have not yet sent a response to the sender.
     *
     * @return Valid TrapPdu is one is found. Null otherwise.
     */
    public static TrapPdu receiveTrap(
        DatagramPacket trapPacket,
        int packetPort,
        Pair sentInfo,
        LocalSnmpService snmpService)
    {
        // The values are tried in the order 0, 1, 3, and the first one that gives a trap is used.
        // sentInfo is shared, so a packet answered in one attempt is not answered again in a later
        // one.
        TrapPdu trap = parseTrap(
            trapPacket,
            packetPort,
            0,
            sentInfo,
            snmpService);

        if (trap == null)
        {
            trap = parseTrap(
                trapPacket,
                packetPort,
                1,
                sentInfo,
                snmpService);

            if (trap == null)
            {
                trap = parseTrap(
                    trapPacket,
                    packetPort,
                    3,
                    sentInfo,
                    snmpService);

                if (trap == null)
                {
                    // This is logged once, and only after all three attempts have failed.
                    ItemHandlerHolder.getHandler().insertItem(
                        "(2) SNMP service received invalid trap/inform PDU "
                        + "from "
                        + NetAddressUtil.toIpString(trapPacket.getAddress().getAddress())
                        + ".  Trap discarded.");

                    /*
                     * If we get here, the DatagramPacket probably didn't contain an
                     * SnmpPacket, so we return null.
                     */

                    return null;
                }
            }
        }

        return trap;
    }

    /**
     * This method handles the incoming trap. If a valid trap is available, it is
     * successfully filtered and returned. Null is returned otherwise.
     *
     * @param trapPacket DatagramPacket to convert to TrapPdu.
     * @param packetPort Port packet was received on.
     * @param sentInfo False if we have not yet sent a response to the sender.
     * @param snmpService Reference to SNMP service handling the Trap.
     *
     * @return Valid TrapPdu is one is found. Null otherwise.
     */
    public TrapPdu handleTrap(
        DatagramPacket trapPacket,
        int packetPort,
        Pair sentInfo,
        LocalSnmpService snmpService)
    {
        /*
         * If the packet port does not equal the trap port, then ignore it
         */

        if (packetPort != trapPort)
        {
            return null;
        }

        TrapPdu trap = null;

        SnmpSession remoteHost = null;

        /*
         * If we have local or remote agents, then try to convert the
         * DatagramPacket into a trap packet
         */

        if ((remoteSessions.size() > 0) || (localSessions.size() > 0))
        {
            /*
             * If we have remote entries, then we can try to match up the packet
             */

            SnmpSession snmpHost = null;

            if (remoteSessions.size() > 0)
            {
                /*
                 * See if the IP address associated with the incoming packet matches
                 * one of the remote entries
                 */

                for (int index = 0; index < remoteSessions.size(); index++)
                {
                    // Every element must be an SnmpRemoteAuthoritativeSession, otherwise the cast
                    // throws ClassCastException.
                    snmpHost = (SnmpRemoteAuthoritativeSession) remoteSessions.elementAt(index);

                    // Only sessions whose getState() is 3 are considered. Others are skipped
                    // without decoding.
                    if (snmpHost.getState() == 3)
                    {
                        // The sender's IP must equal the session address before any decode is
                        // attempted.
                        if (trapPacket.getAddress().equals(snmpHost.getAddress()))
                        {
                            /*
                             * If we get here, then we have found the correct remote
                             * entry local to this host
                             */

                            SnmpPacket snmpPdu;

                            try
                            {
                                snmpPdu = SnmpVersionFactory.create(snmpHost.getTimeout()).decode(snmpHost, copyPacket(trapPacket));
                            }
                            catch (CryptoException e)
                            {
                                // A CryptoException ends this session's attempt, and the next
                                // session is tried.
                                continue;
                            }
                            catch (Exception e)
                            {
                                ItemHandlerHolder.getHandler().insertItem(
                                    "(3) SNMP service received invalid trap/inform PDU "
                                    + "from "
                                    + NetAddressUtil.toIpString(trapPacket.getAddress().getAddress())
                                    + "("
                                    + e.getMessage()
                                    + ")."
                                    + "  Trap discarded.");

                                // Any other decode failure discards the packet at once, without
                                // trying the remaining sessions.
                                return null;
                            }

                            /*
                             * If we are here, then we were able to create an
                             * SnmpPdu from the DatagramPacket. Now we try to
                             * create a trap packet out of the SnmpPdu. If the
                             * TrapPdu constructor throws an ApplicationException
                             * then we discard the trap.
                             */

                            /*
                             * Get the address associated with the packet. If it
                             * is equal to a standard IPv4 address length, then
                             * we use that. Otherwise, we use the address in the
                             * IPv4 header.
                             */

                            byte[] addr = snmpPdu.getAgentAddress();

                            if (addr.length != 4)
                            /* if not IPv4 address */
                            {
                                addr = trapPacket.getAddress().getAddress();
                            }

                            // The chosen address must match the session address byte for byte,
                            // otherwise the next session is tried.
                            if (bytesMatch(
                                addr,
                                snmpHost.getAddress().getAddress()))
                            {
                                try
                                {
                                    // The remote path accepts 0xa4 only with 0, and 0xa7 only with
                                    // 1 or 3. 0xa6 is not accepted here, and no response is sent.
                                    if ((snmpPdu.getPduType() == (byte) 0xa4)
                                        && (snmpHost.getTimeout() == 0)
                                        || ((snmpPdu.getPduType() == (byte) 0xa7)
                                        && ((snmpHost.getTimeout() == 1)
                                        || (snmpHost.getTimeout() == 3))))
                                    {
                                        trap = new TrapPdu(
                                            snmpPdu,
                                            packetPort,
                                            addr,
                                            snmpHost);

                                        // Stops at the first accepted trap. A type mismatch leaves
                                        // trap null, and the next session is tried.
                                        break;
                                    }
                                }
                                catch (ApplicationException e)
                                {
                                    ItemHandlerHolder.getHandler().insertItem(
                                        "(4) SNMP service received invalid trap/inform PDU "
                                        + "from "
                                        + NetAddressUtil.toIpString(trapPacket.getAddress().getAddress())
                                        + "("
                                        + e.getMessage()
                                        + ")."
                                        + "  Trap discarded.");

                                    return null;
                                }
                            }
                        }
                    }
                }
            }

            /*
             * If we get here and trap is null, then we haven't found a trap yet
             * If we have local entries, try to convert one of them
             */

            if ((trap == null) && (localSessions.size() > 0))
            /*
             * If we have local entries, then we can try to match up the packet
             */

            {
                System.out.println("IMPOSSIBLE !!!!!!!!!!!!!!!!!!!!!!!!");

                // Runs only when no remote session produced a trap. Unlike the remote path, there
                // is no state or sender check before decoding.
                for (int index = 0; index < localSessions.size(); index++)
                {
                    // Every element must be an SnmpLocalAuthoritativeSession, otherwise the cast
                    // throws ClassCastException.
                    snmpHost = (SnmpLocalAuthoritativeSession) localSessions.elementAt(index);

                    SnmpPacket snmpPdu;

                    try
                    {
                        snmpPdu = SnmpVersionFactory.create(snmpHost.getTimeout()).decode(snmpHost, copyPacket(trapPacket));
                    }
                    catch (CryptoException e)
                    {
                        continue;
                    }
                    catch (Exception e)
                    {
                        ItemHandlerHolder.getHandler().insertItem(
                            "(5) SNMP service received invalid trap/inform PDU "
                            + "from "
                            + NetAddressUtil.toIpString(trapPacket.getAddress().getAddress())
                            + "("
                            + e.getMessage()
                            + ")."
                            + "  Trap discarded.");

                        return null;
                    }

                    /*
                     * Get the address associated with the packet. If it
                     * is equal to a standard IPv4 address length, then
                     * we use that. Otherwise, we use the address in the
                     * IPv4 header.
                     */

                    byte[] addr = snmpPdu.getAgentAddress();

                    if (addr.length != 4)
                    /* if not IPv4 address */
                    {
                        addr = trapPacket.getAddress().getAddress();
                    }

                    // Local sessions accept only 0xa6, and only with 1 or 3.
                    if (bytesMatch(
                        addr,
                        snmpHost.getAddress().getAddress())
                        && (snmpPdu.getPduType() == (byte) 0xa6)
                        && ((snmpHost.getTimeout() == 1)
                        || (snmpHost.getTimeout() == 3)))
                    {
                        try
                        {
                            trap = new TrapPdu(
                                snmpPdu,
                                packetPort,
                                addr,
                                snmpHost);
                        }
                        catch (ApplicationException e)
                        {
                            ItemHandlerHolder.getHandler().insertItem(
                                "(6) SNMP service received invalid trap/inform PDU "
                                + "from "
                                + NetAddressUtil.toIpString(trapPacket.getAddress().getAddress())
                                + "("
                                + e.getMessage()
                                + ")."
                                + "  Trap discarded.");

                            return null;
                        }

                        // The reply is sent through a new session built from snmpHost's host and
                        // credentials and the datagram's source port. Failures are ignored, and
                        // the trap is still returned.
                        if (((Boolean) sentInfo.first).booleanValue() == false)
                        {
                            /*
                             * This is an inform-request, so try to send a response to it.
                             */

                            try
                            {
                                sendResponse(
                                    snmpPdu,
                                    new SnmpLocalAuthoritativeSession(
                                        snmpHost.getHost(),
                                        trapPacket.getPort(),
                                        snmpHost.getTimeout(),
                                        snmpHost.getCredentials()),
                                    sentInfo,
                                    snmpService);
                            }
                            catch (Exception e)
                            {
                            }
                        }

                        // Stops at the first local session that accepts the packet.
                        break;
                    }
                }
            }

            // When sessions are configured, a packet that none of them accepts is dropped without
            // falling back to receiveTrap.
            if (trap == null)
            {
                return null;
            }
        }
        else
        /*
         * If no local or remote hosts, try to convert the packet into trap
         */

        {
            // With no configured sessions, receiveTrap tries the generic parses and logs its own
            // failure.
            trap = receiveTrap(  /* parse the datagram into trap pdu */
                trapPacket,
                packetPort,
                sentInfo,
                snmpService);

            if (trap == null)
            {
                return null;
            }
        }

        /*
         * If we get here, we have correct trap packet. Now test trap against trap
         * identification filters
         */

        if (((oidFilters.size() > 0)         /* if any OID filters were entered */
            || (enterpriseFilters.size() > 0)
            || (trap.getGenericType().equals(SnmpErrors.NO_ACCESS)
            && (specificFilters.size() > 0))                          /* or any specific type was entered */
            ))
        {
            /*
             * If any filters were added, compare each OID in the filter vector to the
             * trap that was just created
             */

            boolean performTest = false;

            // Each OID filter is split into an enterprise and a type, which are compared with
            // trap.getEnterprise() and trap.getTrapId().
            if (oidFilters.size() > 0)
            {
                for (int index = 0; index < oidFilters.size(); index++)
                {
                    String prefix = "1.3.6.1.6.3.1.1.5.";

                    Integer type = null;

                    String entSt = null;

                    String str = (String) oidFilters.elementAt(index);

                    // Example: "1.3.6.1.6.3.1.1.5.3" gives type 3 and enterprise
                    // "1.3.6.1.6.3.1.1.5".
                    if (str.startsWith(prefix))
                    {
                        /*
                         * Standard trap type: the last integer is the type
                         */

                        String type1 = str.substring(prefix.length());

                        type = new Integer(type1);

                        entSt = new String("1.3.6.1.6.3.1.1.5");
                    }
                    else
                    {
                        /*
                         * If we get here, then the type is not a standard trap type,
                         * so we see if the first part of the string is the enterprise
                         * and the last integer is the specific type
                         */

                        int lastDot = str.lastIndexOf(".0.");

                        // Example: "1.2.3.0.7" gives type 7 and enterprise "1.2.3". The text after
                        // ".0." must be an integer. Otherwise new Integer throws
                        // NumberFormatException, and handleTrap does not catch it.
                        type = new Integer(str.substring(lastDot + 3));

                        entSt = new String(str.substring(0, lastDot));
                    }

                    /*
                     * If the enterprise and type of the incoming trap are the same
                     * as a trap type in the list of filter trap types, then we can
                     * identify this trap and allow it to be processed
                     */

                    if ((trap.getTrapId().intValue() == type.intValue())
                        && (trap.getEnterprise().compareTo(entSt) == 0))
                    {
                        performTest = true;
                        break;
                    }
                }
            }

            // Compared with equals, so only a whole enterprise string that matches exactly passes.
            if (enterpriseFilters.size() > 0)
            {
                if (enterpriseFilters.indexOf(trap.getEnterprise()) != -1)
                {
                    performTest = true;
                }
            }

            // Specific-type filters apply only when the generic type equals SnmpErrors.NO_ACCESS.
            // Entries are compared with equals against an Integer.
            if (trap.getGenericType().equals(SnmpErrors.NO_ACCESS)
                && (specificFilters.size() > 0))
            {
                if (specificFilters.indexOf(trap.getSpecificType()) != -1)
                {
                    performTest = true;
                }
            }

            // No filter matched, so the trap is dropped.
            if (performTest == false)
            {
                trap = null;
            }
        }

        return trap;
    }

    /**
     * This method returns a copy of basePacket.
     *
     * @param basePacket DatagramPacket to copy.
     *
     * @return A copy of the specified packet.
     */
    public static DatagramPacket copyPacket(
        DatagramPacket basePacket)
    {
        // Copies the whole backing array, not just the first getLength() bytes, and keeps the
        // length, address and port.
        byte[] data = new byte[basePacket.getData().length];

        System.arraycopy(
            basePacket.getData(),
            0,
            data,
            0,
            data.length);

        return new DatagramPacket(
            data,
            basePacket.getLength(),
            basePacket.getAddress(),
            basePacket.getPort());
    }

    /**
     * Constructs a TrapReceiver object.
     */
    public TrapReceiver()
    {
    }
}
