package unnamed;

import java.io.Serializable;
import java.util.Date;

/**
 * Two-part seconds value that advances by wall-clock seconds since it was last set.
 */
public class RolloverCounter implements TimeInfo, Serializable
  {
  private Date lastSet;

  private int highValue;
  private int lowValue;

  private void setValues(int h, int l)
    {
    highValue = h;
    lowValue = l;
    lastSet = new Date(); // Current time
    }

  public RolloverCounter(int h, int l)
    {
    setValues(h,l);
    }

  public int getSecondsHigh() { return highValue; }
  public int getSecondsLow() { return lowValue; }



  public Pair getCurrentTime()
    {
    Date d = new Date();
    long currentTime = (d.getTime() / 1000);
    long lastTime = lastSet.getTime() / 1000;
    long offset = currentTime - lastTime;
    int h;
    int l;

    // A maxed or negative high part, or a clock set back, yields the invalid marker (MAX_VALUE,
    // 0).
    if((highValue == Integer.MAX_VALUE) || (highValue < 0) || (offset <0))
      {
      h = Integer.MAX_VALUE;
      l = 0;
      }
    else
      {
      long newLowValue = lowValue + offset;
      if((highValue + (newLowValue/2147483648L)) >= 2147483647L)
        {
        h = Integer.MAX_VALUE;
        l = 0;
        }
      else
        {
        // The low part wraps at 2^31: low 2147483600 plus 100 s gives high + 1 and low 52.
        h = highValue + (int)(newLowValue/2147483648L);
        l = (int)(newLowValue % 2147483648L);
        }
      }

    Integer hI = new Integer(h);
    Integer lI = new Integer(l);
    Pair result = new Pair(hI,lI);
    return result;
    }

  /**
   * Rejects a saturated counter, a lower high part, or a low part more than 150 behind. Only a
   * valid, newer time is stored.
   */
  public boolean isTimeValid(int h, int l)
    {
    boolean result = true;
    Pair currentTimeValues = getCurrentTime();
    Integer currentHigh = (Integer) currentTimeValues.first;
    Integer currentLow = (Integer) currentTimeValues.second;
    if(currentHigh.intValue() == Integer.MAX_VALUE)
      {
      result = false;
      }

    if(!(h < currentHigh.intValue()))
      {
      if(h == currentHigh.intValue())
        {
        // a reply may lag the local time by at most 150 seconds
        if(l < currentLow.intValue() - 150)
          {
          result = false;
          }
        }
      }
    else
      {
      result = false;
      }

    // only a valid, newer time moves the local notion of the engine time
    if(result && (h > currentHigh.intValue() || l > currentLow.intValue()))
      setValues(h,l);

    return result;
    }

  }
