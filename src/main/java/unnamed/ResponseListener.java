package unnamed;

/**
 * Receives the outcome of each varbind of an order, by its id: a value or a status.
 */
public interface ResponseListener {
    /** A value arrived for the varbind with this id. */
    public void onError(int id, VarBind3 value);

    /** The varbind with this id ended with a status (negative: the agent named it). */
    public void onStatus(int id, int status);
}
