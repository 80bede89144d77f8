package unnamed;

/**
 * An object identifier as the pages use it: dotted text that always keeps its leading dot, so it
 * compares with ".1.3.6..." strings.
 */
public class Oid {
	private String value;

	public Oid(String s) {
		value = normalize(s);
	}

	private static String normalize(String s) {
		if(s == null)
			s = "";
		s = s.trim();
		if(s.endsWith("."))
			s = s.substring(0, s.length() - 1);
		if(s.length() > 0 && !s.startsWith("."))
			s = "." + s;
		return s;
	}

	/** A copy of base with the instance suffix appended. */
	public static Oid withInstance(Oid base, Object instance) {
		Oid o = new Oid(base.toString());
		o.append(new Oid(instance.toString()));
		return o;
	}

	public Oid append(int subId) {
		value = value + "." + subId;
		return this;
	}

	public Oid append(Oid suffix) {
		if(suffix != null)
			value = value + suffix.toString();
		return this;
	}

	/** The request varbind for this oid, or null when the oid is empty. */
	public VarBind getIdentifier() {
		if(value.length() == 0)
			return null;
		return new VarBind(toIdentifier());
	}

	public ObjectIdentifier toIdentifier() {
		return new ObjectIdentifier(value);
	}

	public boolean startsWith(Oid prefix) {
		return toIdentifier().startsWith(prefix.toIdentifier());
	}

	public boolean equals(Object o) {
		return (o instanceof Oid) && value.equals(((Oid)o).value);
	}

	public int hashCode() {
		return value.hashCode();
	}

	public String toString() {
		return value;
	}
}
