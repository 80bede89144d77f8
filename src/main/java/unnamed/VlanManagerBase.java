package unnamed;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 *  Loads VLANs of a device over SNMP and keeps them in a local list.
 * @see VlanManager
 */
public class VlanManagerBase {
    /**
     * Keeps insertion order. addVlan keeps at most one entry per index.
     */
    public Vector vlans = new Vector();  // List of PortEntries
    public SnmpTableWalker walker;
    public SnmpSetter snmpSetter;
    public Hashtable deviceVlans;
    public IpAddress address;

    /**
     * Exceptions are swallowed, which can leave walker or snmpSetter null.
     */
    public VlanManagerBase(IpAddress ipAddress) {
            try {
                address = ipAddress;
                walker = new SnmpTableWalker(address);
                snmpSetter = new SnmpSetter(address);
                walker.addVarBind(new Oid(".1.3.6.1.4.1.81.31.3.1.1.1"));
                walker.addVarBind(new Oid(".1.3.6.1.4.1.81.31.3.1.1.2"));
              }
              catch(Exception e) {
              }
    }

    /**
     * Local register entries (not enabled) are added first, then device rows (enabled), which
     * replace local entries with the same index. When loadingGlobalVlans is true, the register is
     * skipped and deviceVlans keeps its previous value.
     */
    public Vector loadVlans(boolean loadingGlobalVlans) {
    vlans.removeAllElements();
    Vector varbinds = walker.walk();
    Object value1;
    Object value2;

    // add Vlans from local register (deviceVlans)
    System.out.println("Vlans from device manager");
    if (!loadingGlobalVlans) {
      deviceVlans = readVlanTable();
      if (deviceVlans != null) {  // Vlans from device manager
        Enumeration en = deviceVlans.elements();
        while (en.hasMoreElements()) {
          VlanId remoteVlan
            = (VlanId)en.nextElement();
          addVlan(new PortEntry(new Integer(remoteVlan.getVlanId()),
                              remoteVlan.getName(), false));
        }
      }
    }

    // add Vlans from device
    System.out.println("Vlans from device");
    while (varbinds != null && !walker.isIncomplete()) {
      value1 = ((VarBind2)(varbinds.elementAt(0))).getValue();
      value2 = ((VarBind2)(varbinds.elementAt(1))).getValue();

      addVlan(new PortEntry((Integer)value1, value2.toString(),
                                true));
                 varbinds = walker.walkSnapshot();
            }
    return vlans;
  }

  /**
   * Add a PortEntry to the list of VLANs, replacing an entry with the same index.
   * @param vlanToAdd The VLAN to add.
   */
  public void addVlan(PortEntry vlanToAdd) {
    // Entries named "Global" or "Generic" are never stored.
    if (vlanToAdd.getName().equals("Global") ||
        vlanToAdd.getName().equals("Generic")) {
      return;
    }
    else if (vlans.size() == 0) {
      vlans.add(vlanToAdd);
      return;
    }
    else {
      int vlanCount = vlans.size();
      for (int i = 0; i < vlanCount; i++) {
        PortEntry regVlan = (PortEntry)vlans.elementAt(i);
        // A matching index is replaced in place, keeping its position. The "Adding" message prints
        // only for such replacements.
        if (regVlan.getIndex().equals(vlanToAdd.getIndex())) {
          System.out.println("Adding vlan " + vlanToAdd.getName());
            vlans.setElementAt(vlanToAdd, i);
          return;
        }
      }
      vlans.add(vlanToAdd);
    }
  }

  /**
   * Find an existing VLAN by its vlanId, which is the same as its ifIndex.
   * @param vlanId The integer id of the vlan to locate.
   * @return Null if VLAN not found or null <code>vlanId</code>
   */
  public PortEntry findVlan(Integer vlanId) {
    if (vlanId == null)
      return null;

    for (int i = 0; i < vlans.size(); i++) {
      PortEntry vlan = (PortEntry)vlans.elementAt(i);
      if (vlan.getIndex().equals(vlanId))
        return vlan;
    }
    return null;
  }

  /**
   * Find an existing VLAN by its vlanName
   * @param vlanName The name of the vlan to locate.
   * @return Null if VLAN not found or null <code>vlanName</code>
   */
  public PortEntry findVlanByName(String vlanName) {
    if (vlanName == null)
      return null;

    for (int i = 0; i < vlans.size(); i++) {
      PortEntry vlan = (PortEntry)vlans.elementAt(i);
      if (vlan.getName().equals(vlanName))
        return vlan;
    }
    return null;
  }

  /**
   * Delete a VLAN which was not loaded from the agent.
   * @param vlanName The name of the VLAN to delete.
   * @return <code>false</code> if VLAN isn't found in the local list of VLANs.
   */
  public boolean deleteVlan(String vlanName) {
    PortEntry vlan = findVlanByName(vlanName);
    if (vlan == null)
      return false;

    // Enabled entries return true without any SNMP request.
    if (vlan.isEnabled())
      return true;

    Integer index = vlan.getIndex();
    Oid vlanRowStatus = Oid.withInstance(new Oid(".1.3.6.1.4.1.81.31.3.1.1.3"), String.valueOf(index));
    Oid vlanRowName = Oid.withInstance(new Oid(".1.3.6.1.4.1.81.31.3.1.1.2"), String.valueOf(index));

    // The order is status 5, then the name, then status 1. Only the last request's result is
    // returned.
    snmpSetter.addVariable(vlanRowStatus, new Integer(5));
    snmpSetter.execute();

    snmpSetter.addVariable(vlanRowName, vlan.getName());
    snmpSetter.execute();

    snmpSetter.addVariable(vlanRowStatus, new Integer(1));
    return snmpSetter.execute();
  }

  /**
   * Element [0] is the Integer id and hash key; [1] gives the name via toString. A repeated id
   * overwrites the earlier entry.
   */
  public Hashtable readVlanTable() {
    if (RouterManagerPanel.sharedCollection == null)
      return null;
    String vlanName;
    Hashtable hash = new Hashtable();
    for (Object[] arr : (Collection<Object[]>) RouterManagerPanel.sharedCollection) {
      int vlanId = ((Integer)arr[0]).intValue();
      vlanName = arr[1].toString();
      VlanId vlan = new VlanId(vlanId, vlanName);
      hash.put(arr[0], vlan);
    }
    return hash;
  }
}
