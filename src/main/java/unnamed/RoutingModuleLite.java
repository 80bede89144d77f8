/*
 * Builds the tree for a routing card in a lite chassis, using the constructor and commit logic of
 * RoutingModule unchanged. It changes the tree, which has no SRRP folder, and equality, which
 * accepts only another lite module.
 */
package unnamed;

import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;

/**
* <p>Description: This class represents routing card in lite
* unit chassis</p>
*/

public class RoutingModuleLite extends RoutingModule {

	public RoutingModuleLite(String moduleAddr, String moduleName, int moduleIndex, Map community) {
		super(moduleAddr, moduleName, moduleIndex, community);
	}

	/**
	 * Matches the parent layout except that SRRP is left out; the IP Route folder reuses the
	 * variable node, and DHCP, RIP, OSPF and VRRP hang under it.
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

		node = new FolderNode("IP Route", devname);
		rootRelay.add(node);
	        node.add(new DefaultMutableTreeNode(new IpGlobalParams(devname)));
        	node.add(new IpInterfaceTable(devname));
		node.add(new RouteTablePanel2(devname));
	    	node.add(new ArpTablePanel2(devname));

		FolderNode n = new FolderNode("DHCP", devname);
		node.add(n);
		n.add(new DefaultMutableTreeNode(new DhcpBootpGlobalPanel(devname)));
		n.add(new DhcpParams(devname));

        	n = new FolderNode("RIP", devname);
        	node.add(n);
        	n.add(new DefaultMutableTreeNode(new RipGlobalParams(devname)));
        	n.add(new RipInterfaces(devname));


		n = new FolderNode("OSPF", devname);
		node.add(n);
		n.add(new DefaultMutableTreeNode(new OspfGlobalParams(devname)));
        	n.add(new OspfInterfaces2(devname));
        	n.add(new DefaultMutableTreeNode(new OspfAreaParameters(devname)));
        	n.add(new OspfLinkStateDatabase(devname));
		n.add(new OspfExternalDatabase(devname));
        	n.add(new OspfNeighbors(devname));		

		n = new FolderNode("VRRP", devname);
		node.add(n);
		n.add(new DefaultMutableTreeNode(new VrrpGlobalParameters(devname)));
		n.add(new VrrpGroupNode(devname));


		return rootRelay;
	}
	/**
	 * Only another RoutingModuleLite can match, and then only when the name and module number from
	 * toString agree.
	 */
	public boolean equals(Object obj) {
		if(obj instanceof RoutingModuleLite) {
			RoutingModule other = (RoutingModuleLite)obj;
			if(toString().equals(other.toString()))
				return true;
		}

		return false;
	}
	
}
