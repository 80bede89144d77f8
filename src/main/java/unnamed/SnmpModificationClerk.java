package unnamed;

/**
 * An SnmpModificationClerk will ask a session to modify a value. The job will
 * run in the "SnmpModificationClerkPool" thread pool. The requests are
 * serialized. The clerk is ready to use immediately upon creation and can not
 * be reused after its job has run.
 */

public class SnmpModificationClerk implements ClerkJob, Runnable {
  private ResponseListener session;
  private int requestId;
  private VarBind3 value;
  private int intValue;
  private boolean useValue;
  static {
    // Runs once, when the class loads, so all clerks share one pool.
    ThreadResource.createPool("SnmpModificationClerkPool", ClerkJob.POOL_MODE, 5);
  }

  /**
   * Creates a clerk that will ask to modify a value from a given session and
   * under a given requestId. The clerk is ready to use immediately.
   * @param s  the session to submit the modification request to
   * @param requestId  the request id to ask for
   */
  public SnmpModificationClerk(ResponseListener s, int requestId) {
    this.session = s;
    this.requestId = requestId;
    value = null;
    intValue = 0;
    useValue = false;
  }

  /**
   * Each setter submits the clerk, so calling setters twice queues two runs. A clerk can only run
   * once, because run clears session.
   */
  public synchronized void setJob(VarBind3 value) {
    this.value = value;
    useValue = true;
    intValue = 0;
    ThreadResource.submit("SnmpModificationClerkPool", this);
  }

  public synchronized void setDelay(int value) {
    this.value = null;
    useValue = false;
    intValue = value;
    ThreadResource.submit("SnmpModificationClerkPool", this);
  }

  /**
   * Only requestId and intValue are copied under the lock. useValue and value are read outside it.
   */
  public void run() {
    if (ItemHandlerHolder.getHandler().isSupported(4))
      ItemHandlerHolder.getHandler().
          selectItem("SnmpModificationClerk.run(): job started");
    int rid;
    int iv;
    synchronized (this) {
      rid = requestId;
      iv = intValue;
    }
    if (useValue)
      session.onError(rid, value);
    else
      session.onStatus(rid, iv);
    if (ItemHandlerHolder.getHandler().isSupported(4))
      ItemHandlerHolder.getHandler().
          selectItem("SnmpModificationClerk.run(): job finished");
    // Dropping the references ends the clerk's life. A later run would throw NullPointerException
    // on session.
    session = null;
    value = null;
  }
}
