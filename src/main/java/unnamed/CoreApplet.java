package unnamed;

import java.applet.AppletContext;

import javax.swing.JApplet;

/** Base applet class holding the session id and fallback parameter settings. */
public abstract class CoreApplet extends JApplet implements Runnable, ManagedApplet
{
	/** id of current session. */
	private long sessionId = 0L;

	private AppParams settings = new AppParams();

	public void destroy()
	{
		super.destroy();
	}

	public void init()
	{
		super.init();
	}

	public void start()
	{
		super.start();
	}

	public void stop()
	{
		super.stop();
	}

	public void run()
	{
		// The Runnable entry only calls start. Exceptions are printed, not rethrown.
		try {start();}
		catch (Exception e)	 {e.printStackTrace();}
	}

	public AppletContext getAppletContext()
	{
		return super.getAppletContext();
	}

	/** Returns the applet parameter, falling back to the stored settings. */
	public String getParameter(String name)
	{
		// Without an applet stub, super.getParameter throws. That failure, like a null result,
		// falls back to the stored settings.
		String v = null;

		try
		{
			v = super.getParameter(name);
		}
		catch (Exception e)
		{
		}
		
		if (v != null) {
			return v;
		}
                      
		return settings.getValue(name);
	}

	public void showStatus(String msg)
	{
		super.showStatus(msg);
	}

	/** Prints a message when the applet is finalized. */
	public void finalize() throws Throwable
	{
		System.out.println("\nDMApplet is finilized\n");
		super.finalize();
	}

	/** Sets the session id. */
	public void setSessionId(Long sessionId)
	{
		// Unboxing means a null id throws NullPointerException.
		this.sessionId = sessionId;
	}

	/** Gets the session id. */
	public long getSessionId()
	{
		return sessionId;
	}

	/**
	 * Saves a parameter/value pair in the settings.
	 */
	public void setSettingValue(String parameter, String value)
	{
		settings.setValue(parameter,value);
	}

	public void setSettings(AppParams settings)
	{
		this.settings = settings;
	}

	public AppParams getSettingValues()
	{
		return settings;
	}

	/** Ends the session if one is assigned, otherwise exits the VM. */
	public void shutdown()
	{
		// Only a positive session id is killed. Zero or a negative id exits the whole VM.
		if (getSessionId() > 0)
			ProcessManager.getInstance().kill(getSessionId());
		else
			System.exit(0);
	}
}
