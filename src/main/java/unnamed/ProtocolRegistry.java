/*
 * Accepts a security model and reports whether it was registered.
 */
package unnamed;

public interface ProtocolRegistry
{
    boolean register(SecurityModel m);
}
