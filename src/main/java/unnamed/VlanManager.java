/*
 * Lists a device's VLAN, management, tunnel, WAN, ATM and loopback interfaces over SNMP and
 * deletes locally added entries. loadVlans walks three columns and filters each ifIndex through
 * the static classifiers, and the inherited addVlan keeps one entry per index. The classifiers
 * read the static altNumbering flag, which switches between fixed decimal ranges and slot types
 * held in the top byte of the ifIndex; that flag and deviceAddress are shared by every instance.
 */
package unnamed;

import jaltatia.snmp.SNMP_Session;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

/**
 *  Loads and deletes the VLANs and router interfaces of a device over SNMP.
 * @see VlanManagerBase
 */
public class VlanManager extends VlanManagerBase {
  private static boolean altNumbering = false;
  /**
   * When false, loadVlans keeps only the management interface and the VLAN-range interfaces, plus
   * loopbacks.
   */
  public boolean showAll = true;
  /**
   * Overwritten by each constructor, so hasInterface and hasPortRow query the device of the most
   * recently constructed manager; it is null until one is built.
   */
  public static IpAddress deviceAddress = null;
  public final String vlanPrefix = "Vlan ";
  /**
   * Constructs a VlanManager for the device specified.
   *
   * @param ipAddress IP address of the agent's VLANs you wish to manipulate
   */
  public VlanManager(IpAddress ipAddress) {
    this(ipAddress, true);
    deviceAddress = ipAddress;
  }

  public VlanManager(IpAddress ipAddress, boolean show) {
                super(ipAddress);
    deviceAddress = ipAddress;
    showAll = show;
    try {
      // Replaces the walker built by VlanManagerBase; any exception is swallowed, leaving whatever
      // walker was assigned before it.
      walker = new SnmpTableWalker(address);

      // Column order matters: loadVlans reads the first value as the Integer ifIndex, the second
      // through toString as the name and the third as a String.
      walker.addVarBind(new Oid(".1.3.6.1.2.1.2.2.1.1"));
      walker.addVarBind(new Oid(".1.3.6.1.2.1.31.1.1.1.18"));
      walker.addVarBind(new Oid(".1.3.6.1.4.1.6889.2.1.6.2.2.1.1.6"));

    }

    catch(Exception e) {
    }

  }

  /**
   * Load the interfaces from the device into the list of VLANs.
   * A loopback entry is added when the device reports none.
   *
   * @return Vector containing the VLANs found.
   */
  public Vector loadVlans(boolean loadingGlobalVlans) {
            boolean foundLoopback = false;
                vlans.removeAllElements();
    Vector varbinds = walker.walk();
    Object value1;
    Object value2;
    Object value3;
    // add Vlans from device
    while (varbinds != null && !walker.isIncomplete()) {
      value1 = ((VarBind2)(varbinds.elementAt(0))).getValue();
      value2 = ((VarBind2)(varbinds.elementAt(1))).getValue();
      value3 = ((VarBind2)(varbinds.elementAt(2))).getValue();

      int ifIndex = ((Integer)value1).intValue();
      // With default numbering, ifIndex 4100 and ifIndex 10 pass this filter, while 6600 is kept
      // only when showAll is true.
      if (!showAll) {
        if (isMgmt(ifIndex) || isVlanRange(ifIndex)) {
          addVlan(new PortEntry((Integer)value1, value2.toString(),
                                true, (String)value3));
        }
      }
      else
        if (isVlan(ifIndex) || isMgmt(ifIndex) || isVlanRange(ifIndex) ||  isTunnel(ifIndex) || isWanSlot(ifIndex) || isAtm(ifIndex)) {
          addVlan(new PortEntry((Integer)value1, value2.toString(),
                                true, (String)value3));
      }

      // A loopback row is added even when showAll is false; if it was already added above, addVlan
      // replaces the entry with the same index instead of adding a duplicate.
      if (isLoopback(ifIndex)) {
        foundLoopback = true;
        addVlan(new PortEntry((Integer)value1, value2.toString(),
                                true, (String)value3));
      }
                 varbinds = walker.walkSnapshot();
            }
    if (!foundLoopback) {
      // The synthetic entry is marked not enabled and takes loopbackId(), which is 4501 or
      // 0x02000001 depending on altNumbering.
      PortEntry loopback = new PortEntry(new Integer(loopbackId()), "Loopback 1", false);
      addVlan(loopback);
    }
    return vlans;
  }

