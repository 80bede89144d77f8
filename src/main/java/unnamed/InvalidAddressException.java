package unnamed;

/** Thrown by IpAddress for text that is no dotted IPv4 address. */
public class InvalidAddressException extends IllegalArgumentException {
	public InvalidAddressException(String s) {
		super(s);
	}
}
