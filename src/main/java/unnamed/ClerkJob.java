package unnamed;

/**
 * One varbind's share of a shipped PDU: it gets exactly one callback, the received value or a
 * status.
 */
public interface ClerkJob {
    /** Threads in each clerk pool: one, so a listener's callbacks are serialized. */
    public static final int POOL_MODE = 1;

    /** The value received for this varbind. */
    public void setJob(VarBind3 vb);

    /** The status that ends this varbind without a value. */
    public void setDelay(int status);
}
