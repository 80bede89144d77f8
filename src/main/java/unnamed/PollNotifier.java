/*
 * Runs a background thread that queues poll events and hands each one, in arrival order, to the
 * shared listener vector as ResultListener callbacks. enqueue adds under this object's monitor and
 * wakes the thread. run sleeps while the queue is empty, then drains it through dispatchPending.
 * shutdown interrupts the thread before setting the stop flag.
 */
package unnamed;

import java.util.Vector;

public class PollNotifier extends Thread {
  public boolean lastState;

  private Vector pending = new Vector();

  public Vector listeners;
  private boolean stopped = false;

  public PollNotifier(Vector listeners, boolean initialState) {
    setName("Poller notifier"+this);
    this.listeners = listeners;
    this.lastState = initialState;
  }

  public void shutdown() {
    interrupt();
    stopped = true;
  }

  public void enqueue(PollEvent event) {
    synchronized(this) {
      pending.addElement(event);
      notify();
    }
  }

  public void run() {
    while(!stopped) {
      try {
        synchronized(this) {
          if (pending.isEmpty()) {
            if (stopped) return;
            // A notify from enqueue ends this wait. An interrupt from shutdown makes wait throw,
            // and the handler below ends the thread.
            wait();
            if (stopped) return;
          }
        }
        dispatchPending();
      }
      catch (InterruptedException ie) {
        return;
      }
      catch (Exception seriousException) {
        // Any other failure is printed and the loop goes on, so one bad dispatch does not stop
        // later events.
        seriousException.printStackTrace();
      }
    }
  }

  public void dispatchPending() {
    while(true) {
      PollEvent event;
      synchronized(this) {
        if (pending.isEmpty()) {
          return;
        }
        event = (PollEvent) pending.elementAt(0);
        pending.removeElementAt(0);
        // Only the dequeue and the lastState update hold the lock, so enqueue is not blocked while
        // listeners run.
        lastState = event.state;
      }

      // listeners are notified from last to first
      int size = listeners.size();
      // size is read once per event. An exception from one listener is printed and delivery moves
      // on to the next listener.
      for (int i = 0; i < size; i++) {
        try {
          ((ResultListener) listeners.elementAt(size-i-1)).onResult(lastState, event.value);
        }
        catch (Exception onResultException) {
          System.err.println("An exception occured in newDataArrived");
          System.err.println("--------------------------------------");
          onResultException.printStackTrace();
        }
      }
    }
  }
}
