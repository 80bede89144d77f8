package unnamed;

/** Told when a transport is connected (state 3) or failed (state 2, with the cause). */
public interface SessionListener {
    public void onStateChanged(int state, Exception e);
}
