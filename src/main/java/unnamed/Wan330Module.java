/*
 * Represents a WAN routing module in the device tree and commits its configuration over SNMP when
 * the module is shown. The constructor builds a setter and a one-column walker on the slot
 * address, and createNode attaches Device, Layer 2 and IP Route folders. onShown walks the column
 * to find the running-config and startup-config indices, then sends two SNMP sets in order.
 * toString picks a part label from moduleType.
 */
package unnamed;

import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

import lucent.util.ViewUtils;

public class Wan330Module extends RoutingModule {
  public int moduleType;
  public final String ds1Part = "X330WAN-2DS1";
  public final String uspPart = "X330WAN-2USP";
    public Wan330Module(String _name, String _slot, int _number, Map _AgentInfoTable, int _moduleType) {
    super(_name, _slot, _number, _AgentInfoTable);
      // Exceptions are only printed, so setter or walker may stay unset; onShown checks both for
      // null before using them.
      try {
        setter = new SnmpSetter(new IpAddress(_slot));
        walker = new SnmpTableWalker(new IpAddress(_slot));
        walker.addVarBind(new Oid(".1.3.6.1.4.1.1751.2.53.2.1.1.2"));
      }
      catch(Exception e) {
        e.printStackTrace();
      }
    this.moduleType = _moduleType;
    }

    public DefaultMutableTreeNode createNode(FolderNode mainNode, DeviceInfo di) {
      String DID = di.getName();
    DefaultMutableTreeNode mNode = this;
    mainNode.add(mNode);

    // Unlike the other routing modules here, the Device folder is attached; the IP Route folder
    // also has a route table panel and a cRTP folder in place of header compression.
    FolderNode node = new FolderNode("Device", DID);
    mNode.add(node);

    node = new FolderNode("Layer 2", DID);
    mNode.add(node);
    node.add(new Layer2InterfacesTable(DID));

    node = new FolderNode("IP Route", DID);
    mNode.add(node);
    node.add(new DefaultMutableTreeNode(new IpGlobalParams(DID)));
    node.add(new StaticRoutePage(DID));

    node.add(new RouteTablePanel(DID));
    node.add(new ArpTablePanel(DID));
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

    fNode = new FolderNode("cRTP", DID);
    node.add(fNode);
    fNode.add(new CrtpInterfaceTable(DID));

    return mNode;
  }

  public void onShown() {
    if (walker == null || setter == null) {
      ViewUtils.reportError("Commit failed");
      return;
    }
    Vector bindings = null;
    VarBind2 vbl;
    Integer runningId = null;
    Integer startupId = null;

            bindings = walker.walk();
            while (bindings!= null && !walker.isIncomplete()) {
      vbl = (VarBind2)bindings.elementAt(0);
      // The id is the text after the last dot of the OID; for example, a row ending in .3 with
      // value "running-config" sets runningId to 3.
      String oidStr =  ((VarBind2)(vbl)).getOid().toString();
      if (((VarBind2)(vbl)).getValue().equals("startup-config")) {
        int index = oidStr.lastIndexOf('.');
        startupId = new Integer(oidStr.substring(index+1));
        // Walking stops as soon as both ids are known.
        if (runningId != null && startupId != null)
          break;
        }
        if (((VarBind2)(vbl)).getValue().equals("running-config")) {
          int index = oidStr.lastIndexOf('.');
          runningId = new Integer(oidStr.substring(index+1));
          if (runningId != null && startupId != null)
            break;
        }
                bindings = walker.walkSnapshot();
            }
      // Both ids must be found; otherwise the commit is reported as failed and no set is sent.
      if (runningId != null && startupId != null) {
  Integer giveOpUsage = new Integer(2);

        // Both ids go in one request. Only if that request succeeds is the value 2 written in a
        // second request, and a failure at either step reports the setter's error status.
        setter.addVariable(new Oid(".1.3.6.1.4.1.1751.2.53.1.2.1.4.1.6"),
               runningId);
        setter.addVariable(new Oid(".1.3.6.1.4.1.1751.2.53.1.2.1.5.1.6"),
               startupId);
        if (setter.execute()) {
          setter.addVariable(new Oid(".1.3.6.1.4.1.1751.2.53.1.2.1.3.1.6"),
           giveOpUsage);

          if (!setter.execute()) {
            ViewUtils.reportError(ErrorMessages.getMessage(setter.getErrorStatus()));
          }
          else {
          // Shown only after the second set succeeds.
          ViewUtils.showModalDialog(TableNode.mainPanel,
          "This operation may take up to 20 seconds.\nPlease refrain from any other operation during this time.",
          "Commit", JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE);
          }
        }
  else {
          ViewUtils.reportError(ErrorMessages.getMessage(setter.getErrorStatus()));
            }
      }
  else {
    ViewUtils.reportError("Commit failed");
        }
  }

    public String toString() {
      // Either DS1 module type selects ds1Part, and every other type, including unknown ones,
      // selects uspPart; for example, name "W" and module 2 give "W (Module 2 - " followed by the
      // part and ")".
      if (moduleType == ModuleTypes.DS1_MODULE.intValue() || moduleType == ModuleTypes.DS1_MODULE_ALT.intValue()) {
        return name + " (Module " + moduleNumber + " - " + ds1Part + ")";
  }
      else {
        return name + " (Module " + moduleNumber + " - " + uspPart + ")";
      }
    }

  public boolean isDeleteAllowed() {
    return true;
  }
}
