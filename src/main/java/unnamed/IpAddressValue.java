package unnamed;

import java.net.InetAddress;

/**
 * The stack's IpAddress value (type 64): a literal dotted address, never a host name.
 */
public class IpAddressValue implements java.io.Serializable {
	private byte[] bytes;

	public IpAddressValue(String s) {
		bytes = new IpAddress(s).getBytes();
	}

	public IpAddressValue(InetAddress a) {
		bytes = a.getAddress();
	}

	public boolean equals(Object o) {
		return (o instanceof IpAddressValue) && java.util.Arrays.equals(bytes, ((IpAddressValue)o).bytes);
	}

	public int hashCode() {
		return java.util.Arrays.hashCode(bytes);
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < bytes.length; i++) {
			if(i > 0)
				sb.append('.');
			sb.append(bytes[i] & 0xff);
		}
		return sb.toString();
	}
}
