/*
 * Process-wide clock origin held by a lazily created singleton; resetClock moves the origin to the
 * current time.
 */
package unnamed;

import java.util.Date;

public class TimeTicks
{
	private static TimeTicks	instance;
	private Date				resetDate;

	private static synchronized TimeTicks getInstance()
	{
		if (instance == null) instance = new TimeTicks();
		return instance;
	}

	private TimeTicks()
	{
		reset();
	}

	public synchronized void reset()
	{
		resetDate = new Date();
	}

	private Date getResetDate()
	{
		return resetDate;
	}

	public static void resetClock()
	{
		getInstance().reset();
	}

	public static Date getClockDate()
	{
		return getInstance().getResetDate();
	}

	public static long getElapsedTicks()
	{
		// Milliseconds since the origin divided by 10, giving hundredths of a second: 2,345 ms
		// gives 234.
		long divisor = 10, numerator = new Date().getTime() - TimeTicks.getClockDate().getTime();
		return numerator / divisor;
	}
}
