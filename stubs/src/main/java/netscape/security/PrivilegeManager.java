package netscape.security;

/** Stand-in for the browser JVM's privilege manager: there is no browser sandbox here, so nothing to enable. */
public class PrivilegeManager {
    public static void enablePrivilege(String privilege) {
    }
}
