package unnamed;

/** Thrown when a poller, setter or walker cannot be set up for its address. */
public class ConnectFailedException extends Exception {
	public ConnectFailedException() {
	}
}
