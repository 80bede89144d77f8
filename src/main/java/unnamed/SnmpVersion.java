package unnamed;

import java.io.IOException;
import java.net.DatagramPacket;
import java.util.Vector;

/**
 * The message coding of one SNMP version, and the PDU coding they share.
 */
public abstract class SnmpVersion {
    public static final byte GET = (byte)0xA0;
    public static final byte GET_NEXT = (byte)0xA1;
    public static final byte RESPONSE = (byte)0xA2;
    public static final byte SET = (byte)0xA3;
    public static final byte TRAP_V1 = (byte)0xA4;
    public static final byte REPORT = (byte)0xA8;

    /** The msgVersion field: 0, 1 or 3. */
    public abstract int getVersion();

    /** The message for a packet sent on the given session. */
    public abstract byte[] encode(SnmpPacket packet, Transport session) throws IOException, CryptoException;

    /** The packet of a received message. */
    public abstract SnmpPacket decode(Transport session, DatagramPacket datagram) throws IOException, CryptoException;

    /** The received bytes of a datagram, as a fresh array. */
    public static byte[] bytesOf(DatagramPacket d) {
        byte[] b = new byte[d.getLength()];
        System.arraycopy(d.getData(), d.getOffset(), b, 0, b.length);
        return b;
    }

    public static byte[] encodePdu(SnmpPacket p) throws IOException {
        byte[][] vbs = new byte[p.varBinds.size()][];
        for(int i = 0; i < vbs.length; i++) {
            VarBind3 vb = (VarBind3)p.varBinds.elementAt(i);
            vbs[i] = BerEncoder.sequence(0x30, new byte[][] {
                BerEncoder.oid(vb.getOid()), BerEncoder.value(vb.getType(), vb.getValue())});
        }
        return BerEncoder.sequence(p.pduType & 0xFF, new byte[][] {
            BerEncoder.integer(p.requestId), BerEncoder.integer(p.errorStatus),
            BerEncoder.integer(p.errorIndex), BerEncoder.sequence(0x30, vbs)});
    }

    /** Reads a PDU; a v1 trap is turned into its v2 form. */
    public static SnmpPacket decodePdu(BerDecoder dec) throws IOException {
        byte type = dec.nextType();
        dec.decodeHeader(type);
        if(type == TRAP_V1)
            return decodeTrapV1(dec);
        int id = dec.decodeInteger().intValue();
        int status = dec.decodeInteger().intValue();
        int index = dec.decodeInteger().intValue();
        return new SnmpPacket(type, id, status, index, decodeVarBinds(dec), null);
    }

    private static Vector decodeVarBinds(BerDecoder dec) throws IOException {
        int length = dec.decodeSequence();
        int end = dec.getPosition() + length;
        Vector v = new Vector();
        while(dec.getPosition() < end)
            v.addElement(new VarBind3(dec));
        return v;
    }

    private static SnmpPacket decodeTrapV1(BerDecoder dec) throws IOException {
        String enterprise = dec.decodeOid();
        byte[] agent = dec.decodeIpAddress();
        int generic = dec.decodeInteger().intValue();
        int specific = dec.decodeInteger().intValue();
        Long time = dec.decodeUnsigned();
        Vector v = decodeVarBinds(dec);
        String trapOid = generic < 6 ? "1.3.6.1.6.3.1.1.5." + (generic + 1) : enterprise + ".0." + specific;
        v.insertElementAt(new VarBind3("1.3.6.1.6.3.1.1.4.1.0", (byte)6, trapOid), 0);
        v.insertElementAt(new VarBind3("1.3.6.1.2.1.1.3.0", (byte)67, time), 0);
        SnmpPacket p = new SnmpPacket(TRAP_V1, 0, 0, 0, v, null);
        p.agentAddress = agent;
        return p;
    }
}
