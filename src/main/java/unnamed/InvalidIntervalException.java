package unnamed;

/** Thrown when a poller, setter or walker cannot be set up for its address. */
public class InvalidIntervalException extends Exception {
	public InvalidIntervalException() {
	}
}
