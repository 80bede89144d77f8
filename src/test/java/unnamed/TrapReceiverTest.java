package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;

import org.junit.jupiter.api.Test;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.asn1.BER;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.VariableBinding;

/** Received v1 and v2c trap datagrams become TrapPdus. */
class TrapReceiverTest {
    /** A community message around a PDU, coded by snmp4j. */
    static DatagramPacket datagram(int version, PDU pdu) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        BER.encodeInteger(body, BER.INTEGER, version);
        new OctetString("public").encodeBER(body);
        pdu.encodeBER(body);
        ByteArrayOutputStream msg = new ByteArrayOutputStream();
        BER.encodeHeader(msg, BER.SEQUENCE, body.size());
        body.writeTo(msg);
        byte[] b = msg.toByteArray();
        return new DatagramPacket(b, b.length, InetAddress.getByName("127.0.0.1"), 1162);
    }

    static TrapPdu receive(DatagramPacket d) {
        return TrapReceiver.receiveTrap(d, 162, new Pair(Boolean.FALSE, null), null);
    }

    @Test
    void v1AndV2cTrapsBecomeTrapPdus() throws Exception {
        PDUv1 v1 = new PDUv1();
        v1.setType(PDU.V1TRAP);
        v1.setEnterprise(new OID("1.3.6.1.4.1.6889"));
        v1.setAgentAddress(new org.snmp4j.smi.IpAddress("127.0.0.1"));
        v1.setGenericTrap(PDUv1.ENTERPRISE_SPECIFIC);
        v1.setSpecificTrap(7);
        v1.setTimestamp(1234);
        v1.add(new VariableBinding(new OID("1.3.6.1.2.1.2.2.1.1.5"), new Integer32(5)));
        TrapPdu trap = receive(datagram(0, v1));
        assertNotNull(trap);
        assertEquals("1.3.6.1.4.1.6889", trap.getEnterprise());
        assertEquals(6, trap.getGenericType().intValue());
        assertEquals(7, trap.getSpecificType().intValue());

        PDU v2 = new PDU();
        v2.setType(PDU.TRAP);
        v2.setRequestID(new Integer32(42));
        v2.add(new VariableBinding(new OID("1.3.6.1.2.1.1.3.0"), new TimeTicks(99)));
        v2.add(new VariableBinding(new OID("1.3.6.1.6.3.1.1.4.1.0"), new OID("1.3.6.1.6.3.1.1.5.3")));
        v2.add(new VariableBinding(new OID("1.3.6.1.2.1.2.2.1.1.2"), new Integer32(2)));
        v2.add(new VariableBinding(new OID("1.3.6.1.2.1.2.2.1.2.2"), new OctetString("eth1")));
        trap = receive(datagram(1, v2));
        assertNotNull(trap);
        assertEquals("1.3.6.1.6.3.1.1.5", trap.getEnterprise());
        assertEquals(2, trap.getGenericType().intValue());

        assertNull(receive(new DatagramPacket(new byte[] {0x30, 3, 2, 1, 9}, 5, InetAddress.getByName("127.0.0.1"), 1162)));
    }
}