  /**
   * Delete a VLAN which was not loaded from the agent.
   * @param vlanName The name of the VLAN to delete.
   * @return <code>false</code> if VLAN isn't found in the local list of VLANs.
   */
  public boolean deleteVlan(String vlanName) {
    // Stays 0 for non-numeric names such as "Loopback 1"; isLoopback(0) is false in both numbering
    // schemes, so the condition below reduces to the name check.
    int portNumber = 0;
    try {
      portNumber = Integer.parseInt(vlanName);
    }
    catch (NumberFormatException nfe) {  /* ignore */ }
    if (vlanName.compareTo("Loopback 1") == 0 && !isLoopback(portNumber)) {
      PortEntry vlan = findVlanByName(vlanName);
      if (vlan == null) {
        vlan = findVlan(new Integer(vlanName));
        if (vlan == null)
          return false;
      }

      if (vlan.isEnabled())
        return true;

      Integer index = vlan.getIndex();
      Oid vlanRowStatus = Oid.withInstance(new Oid(".1.3.6.1.4.1.81.31.3.1.1.3"), String.valueOf(index));

      // The row status of that index is set to 5 and then to 1 in two separate requests; the first
      // result is ignored and only the second is returned.
      snmpSetter.addVariable(vlanRowStatus, new Integer(5));
      snmpSetter.execute();

      snmpSetter.addVariable(vlanRowStatus, new Integer(1));
      return snmpSetter.execute();
    }
    else {  // use the base class to delete the VLAN

      return super.deleteVlan(vlanName);
    }
  }

    /**
     * Default numbering gives 4501; alternate numbering gives 0x02000001, whose top byte 2 is
     * exactly the slot type isLoopback checks.
     */
    public static int loopbackId() {
    if (!altNumbering)
      return 4501;
    else
      return 0x02000001;
  }

    public static void setAltNumbering(boolean _altNumbering) {
    altNumbering = _altNumbering;
  }

    /**
     * The default range 6500..6755 covers 256 values; in alternate numbering, slot types 31
     * through 36 count as VLANs.
     */
    public static boolean isVlan(int ifIndex) {
    if (!altNumbering)
      return 6500 <= ifIndex && ifIndex <= 6755;
    else
      return
        matchesSlot(ifIndex, 31) || matchesSlot(ifIndex, 33) ||
        matchesSlot(ifIndex, 34) || matchesSlot(ifIndex, 35) ||
        matchesSlot(ifIndex, 36) || matchesSlot(ifIndex, 32) ||
        matchesSlot(ifIndex, 34);

  }



  // the top byte of the ifIndex holds the slot type
  public static boolean matchesSlot(int ifIndex, int slotType) {
    // This is an arithmetic shift: 0x1F000005 gives slot 31, but a top byte of 0x80 or more comes
    // out negative (0x80000000 gives -128), so such bytes never match a positive slotType.
    int slot = (ifIndex & 0xff000000) >> 24;
    return (slotType == slot);
  }

  public static boolean isTunnel(int ifIndex) {
    if (!altNumbering)
      return 8000 <= ifIndex && ifIndex <= 8500;
    else
      return
        matchesSlot(ifIndex, 43) || matchesSlot(ifIndex, 44) ||
        matchesSlot(ifIndex, 45) || matchesSlot(ifIndex, 46);

  }

  public static boolean isWanSlot(int ifIndex) {
    return matchesSlot(ifIndex, 4)? true: false;
  }

  public static boolean isBridgeRange(int ifIndex) {
    if (!altNumbering)
      return 7500 <= ifIndex && ifIndex <= 7755;
    else
      return
          matchesSlot(ifIndex, 38) || matchesSlot(ifIndex, 39) ||
          matchesSlot(ifIndex, 40) || matchesSlot(ifIndex, 41);
  }

  public static boolean isMgmt(int ifIndex) {
    if (!altNumbering)
      return ifIndex == 4100;
    else
      return matchesSlot(ifIndex, 10);
  }

