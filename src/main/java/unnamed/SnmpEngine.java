package unnamed;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The UDP side of the SNMP service. send gives each PDU a request id, sends it to its session's
 * agent, resends it after its timeout while retries remain, and matches the reply by id. Every
 * clerk of the PDU then gets exactly one callback: its varbind's value, or a status (112 timeout,
 * 113 varbind count mismatch, 122-124 v2 exceptions, the agent's error status, which is negative
 * for the varbind the agent named, the USM status of a v3 Report). Datagrams that answer no
 * request go to LocalSnmpService.incomingTrap.
 */
public class SnmpEngine implements ShipmentSink, Runnable {
    /** A PDU waiting for its reply. */
    private static class Outstanding {
        SnmpPdu pdu;
        Transport target;
        byte[] message;
        int id;
        long deadline;
    }

    private DatagramSocket socket;
    private Thread receiver;
    private Hashtable outstanding = new Hashtable();
    private int nextId = (int)(System.nanoTime() & 0x3fffffff);

    public SnmpEngine() throws UnknownHostException, SocketException {
        socket = new DatagramSocket();
        socket.setSoTimeout(50);
        receiver = new Thread(this, "SnmpEngine receiver");
        receiver.setDaemon(true);
        receiver.start();
    }

    private synchronized int newId() {
        nextId = (nextId + 1) & 0x3fffffff;
        if(nextId == 0)
            nextId = 1;
        return nextId;
    }

    public void send(SnmpPdu pdu) {
        Outstanding o = new Outstanding();
        o.pdu = pdu;
        o.target = pdu.getTarget();
        o.id = newId();
        try {
            SnmpPacket p = pdu.toPacket();
            p.requestId = o.id;
            p.messageId = o.id;
            o.message = SnmpVersionFactory.create(o.target.getTimeout()).encode(p, o.target);
        } catch(CryptoException e) {
            finish(pdu, e.status != 0 ? e.status : 134);
            return;
        } catch(Exception e) {
            // a value that does not fit its type, for example
            finish(pdu, 117);
            return;
        }
        outstanding.put(new Integer(o.id), o);
        transmit(o);
    }

    /** Sends a PDU (a response) to the given address, with no reply expected. */
    public boolean send(SnmpPdu pdu, SocketAddress to) {
        try {
            Transport t = pdu.getTarget();
            byte[] m = SnmpVersionFactory.create(t.getTimeout()).encode(pdu.toPacket(), t);
            socket.send(new DatagramPacket(m, m.length, to));
            return true;
        } catch(Exception e) {
            return false;
        }
    }

    private void transmit(Outstanding o) {
        // getRequestId holds the order's timeout in ms
        o.deadline = System.currentTimeMillis() + Math.max(1, o.pdu.getRequestId());
        try {
            socket.send(new DatagramPacket(o.message, o.message.length,
                new InetSocketAddress(o.target.getAddress(), o.target.getPort())));
        } catch(IOException e) {
            // counts as a lost datagram: the timeout resends or ends it
        }
    }

    public void close() {
        receiver = null;
        socket.close();
    }

    public void run() {
        byte[] buf = new byte[65535];
        while(receiver == Thread.currentThread()) {
            DatagramPacket in = new DatagramPacket(buf, buf.length);
            try {
                socket.receive(in);
                receive(in);
            } catch(SocketTimeoutException e) {
            } catch(IOException e) {
                if(socket.isClosed())
                    return;
            } catch(Exception e) {
                e.printStackTrace();
            }
            checkTimeouts();
        }
    }

    private void checkTimeouts() {
        long now = System.currentTimeMillis();
        for(Enumeration e = outstanding.elements(); e.hasMoreElements();) {
            Outstanding o = (Outstanding)e.nextElement();
            if(o.deadline > now)
                continue;
            if(o.pdu.getRetries() > 0) {
                o.pdu.decrementRetries();
                transmit(o);
            } else if(outstanding.remove(new Integer(o.id)) != null) {
                finish(o.pdu, 112);
            }
        }
    }

    /** The id a reply is matched by: the request-id (v1, v2c) or msgID (v3). */
    private static int peekId(byte[] data) throws IOException {
        BerDecoder dec = new BerDecoder(data);
        dec.decodeSequence();
        int version = dec.decodeInteger().intValue();
        if(version == 3) {
            dec.decodeSequence();
        } else {
            dec.decodeOctetString();
            dec.decodeHeader(dec.nextType());
        }
        return dec.decodeInteger().intValue();
    }

    private void receive(DatagramPacket in) {
        Outstanding o = null;
        try {
            o = (Outstanding)outstanding.get(new Integer(peekId(SnmpVersion.bytesOf(in))));
        } catch(IOException e) {
        }
        if(o == null || !in.getAddress().equals(o.target.getAddress()) || in.getPort() != o.target.getPort()) {
            incomingTrap(in);
            return;
        }
        SnmpPacket reply;
        try {
            reply = SnmpVersionFactory.create(o.target.getTimeout()).decode(o.target, in);
        } catch(CryptoException e) {
            if(outstanding.remove(new Integer(o.id)) != null)
                finish(o.pdu, e.status != 0 ? e.status : 134);
            return;
        } catch(IOException e) {
            return;
        }
        if(reply.getPduType() != SnmpVersion.RESPONSE && reply.getPduType() != SnmpVersion.REPORT)
            return;
        if(outstanding.remove(new Integer(o.id)) == null)
            return;
        if(reply.getPduType() == SnmpVersion.REPORT) {
            finish(o.pdu, SnmpV3.reportStatus(reply));
            return;
        }
        deliver(o.pdu, reply);
    }

    private void incomingTrap(DatagramPacket in) {
        try {
            ((LocalSnmpService)ServiceLocator.getService()).incomingTrap(in, socket.getLocalPort());
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /** Gives every clerk of the PDU the same status. */
    private void finish(SnmpPdu pdu, int status) {
        ClerkJob[] jobs = pdu.getVarBinds();
        for(int i = 0; i < pdu.getCount(); i++)
            jobs[i].setDelay(status);
    }

    private void deliver(SnmpPdu pdu, SnmpPacket reply) {
        ClerkJob[] jobs = pdu.getVarBinds();
        int count = pdu.getCount();
        if(reply.errorStatus != 0) {
            for(int i = 0; i < count; i++)
                jobs[i].setDelay(i == reply.errorIndex - 1 ? -reply.errorStatus : reply.errorStatus);
            return;
        }
        if(reply.getVarBindCount() != count) {
            finish(pdu, 113);
            return;
        }
        for(int i = 0; i < count; i++) {
            VarBind3 vb = reply.getVarBind(i);
            switch(vb.getType()) {
                case -128: jobs[i].setDelay(122); break;
                case -127: jobs[i].setDelay(123); break;
                case -126: jobs[i].setDelay(124); break;
                default: jobs[i].setJob(vb);
            }
        }
    }
}
