/*
 * Callback for reporting a failure as an Exception.
 */
package unnamed;

public interface ErrorListener
{
    public void onError(Exception e);
}
