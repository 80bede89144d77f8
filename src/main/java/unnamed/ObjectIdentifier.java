package unnamed;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * The stack's object identifier: numeric sub-identifiers, written without a leading dot.
 */
public class ObjectIdentifier implements Comparable, Serializable {
	private long[] ids;

	public ObjectIdentifier(String s) {
		StringTokenizer st = new StringTokenizer(s == null ? "" : s, ".");
		ids = new long[st.countTokens()];
		for(int i = 0; i < ids.length; i++)
			ids[i] = Long.parseLong(st.nextToken().trim());
	}

	public boolean startsWith(ObjectIdentifier prefix) {
		if(prefix.ids.length > ids.length)
			return false;
		for(int i = 0; i < prefix.ids.length; i++)
			if(ids[i] != prefix.ids[i])
				return false;
		return true;
	}

	public int compareTo(Object o) {
		long[] other = ((ObjectIdentifier)o).ids;
		for(int i = 0; i < ids.length && i < other.length; i++)
			if(ids[i] != other[i])
				return ids[i] < other[i] ? -1 : 1;
		return ids.length - other.length;
	}

	public boolean equals(Object o) {
		return (o instanceof ObjectIdentifier) && java.util.Arrays.equals(ids, ((ObjectIdentifier)o).ids);
	}

	public int hashCode() {
		return java.util.Arrays.hashCode(ids);
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < ids.length; i++) {
			if(i > 0)
				sb.append('.');
			sb.append(ids[i]);
		}
		return sb.toString();
	}
}
