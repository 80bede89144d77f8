/*
 * Writes each event within the configured level to a print stream, System.out by default, as one
 * line of time, message number, thread name and event text.
 */
package unnamed;

import java.io.PrintStream;

public class PrintStreamLogger extends BaseLogger
{
	public PrintStreamLogger(PrintStream out)
	{
		super();

		this.out = out;
	}

    public PrintStreamLogger()
    {
        this(System.out);
    }

	public final synchronized void log(int errorLevel, Object event)
	{
		// check params
		if ( this.level >= 0 )
		{		// enabled
			// Lower numbers are more severe: at the default level 2, only events of level 0 to 2
			// print.
			if ( errorLevel <= this.level )
			{		// report this error
				String s = null;
				long n = 0;
				synchronized( this.getClass() )
				{
					// The date and counter are static and shared by all loggers, so both are
					// updated together under one lock to keep each time paired with its number.
					BaseLogger.startTime.setTime(System.currentTimeMillis());
					s = BaseLogger.startTime.toString();
					n =  ++BaseLogger.messageCount;
				}

				if ( event != null )
				{
					// the event is not = null
					out.println(s + ", " + n + ", " +
							Thread.currentThread().getName() + ", " +
							event.toString());
				}
				else
				{		// null event
					out.println(s + ", " + n + ", " +
							Thread.currentThread().getName() + ", " +
							"UNKNOWN ERROR OR EXCEPTION");
				}
			}		// report this error
		}		// enabled
	}
}
