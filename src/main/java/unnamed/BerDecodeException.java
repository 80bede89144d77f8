package unnamed;

/** Received bytes that are not the BER the decoder expects. */
public class BerDecodeException extends java.io.IOException {
    public BerDecodeException(String message) {
        super(message);
    }
}
