package unnamed;

import java.net.InetAddress;

/**
 * For defining device connection parameters.
 */
public interface Transport {

/**
 * Returns the host string of the agent.
 */
public String getHost();

/**
 * returns the inetaddress of the agent
 */
public InetAddress getAddress();

/**
 * Server port
 */
public int getPort();

/**
 * Operation timeout.
 */
public int getTimeout();

/**
 * Returns the credentials.
 */
public SecurityInfo getCredentials();

/**
 * What was sent to the agent.
 */
public byte[] getRequestBytes();

/**
 * What the agent returned.
 */
public byte[] getResponseBytes();

/**
 * Returns a SecurityInfo2, a different type from the SecurityInfo returned by getCredentials.
 */
public SecurityInfo2 getSecurity();

/**
 * Indicates whether the connection is open or not.
 */
public boolean isOpen();

/**
 * Takes a single SessionListener for this transport.
 */
public void setListener(SessionListener incoming);

}
