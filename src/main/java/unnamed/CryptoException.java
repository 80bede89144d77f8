package unnamed;

/** A message could not be authenticated, decrypted or encrypted. */
public class CryptoException extends Exception {
	public int status;

	public CryptoException(String message) {
		super(message);
	}

	public CryptoException(String message, int status) {
		super(message);
		this.status = status;
	}
}
