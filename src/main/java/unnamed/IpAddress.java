package unnamed;

/**
 * An IPv4 address as the pages hold it: a 32-bit value written in dotted form.
 */
public class IpAddress implements Comparable {
	private int address;

	public IpAddress(String s) throws InvalidAddressException {
		if(!isValid(s))
			throw new InvalidAddressException("Invalid IP address: " + s);
		// An empty text is this machine, which LocalhostAddress accepts and shows as empty.
		address = s.trim().length() == 0 ? 0x7f000001 : parse(s);
	}

	public IpAddress(int address) {
		this.address = address;
	}

	private static int parse(String s) {
		String[] p = s.trim().split("\\.");
		int a = 0;
		for(int i = 0; i < 4; i++)
			a = (a << 8) | Integer.parseInt(p[i]);
		return a;
	}

	/** True for four dotted decimal parts of 0..255. */
	public boolean isValid(String s) {
		if(s == null)
			return false;
		String[] p = s.trim().split("\\.", -1);
		if(p.length != 4)
			return false;
		for(int i = 0; i < 4; i++) {
			if(p[i].length() == 0 || p[i].length() > 3)
				return false;
			for(int j = 0; j < p[i].length(); j++)
				if(!Character.isDigit(p[i].charAt(j)))
					return false;
			if(Integer.parseInt(p[i]) > 255)
				return false;
		}
		return true;
	}

	public byte[] getBytes() {
		return new byte[] {(byte)(address >> 24), (byte)(address >> 16), (byte)(address >> 8), (byte)address};
	}

	public java.net.InetAddress getAddress() {
		try {
			return java.net.InetAddress.getByAddress(getBytes());
		} catch(java.net.UnknownHostException e) {
			return null;
		}
	}

	public int intValue() {
		return address;
	}

	public boolean isSameSubnet(IpAddress other, IpAddress mask) {
		return (address & mask.address) == (other.address & mask.address);
	}

	public static IpAddress getSubnet(IpAddress address, IpAddress mask) {
		return new IpAddress(address.address & mask.address);
	}

	/** Orders as unsigned 32-bit values. */
	public int compareTo(Object o) {
		return Integer.compareUnsigned(address, ((IpAddress)o).address);
	}

	public boolean equals(Object o) {
		return (o instanceof IpAddress) && ((IpAddress)o).address == address;
	}

	public int hashCode() {
		return address;
	}

	public String toString() {
		return ((address >> 24) & 0xff) + "." + ((address >> 16) & 0xff) + "." + ((address >> 8) & 0xff) + "." + (address & 0xff);
	}
}
