/*
 * Callback receiving a success flag and the Poller it concerns.
 */
package unnamed;

public interface ResultListener
{
    void onResult(boolean success, Poller parent);
}
