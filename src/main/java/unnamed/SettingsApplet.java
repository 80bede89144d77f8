package unnamed;

import java.awt.Component;

/** Boot applet with default settings hooks and a window title that includes the IP. */
public abstract class SettingsApplet extends BootApplet
{
	/** applet parameter key */
	public static String allowChangeIp = "AllowChangeIP";


	/**
	 * Returning null here makes connect treat the request as cancelled.
	 */
	public AppParams createSettings(Component parent) {
		//OPTIONAL - override if needed.
		return null;
	}

	public AppParams createDefaultSettings() {
		//OPTIONAL - override if needed.
		return null;
	}

	/**
	 * Appends " - " and the IP setting when present, otherwise returns the bare title.
	 */
	public String getWindowTitle() {
		AppParams s = getSettings();

		if ( s != null )
		{
			String ip = s.getValue("IP");
			if ( ip != null )
				return getTitle() + " - " + ip;
		}

		return getTitle();
	}
}
