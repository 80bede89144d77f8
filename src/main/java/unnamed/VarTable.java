package unnamed;

import java.util.Hashtable;

/** The polled values of one address, by oid. */
public class VarTable {
	private Hashtable table = new Hashtable();

	public VarBind2 get(Oid oid) {
		return oid == null ? null : (VarBind2)table.get(oid.toString());
	}

	public void put(Oid oid, VarBind2 value) {
		table.put(oid.toString(), value);
	}
}
