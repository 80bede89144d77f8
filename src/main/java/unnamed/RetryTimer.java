package unnamed;

/** The timeout (ms), retry count and start delay (ms) of an order. */
public class RetryTimer {
    private int timeout;
    private int retries;
    private long delay;

    public RetryTimer(int timeout, int retries, long delay) {
        this.timeout = timeout;
        this.retries = retries;
        this.delay = delay;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getRetries() {
        return retries;
    }

    public long getDelay() {
        return delay;
    }
}
