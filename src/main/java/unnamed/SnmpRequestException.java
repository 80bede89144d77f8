package unnamed;

/** The common type of the errors a request reports (SnmpException). */
public class SnmpRequestException extends Exception {
	public SnmpRequestException() {
	}

	public SnmpRequestException(String message) {
		super(message);
	}
}
