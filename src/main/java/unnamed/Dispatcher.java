package unnamed;

import java.util.Vector;

/**
 * A queue with its own thread: each enqueued object is handed to dispatch in order.
 */
public abstract class Dispatcher extends Thread {
    private Vector queue = new Vector();

    public Dispatcher() {
        setDaemon(true);
    }

    public abstract void dispatch(Object item);

    public void enqueue(Object item) {
        synchronized(queue) {
            queue.addElement(item);
            queue.notify();
        }
    }

    public void run() {
        while(true) {
            Object item;
            synchronized(queue) {
                while(queue.isEmpty()) {
                    try {
                        queue.wait();
                    } catch(InterruptedException e) {
                        return;
                    }
                }
                item = queue.remove(0);
            }
            try {
                dispatch(item);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
}
