/*
 * Abstracts how SNMP sessions are created and how their address, port, timeout and security
 * settings are read back. Callers can then work with a Transport without naming the concrete
 * session classes; DefaultSnmpSessionFactory is one implementation.
 */
package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;

public interface SnmpSessionFactory {
    public Transport createRemoteSession(String host, int port, byte[] engineId, byte[] contextEngineId, SecurityInfo si) throws UnknownHostException, SnmpException2;
    
    public Transport createRemoteSession(String host, int port, int methods, SecurityInfo si) throws UnknownHostException, SnmpException2;
    
    public Transport createLocalSession(String host, int port, int timeout, SecurityInfo si) throws UnknownHostException, SnmpException2;

    public InetAddress getAddress(Transport s);
    
    public int getPort(Transport s);

    public int getTimeout(Transport s);

    public SecurityInfo getAuthInfo(Transport s);

    public SecurityInfo2 getPduInfo(Transport s);
}
