package com.qualelio.services.protocol.snmp;

import java.net.UnknownHostException;

import unnamed.SecurityInfo;
import unnamed.SnmpException2;
import unnamed.SnmpSession;

/** SnmpLocalAuthoritativeSession is a session that is not remote. */
public class SnmpLocalAuthoritativeSession
    extends SnmpSession {
  /**
   * Creates new Session
   */
  public SnmpLocalAuthoritativeSession(
      String ip,
      int port, // destination IP and port of the SNMP agent
      int snmpVersion,
      SecurityInfo security)
      throws UnknownHostException, IllegalArgumentException, SnmpException2 {
    super();
    // A local session has no context: both engine ID and name are empty.
    byte contextEngineID[] = {};
    byte contextName[] = {};
    init(ip, port, snmpVersion, contextEngineID, contextName, security);
  } // constructor()

  /**
   * Tells wether this session is remote or not. <br>
   * LocalSession returns <code>false</code> ,and RemoteSession returns <code>true</code>
   */
  public boolean isOpen() {
    // Always false for this class.
    return false;
  } // isOpen()
}
