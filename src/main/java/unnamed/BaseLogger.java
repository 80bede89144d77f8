package unnamed;

import java.io.PrintStream;
import java.util.Date;
import java.util.Hashtable;

public abstract class BaseLogger implements ItemHandler
{
	/**
	 * Indexed by numeric level, 0 through 5.
	 */
	public static String[] levelNames = new String[6];

	static
	{
		levelNames[0] = "NONE";
		levelNames[1] = "ERROR";
		levelNames[2] = "WARNING";
		levelNames[3] = "INFO";
		levelNames[4] = "DEBUG";
		levelNames[5] = "TRACE";
	};


	public static long messageCount = 0;
	public static Date startTime = new Date();


	public int mode = 0;				// not using the mode currently
	public int level = 2;
	public PrintStream out = System.out;

	public Hashtable levelsByName;

	/**
	 * Each level is registered under its digit, letter and full name, so "2", "w" and "warn" all
	 * map to 2.
	 */
	public BaseLogger()
	{
		int n = 6;
		String[] compact = {"0", "1", "2", "3", "4", "5"};
		String[] letters = {"n", "e", "w", "i", "d", "t"};
		String[] full = {"none", "error", "warn", "info", "debug", "trace"};
		Integer value = null;

		levelsByName = new Hashtable(n * 4);

		for ( int i = 0; i < n; i++ )
		{		// get the name level
			value = new Integer(i);

			levelsByName.put(compact[i], value);
			levelsByName.put(letters[i], value);
			levelsByName.put(full[i], value);
		}		// get the name level

		// the trace property is only read when the host check fails
		if ( ! HostEnvironment.isKnownHost() )
		{
			String sl = System.getProperty("outback.trace");

			try
			{		// attempt to use to specify a level
				// no match exception will result for unknown values

				if ( sl != null )
				{
					// An unknown name gets null, whose unboxing throws. The catch then leaves
					// level at its default of 2.
					level = ((Integer)levelsByName.get(sl)).intValue();
					// level parsed successfully
					out.println("Trace level set to " + levelNames[this.level]);
				}
			} catch (Exception eTrace)
			{		// failed to parse level
				out.println("Invalid trace level '" + sl + "' - Setting to default (WARNING)");
			}
		}
	}

	public final synchronized boolean isSupported(int compareLevel)
	{
		// Lower numbers are more severe. A level is supported when it is at or below the
		// configured one.
		return compareLevel <= level;
	}

	/**
	 * Each item event maps to a fixed level: insert 1, remove 2, update 3, select 4, clear 5.
	 */
	public final void insertItem(Object item)
	{
		log(1, item);
	}

	public final void removeItem(Object item)
	{
		log(2, item);
	}

	public final void selectItem(Object item)
	{
		log(4, item);
	}

	public final void updateItem(Object item)
	{
		log(3, item);
	}

	public final void clearItem(Object item)
	{
		log(5, item);
	}

	public abstract void log(int itemEvent, Object item);
}
