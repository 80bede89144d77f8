package unnamed;

/** One poll outcome for the listeners: the error state and the poller. */
public class PollEvent {
    public boolean state;
    public Poller value;

    public PollEvent(boolean state, Poller value) {
        this.state = state;
        this.value = value;
    }
}
