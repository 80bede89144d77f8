package unnamed;

import java.util.Vector;

/**
 * When called from ChangeNotifier, this runs on the shared dispatcher thread. An exception is
 * printed, and later handlers still run.
 */
public interface ChangeHandler
{
    /**
     * Function called when node values have changed. It is called
     * asynchronously from a dispatcher queue.
     *
     * @param varBinds Var binds.
     * @param requestName Name of request that caused the change.
     * @param target Target the request happened on.
     */
    public void onChange(
        Vector varBinds,
        String requestName,
        Object target);
}
