package unnamed;

import java.util.Map;

/**
 * Reads the session keys of the start parameters.
 * Community keys (v1, v2c): ReadCommunity (default public), WriteCommunity (default private).
 * USM keys (V3): UserName, AuthProtocol (MD5|SHA, default MD5), AuthPassword, PrivProtocol (DES),
 * PrivPassword, SecurityLevel (noAuthNoPriv|authNoPriv|authPriv; by default authPriv when a
 * privacy password is given, authNoPriv when an authentication password is given).
 */
public class ParamParser {
    /** The security of the parameters, or null for the default communities. */
    public static SecurityConfig buildSecurity(Map vars) {
        String version = getString("SNMPVersion", vars);
        if("V3".equals(version)) {
            String user = getString("UserName", vars);
            String authPw = getString("AuthPassword", vars);
            String privPw = getString("PrivPassword", vars);
            String level = getString("SecurityLevel", vars);
            byte l;
            if("authPriv".equalsIgnoreCase(level))
                l = 3;
            else if("authNoPriv".equalsIgnoreCase(level))
                l = 1;
            else if("noAuthNoPriv".equalsIgnoreCase(level))
                l = 0;
            else
                l = (byte)(privPw != null ? 3 : authPw != null ? 1 : 0);
            int auth = "SHA".equalsIgnoreCase(getString("AuthProtocol", vars)) ? 4 : 5;
            String priv = getString("PrivProtocol", vars);
            if(priv != null && !"DES".equalsIgnoreCase(priv))
                throw new IllegalArgumentException("PrivProtocol " + priv + " unknown");
            return new SecurityConfig(user == null ? "" : user, authPw == null ? "" : authPw,
                privPw == null ? "" : privPw, auth, 8, l);
        }
        String read = getString("ReadCommunity", vars);
        String write = getString("WriteCommunity", vars);
        if(read == null && write == null)
            return null;
        return new CommunitySecurity(read == null ? "public" : read, write == null ? "private" : write);
    }

    /** The trimmed text of a key, or null when absent or empty. */
    public static String getString(String key, Map vars) {
        Object o = vars.get(key);
        if(o == null)
            return null;
        String s = o.toString().trim();
        return s.length() == 0 ? null : s;
    }

    /** A key's bytes: hex digits (with or without 0x) as hex, other text as ASCII. */
    public static byte[] getBytes(String key, Map vars) {
        String s = getString(key, vars);
        if(s == null)
            return null;
        String h = s.startsWith("0x") || s.startsWith("0X") ? s.substring(2) : s;
        if(h.length() % 2 == 0 && h.matches("[0-9a-fA-F]+")) {
            byte[] b = new byte[h.length() / 2];
            for(int i = 0; i < b.length; i++)
                b[i] = (byte)Integer.parseInt(h.substring(2 * i, 2 * i + 2), 16);
            return b;
        }
        return s.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
    }

    /** A key's number, or -1 when absent or not a number. */
    public static int getInt(String key, Map vars) {
        String s = getString(key, vars);
        try {
            return s == null ? -1 : Integer.parseInt(s);
        } catch(NumberFormatException e) {
            return -1;
        }
    }

    /** The message version number of V1, V2C or V3: 0, 1 or 3. */
    public static int parseVersion(String version) {
        if("V2C".equalsIgnoreCase(version))
            return 1;
        if("V3".equalsIgnoreCase(version))
            return 3;
        if("V1".equalsIgnoreCase(version))
            return 0;
        throw new IllegalArgumentException("SNMPVersion " + version + " unknown");
    }
}
