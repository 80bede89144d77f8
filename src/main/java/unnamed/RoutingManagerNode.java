/*
 * A tree node for one routing device. createNode builds the device's subtree of folders, parameter
 * panels and tables. onShown performs a commit over SNMP. It walks a table to find the rows whose
 * first value is "startup-config" and "running-config". It writes both row indices into two
 * columns for this node's index. It then sets a third column to 2, and shows a dialog if both set
 * requests succeed.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

import lucent.util.ViewUtils;

public class RoutingManagerNode extends FolderNode implements DeviceInfo {

	public String deviceName;
	public int index;
	public static ImageIcon routerIcon = new ImageIcon(ViewUtils.getImage("router.gif"));
	/**
	 * Both icons load the same image, so the expanded and collapsed states look alike.
	 */
	public static ImageIcon routerIconOpen = new ImageIcon(ViewUtils.getImage("router.gif"));
	public SnmpTableWalker readTable;
	public SnmpSetter writeTable;

	public RoutingManagerNode(String address, int index, String name, Map i_params) {
		// The help launcher gets "Routing Manager" as the node name, while name is the displayed
		// text.
		super(name, name, "Routing Manager");
		// The map is copied, so putting "IP" (set to the device name, not address) leaves the
		// caller's map unchanged.
		Map params = new HashMap(i_params);
		deviceName = name;
		this.index = index;
		System.out.println("Comm.setSnmpParams " + params);
		params.put("IP", name);
		ErrorMessages.configure(params);	
		pendingEditor = new Editor(new IpAddress(name));
		try {
			writeTable = new SnmpSetter(new IpAddress(address));
			readTable = new SnmpTableWalker(new IpAddress(address));
			// This is the only column the walk returns. onShown matches its values against the two
			// config names.
			readTable.addVarBind(new Oid(".1.3.6.1.4.1.1751.2.53.2.1.1.2"));
		} catch (Exception e) {
			// If construction fails here, a reader or writer stays null, and onShown then reports
			// an error and returns.
			e.printStackTrace();
		}
	}

  /**
   * Return the router icon.
   */
  public ImageIcon getExpandedIcon () {
    return routerIcon;
  }

  /**
   * Return the router icon.
   */
  public ImageIcon getCollapsedIcon () {
    return routerIconOpen;
  }

  /**
   * Add this node to the passed FolderNode and create its child nodes.
   */
  public DefaultMutableTreeNode createNode(FolderNode parent, DeviceInfo devInfo) {
    // Every folder and child is built from devInfo's name, not from this node's deviceName.
    String ipName = devInfo.getName();

    DefaultMutableTreeNode currentParent = this; // returned
    DefaultMutableTreeNode childParent;

    // This node is attached under parent before its children, and it is the value returned.
    parent.add(currentParent);

    // ======================== Device
    childParent = new FolderNode("Device", ipName);
    currentParent.add(childParent);
    // Parameter panels are wrapped in a DefaultMutableTreeNode, while tables are added directly as
    // tree nodes.
    childParent.add(new DefaultMutableTreeNode (new DeviceGlobalParams(ipName)));
    // ---------------------- Layer 2
    childParent = new FolderNode("Layer 2", ipName);
    currentParent.add(childParent);
    childParent.add(new VlanTable(ipName));
    // ---------------------- IP Route
    childParent = new FolderNode("IP Route", ipName);
    currentParent.add(childParent);
    childParent.add(new DefaultMutableTreeNode (new IpGlobalParams(ipName)));
    childParent.add(new IpInterfaceTable(ipName));
    childParent.add(new RouteTablePanel2(ipName));
    childParent.add(new ArpTablePanel2(ipName));
    // DHCP, RIP, OSPF and VRRP folders are placed under the IP Route folder
    DefaultMutableTreeNode ipRouteParent = childParent;
    // ======================== DHCP
    childParent = new FolderNode("DHCP", ipName);
    ipRouteParent.add(childParent);
    childParent.add(new DefaultMutableTreeNode (new DhcpBootpGlobalPanel(ipName)));
    childParent.add(new DhcpParams(ipName));
    // ======================== RIP
    childParent = new FolderNode("RIP", ipName);
    ipRouteParent.add(childParent);
    childParent.add(new DefaultMutableTreeNode (new RipGlobalParams(ipName)));
    childParent.add(new RipInterfaces(ipName));
    // ======================== OSPF
    childParent = new FolderNode("OSPF", ipName);
    ipRouteParent.add(childParent);
    childParent.add(new DefaultMutableTreeNode (new OspfGlobalParams(ipName)));
    childParent.add(new OspfInterfaces(ipName));
    childParent.add(new DefaultMutableTreeNode (new OspfAreaParameters(ipName)));
    childParent.add(new OspfLinkStateDatabase(ipName));
    childParent.add(new OspfExternalDatabase(ipName));
    childParent.add(new OspfNeighbors(ipName));
    // ---------------------- VRRP
    childParent = new FolderNode("VRRP", ipName);
    ipRouteParent.add(childParent);
    childParent.add(new DefaultMutableTreeNode (new VrrpGlobalParameters(ipName)));
    childParent.add(new VrrpGroupNode(ipName));
    return currentParent;
  }

	/**
	 * Return the name of the device.
	 */
	public String getName() {
		return deviceName;
	}

	/**
	 * Override Object.equals(Object).
	 */
	public boolean equals(Object obj) {
		// Two nodes are equal when their device names match, since toString returns deviceName.
		if (obj instanceof RoutingManagerNode) {
			RoutingManagerNode folder = (RoutingManagerNode) obj;
			if (toString().equals(folder.toString()))
				return true;
		}
		return false;
	}

	/**
	  * Return a string consisting of the device name.
	 */
	public String toString() {
		return deviceName;
	}

	public void onShown() {
		if (readTable == null || writeTable == null) {
			ViewUtils.reportError("Commit failed");
			return;
		}
		Integer runningIndex = null;
		Integer startupIndex = null;
		// walk yields the first row and walkSnapshot the next ones. Only the first VarBind of each
		// row is checked. The loop ends at null, at an incomplete walk, or once both indices are
		// found.
		Vector vbs = readTable.walk();
		while (vbs != null && !readTable.isIncomplete()) {
			String val = ((VarBind2)vbs.elementAt(0)).getOid().toString();
			if (((VarBind2)vbs.elementAt(0)).getValue().equals("startup-config")) {
				// The index is the last arc of the row's oid, so a row ending in ".2.7" gives 7.
				int pos = val.lastIndexOf('.');
				startupIndex = new Integer(val.substring(pos + 1));
				if (runningIndex != null && startupIndex != null) break;
			}
			if (((VarBind2)vbs.elementAt(0)).getValue().equals("running-config")) {
				int pos = val.lastIndexOf('.');
				runningIndex = new Integer(val.substring(pos + 1));
				if (runningIndex != null && startupIndex != null) break;
			}
			vbs = readTable.walkSnapshot();
		}
		// If either config row is missing, nothing is written.
		if (runningIndex == null || startupIndex == null) {
			ViewUtils.reportError("Commit failed");
			return;
		}

		// index picks the row and ".6" is a fixed suffix. For index 3, running goes to column 4 as
		// ".1.3.6.1.4.1.1751.2.53.1.2.1.4.3.6", and startup goes to column 5.
		writeTable.addVariable(
			new Oid(".1.3.6.1.4.1.1751.2.53.1.2.1.4." + index + ".6"),	 runningIndex);
		writeTable.addVariable(
			new Oid(".1.3.6.1.4.1.1751.2.53.1.2.1.5." + index + ".6"), startupIndex);

		if (writeTable.execute()) {
			// This write is sent as a second request, only after the index write succeeds.
			writeTable.addVariable(new Oid(".1.3.6.1.4.1.1751.2.53.1.2.1.3." + index + ".6"), new Integer(2));
			if (writeTable.execute()) {
				ViewUtils.showModalDialog(mainPanel,
						"This operation may take up to 20 seconds."+"\nPlease refrain from any other operation during this time.",
						"Commit", -1, 1);
				return;
			}
		} 
		// This is reached when either execute fails. The message comes from the setter's last
		// error status.
		ViewUtils.reportError(ErrorMessages.getMessage(writeTable.getErrorStatus()));
	}

	/**
	 * Unlike FolderNode, which returns false, this node allows deletion.
	 */
	public boolean isDeleteAllowed() {
	return true;
}

public boolean hasTransaction() {
	return true;
}
}
