package unnamed;

/** Told once when a request has completed, successfully or not. */
public interface ResponseCallback {
    public void onComplete(RequestContext context);
}
