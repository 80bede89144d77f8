/*
 * Callback taking a session's security result and any exception.
 */
package unnamed;

public interface SessionCallback
{
    void onComplete(SecurityInfo2 sec, Exception ex);
}
