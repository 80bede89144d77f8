package unnamed;

/**
 * Interface à d'éventuels receveurs de changements d'état
 */
public interface StatusListener
{
	/**
	 * Called with the new state. MonitorPanel reads every argument except errorCount.
	 */
	public void onStatusChanged(boolean iconFlag, boolean statusFlag, String statusText, int entryCount, int errorCount);
}