  public static boolean isSerial(int ifIndex) {
    return matchesSlot(ifIndex, 35);
  }

  public static boolean isAtm(int ifIndex) {
    return matchesSlot(ifIndex, 49);
  }

    public static boolean isVlanRange(int ifIndex) {
    if (!altNumbering)
      return 1 <= ifIndex && ifIndex <= 4095;
    else
      return matchesSlot(ifIndex, 12);
  }

    public static boolean isLoopback(int ifIndex) {
    if (!altNumbering)
      return ifIndex == loopbackId();
    else
      return matchesSlot(ifIndex, 2);
  }

  /**
   * Returns null when there is no shared collection. Keys are the Integer in column 0, so a
   * duplicate id keeps the last row, and names are built from vlanPrefix, e.g. id 12 becomes "Vlan
   * 12".
   */
  public Hashtable readVlanTable() {
    if (RouterManagerPanel.sharedCollection == null)
      return null;
    Hashtable hash = new Hashtable();
    for (Object[] arr : (Collection<Object[]>) RouterManagerPanel.sharedCollection) {
      int vlanId = ((Integer)arr[0]).intValue();
      String vlanIdKey = vlanPrefix + vlanId;
      VlanId vlan = new VlanId(vlanId, vlanIdKey);
      hash.put(arr[0], vlan);
    }
    return hash;
  }

  /**
   * Walks one column over a fresh session to deviceAddress and returns true on the first row whose
   * value equals ifIndex; an SNMP error also returns true, and an empty table returns false.
   */
  public static boolean hasInterface(int ifIndex) {
    String slotOid = ".1.3.6.1.4.1.81.31.9.1.1.1";
    Vector oids = new Vector();
    SNMP_Session session = ErrorMessages.openSession(deviceAddress.toString());
    SnmpTable table = new SnmpTable(session);
    oids.add(new VarBind(slotOid));
    table.addOids(oids);
    Vector rows = null;
    Integer IfIndex = null;
    Integer UnitIndex = null;
    Integer[] ifIndices = null;
    try {
      rows = table.walkAll();
    }
    catch (SnmpException snmpE) {
      snmpE.printStackTrace();
      return true;
    }

    int rowCount = rows.size();
    ifIndices = new Integer[rowCount];
    int col;
    for (int row = 0; row < rows.size(); row++) {
      col = 0;
      ifIndices[row] = (Integer) ((VarBind) ((Vector) rows.elementAt(row)).elementAt(col++)).
          getValue();
      if (ifIndices[row].intValue() == ifIndex) { // mapped
        return true;
      }
    }
    return false;
  }

  /**
   * Like hasInterface, but a row matches only when its first column equals ifIndex and its second
   * column equals 1; an SNMP error returns true.
   */
  public static boolean hasPortRow(int ifIndex) {
    String slotOid = ".1.3.6.1.4.1.6889.2.1.17.1.1.1.1";
    String unitOid = ".1.3.6.1.4.1.6889.2.1.17.1.1.1.2";
    Vector oids = new Vector();
    SNMP_Session session = ErrorMessages.openSession(deviceAddress.toString());
    SnmpTable table = new SnmpTable(session);
    oids.add(new VarBind(slotOid));
    oids.add(new VarBind(unitOid));
    table.addOids(oids);
    Vector rows = null;
    Integer IfIndex = null;
    Integer UnitIndex = null;
    Integer[] ifIndices = null;
    Integer[] unitIndices = null;
    try {
      rows = table.walkAll();
    }
    catch (SnmpException snmpE) {
      snmpE.printStackTrace();
      return true;
    }

    int rowCount = rows.size();
    ifIndices = new Integer[rowCount];
    unitIndices = new Integer[rowCount];
    int col;
    for (int row = 0; row < rows.size(); row++) {
      col = 0;
      Vector rowArr = (Vector)rows.elementAt(row);
      ifIndices[row] = (Integer) ((VarBind) ((Vector) rowArr).elementAt(col++)).
          getValue();
      unitIndices[row] = (Integer) ((VarBind) ((Vector) rowArr).elementAt(col++)).
          getValue();
      if (ifIndices[row].intValue() == ifIndex && unitIndices[row].intValue() == 1) { // mapped
        return true;
      }
    }
    return false;
  }
}
