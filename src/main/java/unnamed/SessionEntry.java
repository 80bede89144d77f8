package unnamed;

/** A session the service keeps open; closed when the service stops. */
public class SessionEntry {
    public Transport session;

    public SessionEntry(Transport session) {
        this.session = session;
    }

    public void close() {
        session = null;
    }
}
