package unnamed;

import java.util.Map;

/** The value types the learn polls register their OIDs with (see Poller.addWithType). */
public class IDs
{
	/** Converted by the type the agent reports. */
	public static Integer defaultId = ErrorMessages.DEFAULT_INDEX;

	/** Kept as raw bytes (the element type list). */
	public static Integer elementId = ErrorMessages.RAW_TYPE;

	public static void load(Map settings)
	{
		defaultId = ErrorMessages.DEFAULT_INDEX;
		elementId = ErrorMessages.RAW_TYPE;
	}
}
