package unnamed;

/** What a poller waits on between polls; waitFor(0) waits until signalled. */
public class PollSignal {
    private boolean signalled;

    public PollSignal(boolean signalled) {
        this.signalled = signalled;
    }

    public synchronized void waitFor(long ms) throws InterruptedException {
        if(!signalled)
            wait(ms);
        signalled = false;
    }
}
