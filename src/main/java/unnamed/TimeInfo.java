/*
 * Time source split into high and low seconds, with a validity check.
 */
package unnamed;

public interface TimeInfo
{
	public int getSecondsHigh();
	public int getSecondsLow();

	public Pair getCurrentTime();
	public boolean isTimeValid(int high, int low);
}
