package unnamed;

/**
 * An oid and its value as the pollers and walkers hand them to the pages.
 */
public class VarBind2 {
	public Oid oid;
	public Object value;
	public boolean processed;
	public boolean singleShot;
	public boolean polled;
	public boolean active;
	public byte type;

	public VarBind2(Oid oid, Object value, boolean processed, boolean singleShot, byte type) {
		this.oid = oid;
		this.value = value;
		this.processed = processed;
		this.polled = processed;
		this.singleShot = singleShot;
		this.type = type;
	}

	public VarBind2(Oid oid, Object value, boolean processed, byte type) {
		this(oid, value, processed, false, type);
	}

	public void activate() {
		active = true;
	}

	public Oid getOid() {
		return oid;
	}

	/** The full oid of the row this value came from. */
	public Oid getFullOid() {
		return oid;
	}

	public Object getValue() {
		return value;
	}

	/** The value, as the index of a row built from it. */
	public Object getIndex() {
		return value;
	}

	public byte getType() {
		return type;
	}

	public boolean equals(Object o) {
		return (o instanceof VarBind2) && oid != null && oid.equals(((VarBind2)o).oid);
	}

	public int hashCode() {
		return oid == null ? 0 : oid.hashCode();
	}

	public String toString() {
		return oid + " = " + value;
	}
}
