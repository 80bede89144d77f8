package unnamed;

import java.io.IOException;
import java.net.DatagramPacket;

import org.snmp4j.asn1.BER;

/**
 * SNMPv3 messages with the user-based security model: header, USM security parameters and the
 * scoped PDU, authenticated (HMAC-96) and encrypted (DES) as the session's UsmSecurity says.
 */
public class SnmpV3 extends SnmpVersion {
    private static SnmpV3 instance = new SnmpV3();

    public static SnmpVersion getInstance() {
        return instance;
    }

    public int getVersion() {
        return 3;
    }

    public byte[] encode(SnmpPacket p, Transport session) throws IOException, CryptoException {
        return encodeMessage(p, (UsmSecurity)session.getSecurity(), session.getRequestBytes(), session.getResponseBytes());
    }

    public SnmpPacket decode(Transport session, DatagramPacket datagram) throws IOException, CryptoException {
        SnmpPacket p = decodeMessage(bytesOf(datagram), (UsmSecurity)session.getSecurity());
        p.sender = datagram.getSocketAddress();
        return p;
    }

    private static byte[] concat(byte[][] parts) {
        int n = 0;
        for(int i = 0; i < parts.length; i++)
            n += parts[i].length;
        byte[] b = new byte[n];
        n = 0;
        for(int i = 0; i < parts.length; i++) {
            System.arraycopy(parts[i], 0, b, n, parts[i].length);
            n += parts[i].length;
        }
        return b;
    }

    /**
     * The message of a packet. Without a UsmSecurity it goes as noAuthNoPriv with an empty
     * engine and user (discovery). An empty context engine id is the authoritative engine's.
     */
    public static byte[] encodeMessage(SnmpPacket p, UsmSecurity usm, byte[] contextEngineId, byte[] contextName)
            throws IOException, CryptoException {
        try {
            int level = usm == null ? 0 : usm.getSecurityInfo().getSecurityLevel();
            byte[] engineId = usm == null ? new byte[0] : usm.getEngineInfo().getEngineId();
            int boots = 0, time = 0;
            if(usm != null) {
                Pair t = usm.getEngineInfo().getCurrentTime();
                boots = ((Integer)t.first).intValue();
                time = ((Integer)t.second).intValue();
            }
            byte[] user = usm == null ? new byte[0] : usm.getSecurityInfo().getUserName();
            if(contextEngineId == null || contextEngineId.length == 0)
                contextEngineId = engineId;
            byte[] data = BerEncoder.sequence(0x30, new byte[][] {BerEncoder.octetString(contextEngineId),
                BerEncoder.octetString(contextName), encodePdu(p)});
            byte[] privParams = new byte[0];
            if(level == 3) {
                privParams = usm.createPrivacyParams();
                byte[] padded = new byte[(data.length + 7) / 8 * 8];
                System.arraycopy(data, 0, padded, 0, data.length);
                data = BerEncoder.octetString(usm.encrypt(padded, privParams));
            }
            byte[] prefix = concat(new byte[][] {BerEncoder.octetString(engineId), BerEncoder.integer(boots),
                BerEncoder.integer(time), BerEncoder.octetString(user)});
            byte[] auth = BerEncoder.octetString(new byte[level >= 1 ? 12 : 0]);
            byte[] priv = BerEncoder.octetString(privParams);
            byte[] secSeq = BerEncoder.sequence(0x30, new byte[][] {prefix, auth, priv});
            byte[] secParams = BerEncoder.octetString(secSeq);
            boolean reportable = p.pduType == GET || p.pduType == GET_NEXT || p.pduType == SET
                || p.pduType == (byte)0xA5 || p.pduType == (byte)0xA6;
            byte[] global = BerEncoder.sequence(0x30, new byte[][] {BerEncoder.integer(p.messageId),
                BerEncoder.integer(65507), BerEncoder.octetString(new byte[] {(byte)(level | (reportable ? 4 : 0))}),
                BerEncoder.integer(3)});
            byte[] version = BerEncoder.integer(3);
            byte[] msg = BerEncoder.sequence(0x30, new byte[][] {version, global, secParams, data});
            if(level >= 1) {
                // the digest goes into the 12 zero bytes of msgAuthenticationParameters
                int offset = msg.length - (version.length + global.length + secParams.length + data.length)
                    + version.length + global.length + (secParams.length - secSeq.length)
                    + (secSeq.length - (prefix.length + auth.length + priv.length)) + prefix.length + 2;
                System.arraycopy(usm.computeMac(msg, msg.length), 0, msg, offset, 12);
            }
            return msg;
        } catch(SnmpException2 e) {
            throw new CryptoException(e.getMessage(), 134);
        }
    }

