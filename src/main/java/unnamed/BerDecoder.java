package unnamed;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;

import org.snmp4j.asn1.BER;
import org.snmp4j.asn1.BERInputStream;

/**
 * Reads BER values one after the other from received bytes (snmp4j's BER coding).
 */
public class BerDecoder {
    private BERInputStream in;

    public BerDecoder(byte[] data) {
        in = new BERInputStream(ByteBuffer.wrap(data));
    }

    /** The offset of the next byte in the data. */
    public int getPosition() {
        return (int)in.getPosition();
    }

    /** The tag of the next value, without reading it. */
    public byte nextType() throws IOException {
        in.mark(1);
        int t = in.read();
        in.reset();
        if(t < 0)
            throw new BerDecodeException("End of data");
        return (byte)t;
    }

    /** Reads a tag and length, leaving the position at the contents; returns the length. */
    public int decodeHeader(byte expectedType) throws IOException {
        BER.MutableByte type = new BER.MutableByte();
        int length = BER.decodeHeader(in, type);
        if(type.getValue() != expectedType)
            throw new BerDecodeException("Expected type " + expectedType + ", found " + type.getValue());
        return length;
    }

    public int decodeSequence() throws IOException {
        return decodeHeader(BER.SEQUENCE);
    }

    /** The dotted form of an OBJECT IDENTIFIER, without a leading dot. */
    public String decodeOid() throws IOException {
        int[] ids = BER.decodeOID(in, new BER.MutableByte());
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < ids.length; i++) {
            if(i > 0)
                sb.append('.');
            sb.append(ids[i] & 0xFFFFFFFFL);
        }
        return sb.toString();
    }

    public BigInteger decodeInteger() throws IOException {
        if(nextType() != BER.INTEGER)
            throw new BerDecodeException("Expected INTEGER, found " + nextType());
        return BER.decodeBigInteger(in, new BER.MutableByte());
    }

    /** Counter32, Gauge32, TimeTicks and UInteger32. */
    public Long decodeUnsigned() throws IOException {
        return Long.valueOf(BER.decodeUnsignedInteger(in, new BER.MutableByte()));
    }

    public BigInteger decodeCounter64() throws IOException {
        long v = BER.decodeUnsignedInt64(in, new BER.MutableByte());
        return new BigInteger(Long.toUnsignedString(v));
    }

    public byte[] decodeOctetString() throws IOException {
        if(nextType() != BER.OCTETSTRING)
            throw new BerDecodeException("Expected OCTET STRING, found " + nextType());
        return BER.decodeString(in, new BER.MutableByte());
    }

    public byte[] decodeIpAddress() throws IOException {
        return BER.decodeString(in, new BER.MutableByte());
    }

    public byte[] decodeOpaque() throws IOException {
        return BER.decodeString(in, new BER.MutableByte());
    }

    public void decodeNull() throws IOException {
        BER.decodeNull(in, new BER.MutableByte());
    }

    /** noSuchObject, noSuchInstance or endOfMibView: a tag and (empty) contents. */
    public void decodeExceptionValue() throws IOException {
        in.read();
        in.skip(BER.decodeLength(in));
    }
}
