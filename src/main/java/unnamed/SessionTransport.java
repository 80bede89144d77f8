package unnamed;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.Vector;

/**
 * Engine discovery for SNMPv3 sessions: learns the agent's engine id, boots and time from its
 * Report (usmStatsUnknownEngineIDs, then notInTimeWindow if the first gave no time) and makes
 * the session's UsmSecurity.
 */
public class SessionTransport {
    private static final int ATTEMPTS = 2;
    private static final int TIMEOUT = 1000;
    private static int nextId = (int)(System.nanoTime() & 0x3fffffff);

    /** Discovers in the background and ends with callback.onComplete(security or null, cause). */
    public static void connect(final InetAddress address, final int port, final int version,
            final UsmSecurityInfo info, final SessionCallback callback) {
        Thread t = new Thread("SNMPv3 discovery " + address + ":" + port) {
            public void run() {
                UsmSecurity usm = null;
                Exception cause = null;
                try {
                    usm = discover(address, port, info);
                } catch(Exception e) {
                    cause = e;
                }
                callback.onComplete(usm, cause);
            }
        };
        t.setDaemon(true);
        t.start();
    }

    private static UsmSecurity discover(InetAddress address, int port, UsmSecurityInfo info) throws Exception {
        DatagramSocket socket = new DatagramSocket();
        try {
            socket.setSoTimeout(TIMEOUT);
            SnmpPacket report = exchange(socket, address, port, null);
            byte[] engineId = report.engineId;
            if(engineId == null || engineId.length == 0)
                throw new SessionOpenException("No engine id from " + address + ":" + port);
            UsmSecurity usm = new UsmSecurity(info, new EngineTimeSnapshot(engineId,
                new RolloverCounter(report.engineBoots, report.engineTime)));
            if(info.getSecurityLevel() != 0 && report.engineBoots == 0 && report.engineTime == 0) {
                // an authenticated request is answered with notInTimeWindow and the engine time
                report = exchange(socket, address, port, usm);
                if(report.getPduType() == SnmpVersion.REPORT && SnmpV3.reportStatus(report) == 126)
                    usm = new UsmSecurity(info, new EngineTimeSnapshot(engineId,
                        new RolloverCounter(report.engineBoots, report.engineTime)));
            }
            return usm;
        } finally {
            socket.close();
        }
    }

    /** Sends an empty Get and returns the answer. */
    private static SnmpPacket exchange(DatagramSocket socket, InetAddress address, int port, UsmSecurity usm)
            throws Exception {
        int id;
        synchronized(SessionTransport.class) {
            id = nextId = (nextId + 1) & 0x3fffffff;
        }
        SnmpPacket p = new SnmpPacket(SnmpVersion.GET, id, 0, 0, new Vector(), null);
        p.messageId = id;
        byte[] msg = SnmpV3.encodeMessage(p, usm, new byte[0], new byte[0]);
        byte[] buf = new byte[65535];
        for(int attempt = 0; attempt < ATTEMPTS; attempt++) {
            socket.send(new DatagramPacket(msg, msg.length, address, port));
            long end = System.currentTimeMillis() + TIMEOUT;
            while(System.currentTimeMillis() < end) {
                DatagramPacket in = new DatagramPacket(buf, buf.length);
                try {
                    socket.receive(in);
                } catch(SocketTimeoutException e) {
                    break;
                }
                try {
                    SnmpPacket answer = SnmpV3.decodeMessage(SnmpVersion.bytesOf(in), usm);
                    if(answer.getMessageId() == id)
                        return answer;
                } catch(Exception e) {
                    // not an answer to this request
                }
            }
        }
        throw new SessionOpenException("No SNMPv3 engine answers at " + address + ":" + port);
    }

    /** The engine id of a session's security, or null for community security. */
    public static byte[] encodeEngineId(SecurityInfo2 security) {
        if(security instanceof UsmSecurity)
            return ((UsmSecurity)security).getEngineInfo().getEngineId();
        return null;
    }
}
