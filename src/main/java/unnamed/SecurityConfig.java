package unnamed;

/**
 * The security a session is configured with. This class holds the USM (v3) user; the
 * community (v1/v2c) form is CommunitySecurity. Sessions cache their transports by it, so equal
 * settings share one transport.
 */
public class SecurityConfig implements Cloneable {
    public String userName = "";
    public String authPassword = "";
    public String privPassword = "";
    /** 5 = MD5, 4 = SHA. */
    public int authScheme = 5;
    /** 8 = DES. */
    public int privScheme = 8;
    /** 0 = noAuthNoPriv, 1 = authNoPriv, 3 = authPriv. */
    public byte securityLevel = 0;
    private transient SecurityInfo info;

    public SecurityConfig() {
    }

    public SecurityConfig(String userName, String authPassword, String privPassword,
            int authScheme, int privScheme, byte securityLevel) {
        this.userName = userName;
        this.authPassword = authPassword;
        this.privPassword = privPassword;
        this.authScheme = authScheme;
        this.privScheme = privScheme;
        this.securityLevel = securityLevel;
    }

    /** The credentials for the session, made once (key derivation is slow). */
    public synchronized SecurityInfo getSecurityInfo() {
        if(info == null) {
            try {
                info = new UsmSecurityInfo(userName, authPassword, privPassword,
                    authScheme, privScheme, securityLevel);
            } catch(SnmpException2 e) {
                throw new IllegalArgumentException(e.getMessage());
            }
        }
        return info;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch(CloneNotSupportedException e) {
            throw new InternalError(e.getMessage());
        }
    }

    public boolean equals(Object o) {
        if(o == null || o.getClass() != getClass())
            return false;
        SecurityConfig c = (SecurityConfig)o;
        return userName.equals(c.userName) && authPassword.equals(c.authPassword)
            && privPassword.equals(c.privPassword) && authScheme == c.authScheme
            && privScheme == c.privScheme && securityLevel == c.securityLevel;
    }

    public int hashCode() {
        return userName.hashCode() * 31 + authPassword.hashCode() + securityLevel;
    }
}
