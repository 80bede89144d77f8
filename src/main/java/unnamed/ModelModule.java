/*
 * Represents a routing module in the device tree, labelled by the model string passed to it. The
 * constructor sets module number 10 and installs a pending editor whose apply issues one SNMP set
 * through the inherited setter. createNode hangs the module's Layer 2 and IP Route configuration
 * folders under the device node, and toString shows the label next to the name.
 */
package unnamed;

import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;

public class ModelModule extends RoutingModule {
    private String label = new String();

    public ModelModule(String _name, String _slot, Map _AgentInfoTable, String _label) {
            super(_name, _slot, 10, _AgentInfoTable);
            label = _label;                 
            // The editor is bound to the slot address; apply writes 1 to the base OID with
            // instance "10" and returns whether the set succeeded, so the inherited setter must
            // already exist when apply runs.
            pendingEditor = new Editor(new IpAddress(_slot)) {
              public String baseOid = "1.3.6.1.4.1.81.8.1.1.8";

              public boolean apply() {
                Oid oid = Oid.withInstance(new Oid(baseOid), "10");
                ModelModule.this.setter.addVariable(oid, new Integer(1));
                return ModelModule.this.setter.execute();
            }
        };
    }

    /**
     * Every page is keyed by the device name; IP Route holds the direct pages plus the DHCP, RIP,
     * OSPF, VRRP and Header Compression subfolders.
     */
    public DefaultMutableTreeNode createNode(FolderNode mainNode, DeviceInfo di) {
      String DID = di.getName();
      DefaultMutableTreeNode mNode = this;
      mainNode.add(mNode);

      FolderNode node = null;
      node = new FolderNode("Device", DID);
      node = new FolderNode("Layer 2", DID, "Layer_2");
      mNode.add(node);
      node.add(new Layer2InterfacesTable(DID));    
      
      node = new FolderNode("IP Route", DID, "IP_Route");
      mNode.add(node);
      
      // Wrapped entries are user objects; entries added unwrapped must already be tree nodes.
      node.add(new DefaultMutableTreeNode(new IpGlobalParams(DID)));
      node.add(new StaticRoutePage(DID));
      node.add(new DynamicIpInterfaces(DID));
      node.add(new RoutingTable(DID));
      node.add(new StaticRouteTable(DID));      
      node.add(new ArpTablePanel(DID));
      node.add(new GreTunnelPanel(DID));

      FolderNode fNode = new FolderNode("DHCP", DID);
      node.add(fNode);
      fNode.add(new DefaultMutableTreeNode(new DhcpBootpGlobalPanel(DID)));
      fNode.add(new DhcpBootpPanel(DID));

      fNode = new FolderNode("RIP", DID);
      node.add(fNode);
      fNode.add(new DefaultMutableTreeNode(new DefaultTablePanel(DID)))
;
      fNode.add(new RipInterfaces2(DID));

      fNode = new FolderNode("OSPF", DID);
      node.add(fNode);      
      
	    fNode.add(new DefaultMutableTreeNode(new OspfGlobalParams(DID)));
	    fNode.add(new OspfInterfaceTable(DID));

	    fNode.add(new DefaultMutableTreeNode(new OspfAreaParameters(DID)));
     	fNode.add(new OspfLinkStateDatabase(DID));
	    fNode.add(new OspfExternalDatabase(DID));
	    fNode.add(new OspfNeighbors(DID));

      fNode = new FolderNode("VRRP", DID);
      node.add(fNode);
      fNode.add(new DefaultMutableTreeNode(new VrrpGlobalTable(DID)));
      fNode.add(new VrrpInterfacePage(DID));

      fNode = new FolderNode("Header Compression", DID, "Header_Compression");
      node.add(fNode);
      fNode.add(new CrtpInterfaceTable(DID));
      fNode.add(new TcpHeaderCompressionInterfaces(DID));

      return mNode;
        }                                                                                                       

    /**
     * For example, name "slot3" and label "G450" yield "slot3 (G450)".
     */
    public String toString() {
      return name + " (" + label + ")";
        }

    public boolean isDeleteAllowed() {
      return true;
    }
}
