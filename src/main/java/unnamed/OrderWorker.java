package unnamed;

/**
 * Sends single-oid orders of one kind (session, retries, timeout, PDU type, oid) through the
 * shipper, each after its delay, with one InspectionClerk per recipient.
 */
public class OrderWorker {
    private SnmpShipper shipper;
    private Transport session;
    private int retries;
    private int timeout;
    private byte pduType;
    private String oid;
    private int scheduled = 0;

    public OrderWorker(SnmpShipper shipper, Transport session, int retries, int timeout, byte pduType, String oid) {
        this.shipper = shipper;
        this.session = session;
        this.retries = retries;
        this.timeout = timeout;
        this.pduType = pduType;
        this.oid = oid;
    }

    public void schedule(final ResponseListener recipient, final int id, final long delay) {
        synchronized(this) {
            scheduled++;
        }
        Thread t = new Thread("OrderWorker " + oid) {
            public void run() {
                try {
                    if(delay > 0)
                        Thread.sleep(delay);
                } catch(InterruptedException e) {
                }
                shipper.shipInspector(new InspectionClerk(recipient, id), session, retries, timeout, pduType, oid);
                synchronized(OrderWorker.this) {
                    scheduled--;
                }
            }
        };
        t.setDaemon(true);
        t.start();
    }

    public synchronized boolean isFinished() {
        return scheduled == 0;
    }
}
