package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.StringTokenizer;

import org.snmp4j.asn1.BER;

/**
 * Writes BER values (snmp4j's BER coding); each method returns the complete encoding.
 */
public class BerEncoder {
    /** A constructed value of the given tag holding the parts in order. */
    public static byte[] sequence(int type, byte[][] parts) throws IOException {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        for(int i = 0; i < parts.length; i++)
            content.write(parts[i]);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BER.encodeHeader(out, type, content.size());
        content.writeTo(out);
        return out.toByteArray();
    }

    public static byte[] integer(int value) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BER.encodeInteger(out, BER.INTEGER, value);
        return out.toByteArray();
    }

    public static byte[] octetString(byte[] value) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BER.encodeString(out, BER.OCTETSTRING, value == null ? new byte[0] : value);
        return out.toByteArray();
    }

    /** Dotted text, with or without a leading dot. */
    public static byte[] oid(String oid) throws IOException {
        StringTokenizer st = new StringTokenizer(oid, ".");
        int[] ids = new int[st.countTokens()];
        for(int i = 0; i < ids.length; i++)
            ids[i] = (int)Long.parseLong(st.nextToken().trim());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BER.encodeOID(out, BER.OID, ids);
        return out.toByteArray();
    }

    /**
     * A value of an SNMP type, converted as VarBind.convert does: INTEGER and Counter64 from a
     * number, strings from bytes or text, IpAddress and OID from their text, the unsigned types
     * from a number; null or type 5 gives NULL.
     */
    public static byte[] value(byte type, Object value) throws IOException {
        Object v = new VarBind().convert(value, type);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if(v == null) {
            BER.encodeHeader(out, BER.NULL, 0);
        } else if(type == 2) {
            BER.encodeBigInteger(out, BER.INTEGER, (BigInteger)v);
        } else if(type == 70) {
            BER.encodeUnsignedInt64(out, BER.COUNTER64, ((BigInteger)v).longValue());
        } else if(type == 4 || type == 68) {
            BER.encodeString(out, type, (byte[])v);
        } else if(type == 6) {
            return oid(v.toString());
        } else if(type == 64) {
            BER.encodeString(out, BER.IPADDRESS, new IpAddress(v.toString()).getBytes());
        } else {
            BER.encodeUnsignedInteger(out, type, ((Long)v).longValue());
        }
        return out.toByteArray();
    }
}
