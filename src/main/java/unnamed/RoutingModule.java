/*
 * Builds the tree for a routing card and commits its configuration over SNMP. The constructor
 * passes the community settings, with "IP" set to the module name, to ErrorMessages. It then
 * creates a setter and a table walker aimed at the module address. createNode hangs Device, Layer
 * 2 and IP Route folders under this node. onShown finds the running-config and startup-config
 * indexes and writes them under moduleNumber, followed by a commit value.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

import lucent.util.ViewUtils;

public class RoutingModule extends FolderNode implements DeviceInfo {
	public String name;
	public String address;
	public SnmpTableWalker walker;
	public SnmpSetter setter;
	public int moduleNumber;

	public static ImageIcon icon = new ImageIcon(ViewUtils.getImage("router.gif"));
	public static ImageIcon selectedIcon = new ImageIcon(ViewUtils.getImage("router.gif"));

	public RoutingModule(String moduleAddr, String moduleName,
			int moduleIndex, Map community) {
		super(moduleName, moduleName, "Routing Manager");
		// The map is copied before "IP" is put, so the caller's map is not changed.
		community = new HashMap(community);
		this.address = moduleAddr;
		this.name = moduleName;
		this.moduleNumber = moduleIndex;
		community.put("IP", moduleName);
		ErrorMessages.configure(community);

		pendingEditor = new Editor(new IpAddress(name));
		// The editor uses name while SNMP uses address; any failure leaves setter or walker null,
		// and onShown then reports "Commit failed".
		try {
			setter = new SnmpSetter(new IpAddress(address));
			walker = new SnmpTableWalker(new IpAddress(address));
			walker.addVarBind(new Oid(".1.3.6.1.4.1.1751.2.53.2.1.1.2"));
		} catch(Exception e) {}
	}

	public ImageIcon getExpandedIcon() {
        return icon;
    }

	public ImageIcon getCollapsedIcon() {
        return selectedIcon;
    }

	/**
	 * Objects passed straight to add must be tree nodes themselves, while parameter panels are
	 * wrapped in DefaultMutableTreeNode; DHCP, RIP, OSPF, SRRP and VRRP sit under the IP Route
	 * folder.
	 */
	public DefaultMutableTreeNode createNode(FolderNode p, DeviceInfo info) {
		DefaultMutableTreeNode rootRelay = this;
        String devname = info.getName();
        p.add(rootRelay);

		FolderNode node = new FolderNode("Device", devname);
		rootRelay.add(node);
		node.add(new DefaultMutableTreeNode(new DeviceGlobalParams(devname)));

		node = new FolderNode("Layer 2", devname);
		rootRelay.add(node);
		node.add(new VlanTable(devname));

		FolderNode router = new FolderNode("IP Route", devname);
		rootRelay.add(router);
	        router.add(new DefaultMutableTreeNode(new IpGlobalParams(devname)));
        	router.add(new IpInterfaceTable(devname));
		router.add(new RouteTablePanel2(devname));
	    	router.add(new ArpTablePanel2(devname));

		FolderNode n = new FolderNode("DHCP", devname);
		router.add(n);
		n.add(new DefaultMutableTreeNode(new DhcpBootpGlobalPanel(devname)));
		n.add(new DhcpParams(devname));

        	n = new FolderNode("RIP", devname);
        	router.add(n);
        	n.add(new DefaultMutableTreeNode(new RipGlobalParams(devname)));
        	n.add(new RipInterfaces(devname));


		n = new FolderNode("OSPF", devname);
		router.add(n);
		n.add(new DefaultMutableTreeNode(new OspfGlobalParams(devname)));
        	n.add(new OspfInterfaces2(devname));
        	n.add(new DefaultMutableTreeNode(new OspfAreaParameters(devname)));
        	n.add(new OspfLinkStateDatabase(devname));
		n.add(new OspfExternalDatabase(devname));
        	n.add(new OspfNeighbors(devname));		

		n = new FolderNode("SRRP", devname);
		router.add(n);	
		n.add(new DefaultMutableTreeNode(new SrrpGlobalParams(devname)));
		n.add(new SrrpTable(devname));
	
		n = new FolderNode("VRRP", devname);
		router.add(n);
		n.add(new DefaultMutableTreeNode(new VrrpGlobalParameters(devname)));
		n.add(new VrrpGroupNode(devname));


		return rootRelay;
	} 

	public String getName() {
		return name;
	}

	/**
	 * Two modules are equal when their name and module number match, since toString is built from
	 * both.
	 */
	public boolean equals(Object obj) {
		if(obj instanceof RoutingModule) {
			RoutingModule other = (RoutingModule)obj;
			if(toString().equals(other.toString()))
				return true;
		}

		return false;
	}

	public String toString() {
		// A module named "core" with index 3 gives "core (Module 3)".
		return name + " (Module " + moduleNumber + ")";
	}

	/*
	** Commit: looks up the running-config and startup-config
	** indexes, sets them for this module and then sets the
	** commit action.
	*/
	public void onShown() {
		if(walker == null || setter == null) {
			ViewUtils.reportError("Commit failed");
			return;
		}
		Integer rV = null;
		Integer sV = null;

		// Later matching rows overwrite earlier ones until both values are set; then the loop
		// breaks. A null step or an incomplete walk also ends it.
		for(Vector v = walker.walk(); v != null && !walker.isIncomplete(); v = walker.walkSnapshot()) {
			String valueString = ((VarBind2)v.elementAt(0)).getOid().toString();
			if(((VarBind2)v.elementAt(0)).getValue().equals("startup-config")) {
				int start = valueString.lastIndexOf('.');

				// Only the last OID component is used; a row ending ".7" with value startup-config
				// gives sV = 7.
				sV = new Integer(valueString.substring(start+1));

				if(rV != null && sV != null)
					break;
			}

			if(((VarBind2)v.elementAt(0)).getValue().equals("running-config")) {
				int start = valueString.lastIndexOf('.');

				rV = new Integer(valueString.substring(start+1));

				if(rV != null && sV != null)
					break;
			}
		}

		// Both values are written under moduleNumber in one request. The commit value 2 is sent
		// only if that request succeeds, and if either is missing the commit fails.
		if(rV != null && sV != null) {
			setter.addVariable(new Oid(".1.3.6.1.4.1.1751.2.53"+".1.2.1.4."+moduleNumber+".6"), rV);
			setter.addVariable(new Oid(".1.3.6.1.4.1.1751.2.53"+".1.2.1.5."+moduleNumber+".6"), sV);
			if(setter.execute()) {
				setter.addVariable(new Oid(".1.3.6.1.4.1.1751.2.53.1.2.1.3."+moduleNumber+".6"), new Integer(2));
				if(!setter.execute())
					ViewUtils.reportError(ErrorMessages.getMessage(setter.getErrorStatus()));
				else
					ViewUtils.showModalDialog(TableNode.mainPanel, "This operation may take up to 20 seconds.\nPlease refrain from any other operation during this time.", "Commit", -1, 1);
			} else
				ViewUtils.reportError(ErrorMessages.getMessage(setter.getErrorStatus()));
		} else
			ViewUtils.reportError("Commit failed");
	}

	public boolean isDeleteAllowed() { 
		return true;
	}

	public boolean hasTransaction() {
		return true;
	}
}