    /**
     * The packet of a message, its digest checked and its scoped PDU decrypted with the given
     * UsmSecurity. A wrong digest, a reply outside the time window or a failed decryption throws
     * CryptoException with the USM status (129, 126, 130).
     */
    public static SnmpPacket decodeMessage(byte[] msg, UsmSecurity usm) throws IOException, CryptoException {
        BerDecoder dec = new BerDecoder(msg);
        dec.decodeSequence();
        int version = dec.decodeInteger().intValue();
        if(version != 3)
            throw new BerDecodeException("Not a version 3 message: " + version);
        dec.decodeSequence();
        int msgId = dec.decodeInteger().intValue();
        dec.decodeInteger();
        byte[] flags = dec.decodeOctetString();
        int model = dec.decodeInteger().intValue();
        if(model != 3)
            throw new CryptoException(SnmpErrors.getErrorString(134), 134);
        dec.decodeHeader(BER.OCTETSTRING);
        dec.decodeSequence();
        byte[] engineId = dec.decodeOctetString();
        int boots = dec.decodeInteger().intValue();
        int time = dec.decodeInteger().intValue();
        dec.decodeOctetString();
        byte[] authParams = dec.decodeOctetString();
        int authOffset = dec.getPosition() - authParams.length;
        byte[] privParams = dec.decodeOctetString();
        int f = flags.length > 0 ? flags[0] : 0;
        BerDecoder scoped = dec;
        try {
            if((f & 1) != 0) {
                if(usm == null || usm.getSecurityInfo().getSecurityLevel() == 0)
                    throw new CryptoException(SnmpErrors.getErrorString(125), 125);
                byte[] copy = (byte[])msg.clone();
                for(int i = 0; i < authParams.length; i++)
                    copy[authOffset + i] = 0;
                if(authParams.length != 12 || !usm.verifyMac(copy, copy.length, authParams))
                    throw new CryptoException(SnmpErrors.getErrorString(129), 129);
            }
            if((f & 2) != 0) {
                if(usm == null || usm.getSecurityInfo().getSecurityLevel() != 3)
                    throw new CryptoException(SnmpErrors.getErrorString(125), 125);
                scoped = new BerDecoder(usm.decrypt(dec.decodeOctetString(), privParams));
            }
        } catch(SnmpException2 e) {
            throw new CryptoException(e.getMessage(), 130);
        }
        scoped.decodeSequence();
        scoped.decodeOctetString();
        scoped.decodeOctetString();
        SnmpPacket p = decodePdu(scoped);
        int level = usm == null ? 0 : usm.getSecurityInfo().getSecurityLevel();
        if(p.pduType == RESPONSE && ((level >= 1 && (f & 1) == 0) || (level == 3 && (f & 2) == 0)))
            throw new CryptoException(SnmpErrors.getErrorString(125), 125);
        if((f & 1) != 0 && p.pduType != REPORT && !usm.checkSecurity(boots, time))
            throw new CryptoException(SnmpErrors.getErrorString(126), 126);
        p.messageId = msgId;
        p.engineId = engineId;
        p.engineBoots = boots;
        p.engineTime = time;
        return p;
    }

    /** The USM status of a Report (125-130 by its usmStats counter), 134 for another report. */
    public static int reportStatus(SnmpPacket p) {
        if(p.getVarBindCount() > 0) {
            String oid = p.getVarBind(0).getOid();
            String prefix = "1.3.6.1.6.3.15.1.1.";
            if(oid.startsWith(prefix)) {
                int n = Integer.parseInt(oid.substring(prefix.length()).split("\\.")[0]);
                if(n >= 1 && n <= 6)
                    return 124 + n;
            }
        }
        return 134;
    }
}
