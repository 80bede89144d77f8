/*
 * Reads and edits one SNMP table column on a single device. scanEntries walks the column and
 * splits each returned OID into a two-component VLAN key and a four-component row key, caching the
 * pairs in entries. getEntriesFor filters that cache, and applyChanges compares it with a new list
 * to queue removals and additions for one set request, so a scan must come before applyChanges.
 */
package unnamed;

public class RedundancyScanner
{
	public java.util.Vector entries = new java.util.Vector();
	public SnmpTableWalker walker;
	public SnmpSetter setter;
	public IpAddress address;
	public RedundancyScanner(IpAddress address)
	{
		// A failure while building the walker or setter is swallowed and leaves the failed one
		// null; scanEntries then returns an empty list and applyChanges returns false.
		try
		{
			this.address = address;
			walker = new SnmpTableWalker(this.address);
			setter = new SnmpSetter(this.address);
			walker.addVarBind(new Oid(".1.3.6.1.2.1.68.1.1.4.1.2"));
		}
		catch (Exception e)
		{

		}
	}

	public java.util.Vector scanEntries()
	{
		// The same vector is cleared and returned on each call, so an earlier result changes too.
		entries.removeAllElements();
		if (walker == null)
		{
			return entries;
		}
		java.util.Vector snapshot = walker.walk();
		while (snapshot != null && walker.isIncomplete() == false)
		{
			String oid = ((VarBind2)snapshot.elementAt(0)).getOid().toString();
			int index = oid.length();
			for (int i = 0; i < 4; i++)
			{
				index = oid.lastIndexOf('.', index);
				index -= 1;
			}
			int firstDot = oid.lastIndexOf('.', index);
			int dot = oid.lastIndexOf('.', firstDot - 1);
			String row = oid.substring(index+2, oid.length());
			String vlan = oid.substring(0, index+1);
			vlan = vlan.substring(dot-1+2, vlan.length());
			snapshot = walker.walkSnapshot();
			java.util.Vector entry = new java.util.Vector();
			entry.add(vlan);
			entry.add(row);
			entries.add(entry);
		}
		return entries;
	}
	
	public java.util.Vector getEntriesFor(String vlan)
	{
		java.util.Vector entriesForThisVlan = new java.util.Vector();
		for (int i = 0; i < entries.size(); i++)
		{
			java.util.Vector entry = (java.util.Vector)entries.elementAt(i);
			if (entry.elementAt(0).equals(vlan))
			{
				entriesForThisVlan.add(entry.elementAt(1));
			}
		}
		return entriesForThisVlan;
	}
	
	public boolean applyChanges(java.util.Vector newEntries, String vlanName)
	{
		if (setter == null)
		{
			return false;
		}
		java.util.Vector oldEntries = getEntriesFor(vlanName); // returns Strings
		java.util.Vector toDelete = (java.util.Vector)oldEntries.clone();
		java.util.Vector toAdd = (java.util.Vector)newEntries.clone();
		// Set difference by equals: with old [a, b] and new [b, c], a is sent with value 6, c with
		// value 4, and b is left alone. New entries must be Strings to match the cached ones.
		toDelete.removeAll(newEntries);
		toAdd.removeAll(oldEntries);
		// set the oid
		for (int i = 0; i < toDelete.size(); i++)
		{
			Oid oid = new Oid(".1.3.6.1.2.1.68.1.1.4.1.2");
			oid.append(new Oid(vlanName + "." + toDelete.elementAt(i)));
			setter.addVariable(oid, new Integer(6));
		}
		for (int i = 0; i < toAdd.size(); i++)
		{
			Oid oid = new Oid(".1.3.6.1.2.1.68.1.1.4.1.2");
			oid.append(new Oid(vlanName + "." + toAdd.elementAt(i)));
			setter.addVariable(oid, new Integer(4));		
		}
		if (setter.execute())
		{
			return true;
		}
		return false;
	}		


}
