/*
 * Splits seconds into a high and a low part in base 2^31. It checks a remote pair against the
 * seconds elapsed since the clock reset date captured at construction, allowing 150 seconds of
 * drift in the low part.
 */
package unnamed;

import java.util.Date;

public class EngineTime implements TimeInfo
{
	private int				secondsHigh;
	private int				secondsLow;
	private Date			startDate = TimeTicks.getClockDate();

	public int getSecondsHigh()
	{
		return secondsHigh;
	}
	
	public int getSecondsLow()
	{
		return secondsLow;
	}
	
	public EngineTime()
	{
		long seconds = startDate.getTime() / 1000;
		if (seconds < 0)
		{
			secondsHigh = Integer.MAX_VALUE;
			secondsLow = 0;
		}
		else
		{
			// Example: 3,000,000,000 seconds gives high 1 and low 852,516,352.
			secondsHigh = (int)(seconds / ((long)Integer.MAX_VALUE + 1));
			secondsLow = (int)(seconds % ((long)Integer.MAX_VALUE + 1));
		}
	}
	
	public Pair getCurrentTime()
	{
		// Whole seconds elapsed since startDate, not absolute time; a later TimeTicks.resetClock
		// stores a new Date and leaves this one unchanged.
		long seconds = (new Date().getTime() / 1000) - (startDate.getTime() / 1000);
		int high;
		int low;
		
		// if secondsHigh has already hit 0x7FFFFFFF or the elapsed
		// time is negative, we have overflowed
		if ((secondsHigh == 0x7FFFFFFF) || seconds < 0)
		{
			high = 0x7FFFFFFF; low = 0;
		}
		else
		{
			high = (int)(seconds / ((long)Integer.MAX_VALUE + 1));
			low = (int)(seconds % ((long)Integer.MAX_VALUE + 1));
		}

		Integer iHigh = new Integer(high);
		Integer iLow = new Integer(low);
		
		return new Pair(iHigh, iLow);
	}
	
	public boolean isTimeValid(int high, int low)
	{
		boolean bReturn = true;
		
		Pair pairTime = getCurrentTime();
		Integer expectHigh = (Integer)pairTime.first;
		Integer expectLow = (Integer)pairTime.second;
			
		// Example: with a matching high part and an expected low of 1000, lows from 850 through
		// 1150 are accepted.
		if (expectHigh.intValue() == Integer.MAX_VALUE
			|| expectHigh.intValue() != high
			|| low > expectLow.intValue() + 150
			|| low < expectLow.intValue() - 150)
		{
			bReturn = false;
		}
	
		return bReturn;
	}

}
