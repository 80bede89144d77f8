/*
 * Implements SnmpSessionFactory by building SNMP session objects and reading connection settings
 * back out of a Transport. The create methods choose a remote or a local authoritative session
 * class by overload. The getters forward straight to the matching Transport accessor, so the
 * factory keeps no state of its own.
 */
package unnamed;

import com.qualelio.services.protocol.snmp.SnmpLocalAuthoritativeSession;
import com.qualelio.services.protocol.snmp.SnmpRemoteAuthoritativeSession;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class DefaultSnmpSessionFactory implements SnmpSessionFactory {
    public Transport createRemoteSession(String host, int port, byte[] engineId, byte[] contextEngineId, SecurityInfo si) throws UnknownHostException, SnmpException2 {
        return new SnmpRemoteAuthoritativeSession(host, port, engineId, contextEngineId, si);
    }
    
    /**
     * Builds the same remote session class as the engine-ID overload, but configures it with the
     * int argument instead of engine IDs.
     */
    public Transport createRemoteSession(String host, int port, int methods, SecurityInfo si) throws UnknownHostException, SnmpException2 {
        return new SnmpRemoteAuthoritativeSession(host, port, methods, si);
    }

    public Transport createLocalSession(String host, int port, int timeout, SecurityInfo si) throws UnknownHostException, SnmpException2 {
        return new SnmpLocalAuthoritativeSession(host, port, timeout, si);
    }

    public InetAddress getAddress(Transport s) {
        return s.getAddress();
    }
    
    public int getPort(Transport s) {
        return s.getPort();
    }
    
    public int getTimeout(Transport s) {
        return s.getTimeout();
    }
    
    public SecurityInfo getAuthInfo(Transport s) {
        return s.getCredentials();
    }
    
    public SecurityInfo2 getPduInfo(Transport s) {
        return s.getSecurity();
    }
}
