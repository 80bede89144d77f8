package unnamed;

import java.awt.Component;

import javax.swing.JOptionPane;

/** Boot applet with default settings hooks and a window title that includes the IP. */
public abstract class SettingsApplet extends BootApplet
{
	/** applet parameter key */
	public static String allowChangeIp = "AllowChangeIP";


	/** The parameters the application reads, looked up through getParameter. */
	public static String[] parameterNames = { "IP", "Port", "SNMPVersion", "Retries", "Timeout",
		"ContextEngineID", "ContextName", "ReadCommunity", "WriteCommunity", "UserName",
		"AuthProtocol", "AuthPassword", "PrivProtocol", "PrivPassword", "SecurityLevel",
		"WindowCaption", "RMIAddress", "HelpFileBase", "HelpCodeBase", "HelpPath", allowChangeIp };

	/**
	 * Settings for a new attempt: the defaults, with the IP asked from the user when AllowChangeIP
	 * is "true". Returning null (the user cancelled) makes connect treat the request as cancelled.
	 */
	public AppParams createSettings(Component parent) {
		AppParams s = createDefaultSettings();
		if ( "true".equals(s.getValue(allowChangeIp)) )
		{
			String ip = JOptionPane.showInputDialog(parent, "IP address:", s.getValue("IP"));
			if ( ip == null )
				return null;
			s.setValue("IP", ip.trim());
		}
		return s;
	}

	/**
	 * The settings the applet was handed (setSettings, setSettingValue), overlaid with its applet
	 * parameters.
	 */
	public AppParams createDefaultSettings() {
		AppParams s = new AppParams(getSettingValues().getParameters());
		for (int i = 0; i < parameterNames.length; i++)
		{
			String v = getParameter(parameterNames[i]);
			if ( v != null )
				s.setValue(parameterNames[i], v);
		}
		return s;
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
