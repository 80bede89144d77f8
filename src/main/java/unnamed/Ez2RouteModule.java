/*
 * Builds the "EZ2Route" tree node for a device and commits its configuration over SNMP. The
 * constructor creates a setter, a table walker and a poller for the address given by the module
 * name. onShown walks the table and pairs each "startup-config" row with the "running-config" row
 * that shares its index. For each matched pair it checks a per-index value with the poller, then
 * writes the pair and a follow-up value through the setter.
 */
package unnamed;

import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

import lucent.util.ViewUtils;

public class Ez2RouteModule extends FolderNode implements DeviceInfo {
	public Poller poller;
	public String name;
	public SnmpTableWalker walker;
	public SnmpSetter setter;
	/**
	 * Holds at most 10 indexes; addModuleIndex writes at position count, so an eleventh call
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public int[] moduleIndexes = new int[10];
	public int count = 0;

	public static ImageIcon icon = new ImageIcon(ViewUtils.getImage("ezrouter.gif"));
	public static ImageIcon selectedIcon = new ImageIcon(ViewUtils.getImage("ezrouter.gif"));

	public Ez2RouteModule(String moduleName) {
		super(moduleName, moduleName, "EZ2route");
		this.name = moduleName;
		pendingEditor = new Editor(new IpAddress(moduleName));
		// Any failure while building the SNMP helpers is swallowed and leaves those fields null,
		// which onShown detects and reports as "Commit failed".
		try {
			IpAddress address = new IpAddress(moduleName);
			setter = new SnmpSetter(address);
			walker = new SnmpTableWalker(address);
			poller = new Poller(0, address);
			walker.addVarBind(new Oid(".1.3.6.1.4.1.1751.2.53.2.1.1.2"));
		} catch(Exception e) {}
	}

	/**
	 * Adds this node under p and gives it two table children, both labelled with the name taken
	 * from info, not from this module.
	 */
	public DefaultMutableTreeNode createNode(FolderNode p, DeviceInfo info) {
		DefaultMutableTreeNode rootRelay = this;
		String devname = info.getName();
		p.add(rootRelay);

		rootRelay.add(new RoutersTable(devname));
		rootRelay.add(new GlobalParamsTable(devname));

		return rootRelay;
	}

	public void addModuleIndex(int i) {
		moduleIndexes[count] = i;
		count++;
	}

	public String getName() {
		return name;
	}

	public ImageIcon getExpandedIcon() {
        	return icon;
	}

	public ImageIcon getCollapsedIcon() {
        	return selectedIcon;
	}

	/**
	 * toString always returns "EZ2Route", so any two Ez2RouteModule instances compare equal.
	 */
	public boolean equals(Object obj) {
		if(obj instanceof Ez2RouteModule) {
			Ez2RouteModule other = (Ez2RouteModule)obj;
			if(toString().equals(other.toString()))
				return true;
		}

		return false;
	}

	public void onShown() {
		if(walker == null || setter == null || poller == null) {
			ViewUtils.reportError("Commit failed");
			return;
		}
		Vector v = walker.walk();
		Integer rV = null;
		Integer sV = null;
		Integer index = null;
		boolean failed = false;

		// The walk stops when a step returns null or the walker reports an incomplete walk; only
		// the first varbind of each row is read.
		while(v != null && !walker.isIncomplete()) {
			String valueString = ((VarBind2)v.elementAt(0)).getOid().toString();
			// The last OID component becomes sV and the one before it becomes index; for an OID
			// ending ".5.2", sV is 2 and index is 5.
			if(((VarBind2)v.elementAt(0)).getValue().equals("startup-config")) {
				int start = valueString.lastIndexOf('.');

				sV = new Integer(valueString.substring(start+1));
				valueString = valueString.substring(0, start);
				start = valueString.lastIndexOf('.');
				index = new Integer(valueString.substring(start+1));

			} else if(((VarBind2)v.elementAt(0)).getValue().equals("running-config")) {
				int start = valueString.lastIndexOf('.');
				rV = new Integer(valueString.substring(start+1));
				valueString = valueString.substring(0, start);
				start = valueString.lastIndexOf('.');
				Integer tmp = new Integer(valueString.substring(start+1));
				// A running-config row is used only if a startup-config row with the same index
				// came before it in the walk; otherwise the row is skipped.
				if(index == null || !index.equals(tmp)) {
					v = walker.walkSnapshot();
					continue;
				}
				Oid oo = new Oid(".1.3.6.1.4.1.81.31.4.1.1.2.".concat(index.toString()));
				// Operation 4 fetches the value at once; the commit for this index goes ahead only
				// when that fetch succeeds and the value read is 3.
				if(!poller.applyOperation(oo, 4) || ((Integer)poller.getValue(oo)).intValue() != 3) {
					v = walker.walkSnapshot();
					continue;
				}
				
				setter.addVariable(new Oid(".1.3.6.1.4.1.1751.2.53"+".1.2.1.4."+index+".6"), rV);
				setter.addVariable(new Oid(".1.3.6.1.4.1.1751.2.53"+".1.2.1.5."+index+".6"), sV);
				// The trailing value 2 is sent only after the rV/sV pair has been accepted, and in
				// a separate set request.
				if(setter.execute()) {
					setter.addVariable(new Oid(".1.3.6.1.4.1.1751.2.53.1.2.1.3."+index+".6"), new Integer(2));
					if(!setter.execute()) {
						ViewUtils.reportError(ErrorMessages.getMessage(setter.getErrorStatus()));
						failed = true;
					}
				} else {
					ViewUtils.reportError(ErrorMessages.getMessage(setter.getErrorStatus()));
					failed = true;
				}
				rV = null;
				sV = null;		
				index = null;
			}
			v = walker.walkSnapshot();
		}

		// failed records only set errors, so the dialog appears whenever no set request failed
		// during the walk.
		if(!failed)
			ViewUtils.showModalDialog(TableNode.mainPanel, "This operation may take up to 20 seconds.\nPlease refrain from any other operation during this time.", "Commit", -1, 1);
	}

	public boolean isDeleteAllowed() { 
		return true;
	}

	public boolean hasTransaction() {
		return true;
	}

	public String toString() {
		return "EZ2Route";
	}
}
