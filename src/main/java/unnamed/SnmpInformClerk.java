package unnamed;

/**
 * An SnmpInformClerk hands a value or status to its listener. The job will
 * run in the "SnmpInformClerkPool" thread pool. The requests are serialized.
 * The clerk is ready to use immediately upon creation and can not be reused
 * after its job has run.
 */

public class SnmpInformClerk implements ClerkJob, Runnable {
  private ResponseListener session;
  private int requestId;
  private VarBind3 value;
  private int intValue;
  private boolean useValue;
  static {
    ThreadResource.createPool("SnmpInformClerkPool", ClerkJob.POOL_MODE, 5);
  }

  /**
   * Creates a clerk that will be working for the given listener. The
   * clerk is ready to use immediately.
   * @param s  the listener to work for
   * @param requestId  the requestId to send for the inform
   */
  public SnmpInformClerk(ResponseListener s, int requestId) {
    this.session = s;
    this.requestId = requestId;
    value = null;
    intValue = 0;
    useValue = false;
  }

  /**
   * Submitting from inside the lock means the value is set before the pool can see the clerk.
   */
  public synchronized void setJob(VarBind3 value) {
    this.value = value;
    useValue = true;
    intValue = 0;
    ThreadResource.submit("SnmpInformClerkPool", this);
  }

  public synchronized void setDelay(int value) {
    this.value = null;
    useValue = false;
    intValue = value;
    ThreadResource.submit("SnmpInformClerkPool", this);
  }

  /**
   * Forwards either the VarBind3 or the int to the listener, chosen by whichever setter ran last.
   */
  public void run() {
    if (ItemHandlerHolder.getHandler().isSupported(4))
      ItemHandlerHolder.getHandler().
          selectItem("SnmpInformClerk.run(): job started");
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
      ItemHandlerHolder.getHandler().selectItem("SnmpInformClerk.run(): job finished");
    // Clears the references after the single run. A clerk cannot be reused.
    session = null;
    value = null;
  }
}
