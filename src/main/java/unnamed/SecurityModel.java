package unnamed;

/** A security model, registered by the version of the credentials it serves. */
public interface SecurityModel {
    public int getVersion();

    public boolean isSupportedVersion(int version);

    /** The per-session security parameters (communities, or the USM keys and engine time). */
    public SecurityInfo2 getSecurityParams(Transport session) throws CryptoException;
}
