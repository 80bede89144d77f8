package unnamed;

import java.io.IOException;
import java.net.DatagramPacket;

/**
 * SNMPv1 messages: version, community and PDU. Get and GetNext go with the read community, the
 * other PDUs with the write community.
 */
public class SnmpV1 extends SnmpVersion {
    private static SnmpV1 instance = new SnmpV1();

    public static SnmpVersion getInstance() {
        return instance;
    }

    public int getVersion() {
        return 0;
    }

    public byte[] encode(SnmpPacket p, Transport session) throws IOException, CryptoException {
        AddressPair pair = (AddressPair)session.getSecurity();
        byte[] community = (p.pduType == GET || p.pduType == GET_NEXT) ? pair.getFirst() : pair.getSecond();
        return BerEncoder.sequence(0x30, new byte[][] {
            BerEncoder.integer(getVersion()), BerEncoder.octetString(community), encodePdu(p)});
    }

    public SnmpPacket decode(Transport session, DatagramPacket datagram) throws IOException, CryptoException {
        BerDecoder dec = new BerDecoder(bytesOf(datagram));
        dec.decodeSequence();
        int version = dec.decodeInteger().intValue();
        if(version != getVersion())
            throw new BerDecodeException("Not a version " + getVersion() + " message: " + version);
        dec.decodeOctetString();
        SnmpPacket p = decodePdu(dec);
        p.messageId = p.requestId;
        p.sender = datagram.getSocketAddress();
        return p;
    }
}
