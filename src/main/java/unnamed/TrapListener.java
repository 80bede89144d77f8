/*
 * Receives each TrapPdu handed to it through trapReceived.
 */
package unnamed;

import java.util.EventListener;

public interface TrapListener extends EventListener
{
    public void trapReceived(
        TrapPdu trap);
}
