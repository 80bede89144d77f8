package unnamed;

/** A transport could not be opened or its engine not discovered; reported as status 112. */
public class SessionOpenException extends Exception {
	public SessionOpenException(String message) {
		super(message);
	}
}
