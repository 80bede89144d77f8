/*
 * Formats raw address bytes as dotted decimal or as space-separated two-digit hex; null input
 * gives null or an empty string respectively.
 */
package unnamed;

import java.net.InetAddress;

/**
 * Common network address-related utility methods
 */
public class NetAddressUtil
{
	/**
	 * Convert specified address to a readable string.
	 */
	public static String toIpString(byte[] addr)
	{
		if (addr == null)
		{
			return null;
		}

		StringBuffer buf = new StringBuffer();

		for (int i=0; i < addr.length-1; i++)
		{
			// Masking with 0xff turns signed bytes into 0–255, so byte -64 prints as 192.
			buf.append(addr[i] & 0xff);
			buf.append('.');
		}

		buf.append(addr[addr.length-1] & 0xff);

		return buf.toString();
	}
	
	
   
   /**
	 * Convert specified address to a readable string.
	 */
	public static String toIpString(InetAddress addr)
	{
		if (addr == null)
		{
			return null;
		}

      return toIpString(addr.getAddress());
   }
	
	
	public static String toHexString(byte[] addr) 
	{

		StringBuffer buf = new StringBuffer("");
		if (addr != null) {
			for (int i=0; i < addr.length; i++) {
				if (i > 0) {
					buf.append(" ");
				}

				// Each byte becomes exactly two hex digits, high nibble first: 0x0a gives 0a.
				buf.append(Integer.toHexString(addr[i] >> 4 & 0x0f));
				buf.append(Integer.toHexString(addr[i] & 0x0f));
			}
		}
		return buf.toString();
	}

}
