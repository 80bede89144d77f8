/*
 * Builds the Swing navigation tree for a G450 routing module. The constructor fixes the label to
 * "G450" through ModelModule, and createNode attaches this module under the device folder and
 * fills it with Layer 2 and IP Route folders of configuration pages, each keyed by the device
 * name. It replaces the parent's tree with the same layout, except that its static-routes entry
 * uses StaticRoutingTable.
 */
package unnamed;

import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;

public class G450Module extends ModelModule {
  public G450Module(String _name, String _slot, Map _AgentInfoTable) {
    super(_name, _slot, _AgentInfoTable, "G450");
  }
  /**
   * Each call appends a fresh set of child folders, so calling it twice on one module duplicates
   * them; DefaultMutableTreeNode.add also moves this node out of any earlier parent.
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

    // Pages wrapped in DefaultMutableTreeNode are plain user objects, while entries added directly
    // must already be tree nodes themselves.
    node.add(new DefaultMutableTreeNode(new IpGlobalParams(DID)));
    node.add(new StaticRoutePage(DID));
    node.add(new DynamicIpInterfaces(DID));
      
    node.add(new RoutingTable(DID));
    node.add(new StaticRoutingTable(DID));      
    node.add(new ArpTablePanel(DID));
    node.add(new GreTunnelPanel(DID));

    FolderNode fNode = new FolderNode("DHCP", DID);
    node.add(fNode);
    fNode.add(new DefaultMutableTreeNode(new DhcpBootpGlobalPanel(DID)));
    fNode.add(new DhcpBootpPanel(DID));

    fNode = new FolderNode("RIP", DID);
    node.add(fNode);
    fNode.add(new DefaultMutableTreeNode(new DefaultTablePanel(DID)));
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
}
