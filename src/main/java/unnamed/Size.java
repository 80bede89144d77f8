package unnamed;

import java.util.Vector;

/** A growable first-in first-out queue whose take waits for an entry. */
public class Size {
    private Vector items;

    public Size(int initialCapacity, int increment) {
        items = new Vector(initialCapacity, increment);
    }

    public synchronized void put(Object o) {
        items.addElement(o);
        notifyAll();
    }

    public synchronized Object take() {
        while(items.isEmpty()) {
            try {
                wait();
            } catch(InterruptedException e) {
                return null;
            }
        }
        return items.remove(0);
    }

    public synchronized int size() {
        return items.size();
    }
}
