package unnamed;

/**
 * The user-based security model (USM) of SNMPv3, registered for credentials of version 3.
 * Remote sessions get their UsmSecurity from engine discovery (SessionTransport); a local
 * session is its own authoritative engine.
 */
public class NoSecurityModel implements SecurityModel {
    /** The engine id of this side when it is authoritative (traps and informs received). */
    private static final byte[] LOCAL_ENGINE_ID = {(byte)0x80, 0, 0, 0, 4, 'm', 'a', 'n', 'a', 'g', 'e', 'r'};

    /** 4 = HMAC-SHA-96, 5 = HMAC-MD5-96. */
    public static boolean isValidAuthScheme(int scheme) {
        return scheme == 4 || scheme == 5;
    }

    /** 8 = CBC-DES. */
    public static boolean isValidPrivacyScheme(int scheme) {
        return scheme == 8;
    }

    /** 0 = noAuthNoPriv, 1 = authNoPriv, 3 = authPriv. */
    public static boolean isValidSecurityLevel(byte level) {
        return level == 0 || level == 1 || level == 3;
    }

    public int getVersion() {
        return 3;
    }

    public boolean isSupportedVersion(int version) {
        return version == 3;
    }

    public SecurityInfo2 getSecurityParams(Transport session) throws CryptoException {
        try {
            return new UsmSecurity((UsmSecurityInfo)session.getCredentials(),
                new EngineTimeSnapshot(LOCAL_ENGINE_ID, new EngineTime()));
        } catch(SnmpException2 e) {
            throw new CryptoException(e.getMessage());
        }
    }
}
