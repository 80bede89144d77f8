/*
 * Pairs an engine id with a TimeInfo, delegates every time query to it, and compares ids by
 * content; serializing it also requires the wrapped TimeInfo to be serializable.
 */
package unnamed;

import java.io.Serializable;

public class EngineTimeSnapshot implements TimeInfo, Serializable
{
	private byte[]			engineId;
	private TimeInfo		timeInfo;

	public boolean matchesEngineId(byte[] compare)
	{
		// Two nulls match and a single null never matches; otherwise the lengths and then every
		// byte must be equal.
		if (compare == null && engineId == null)
			return true;
		else if (compare != null && engineId == null || compare == null && engineId != null)
			return false;
		else
		{
			if (compare.length == engineId.length)
			{
				for (int nTest = 0; nTest < compare.length; nTest++)
				{
					if (compare[nTest] != engineId[nTest])
					{
						return false;
					}
				}
				return true;
			}
			else
			{
				return false;
			}
		}
	}

	/**
	 * Returns the array the constructor stored, so changes made by a caller show here.
	 */
	public byte[] getEngineId()
	{
		return engineId;
	}

	public EngineTimeSnapshot(byte[] engineId, TimeInfo timeInfo)
	{
		this.engineId = engineId;
		this.timeInfo = timeInfo;
	}

	public int getSecondsHigh()
	{
		return timeInfo.getSecondsHigh();
	}
	
	public int getSecondsLow()
	{
		return timeInfo.getSecondsLow();
	}
	
	public Pair getCurrentTime()
	{
		return timeInfo.getCurrentTime();
	}
	
	public boolean isTimeValid(int high, int low)
	{
		return timeInfo.isTimeValid(high, low);
	}
}
