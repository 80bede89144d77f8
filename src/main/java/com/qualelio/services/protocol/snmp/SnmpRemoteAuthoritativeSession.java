package com.qualelio.services.protocol.snmp;

import java.net.UnknownHostException;

import unnamed.SecurityInfo;
import unnamed.SnmpException2;
import unnamed.SnmpSession;

/** SnmpRemoteAuthoritativeSession is a remote session. */
public class SnmpRemoteAuthoritativeSession
    extends SnmpSession {
  /**
   * Creates new SNMP version 3 Session
   *
   * @param ip Ip address
   * @param port destination port
   * @param contextEngineID context engine id
   * @param contextName context name
   * @param security security info
   */
  public SnmpRemoteAuthoritativeSession(
      String ip,
      int port, // destination IP and port of the SNMP agent
      byte contextEngineID[],
      byte contextName[],
      SecurityInfo security)
      throws UnknownHostException, IllegalArgumentException, SnmpException2 {
    super();
    // This constructor always makes a version 3 session with the given context.
    int snmpVersion = 3;
    init(ip, port, snmpVersion, contextEngineID, contextName, security);
  } // constructor()

  /**
   * Creates new Session
   *
   * @param ip Ip address
   * @param port destination port
   * @param snmpVersion SNMP version
   * @param security security info
   */
  public SnmpRemoteAuthoritativeSession(
      String ip,
      int port, // destination IP and port of the SNMP agent
      int snmpVersion,
      SecurityInfo security)
      throws UnknownHostException, IllegalArgumentException, SnmpException2 {
    super();
    // Without a context both engine ID and name are empty; the version comes from the caller.
    byte contextEngineID[] = {};
    byte contextName[] = {};
    init(ip, port, snmpVersion, contextEngineID, contextName, security);
  } // constructor()

  /**
   * Tells wether this session is remote or not. <br>
   * LocalSession returns <code>false</code> ,and RemoteSession returns <code>true</code>
   */
  public boolean isOpen() {
    // Always true for this class.
    return true;
  } // isOpen()
}
