/*
 * Contract for security settings: a version number and a supported-level check.
 */
package unnamed;

public interface SecurityInfo {

    public int getVersion();

    public boolean supportsSecurityLevel(int level);

}
