package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import lucent.util.ViewUtils;

/**
 * Boots either inside the applet or in its own frame, then installs the validated controller's
 * content in the host.
 */
public abstract class BootApplet extends BaseApplet implements Bootable
{
	/** reference to the root container */
	private ContentHost host = null;

	/** reference to the controller (if any)  */
	private InputValidator controller = null;

	/** true if applet initialize called */
	private boolean initialized = false;

	/** reference to boot-applet settings */
	private AppParams m_settings = null;

	/** true if allowed to retry */
	private boolean allowRetry = true;

	/** true if the boot succeeded */
	private boolean booted = true;		// start off assuming success

	/** reference to the splash screen this will be used/taken down during boot process */
	private SplashWindow splash = null;

	/** Validates the parameters with a new controller and, on success,
		installs the controller's content in the host.
	*/
	public boolean connect(AppParams params, SplashWindow s, boolean retryAllowed)
	{
		// Without a splash there is no status field, so the validator receives null for it.
		JTextField status = (s != null) ? s.getStatusField() : null;

		// create the validator
		InputValidator validator = this.createController();

		boolean success = false;
		StringBuffer msgBuf = new StringBuffer();

		// decide on parent component
		Component owner = (Component)this.host;

		// Dialogs are parented to the splash when one is showing, otherwise to the host.
		if ( s != null )
		{		// splash window is parent
			owner = s;
		}		// splash window is parent

		try
		{
			// set default parameters if there are no explicitly specified params
			if ( params == null )
			{		// need to get defaults explicitly
				// Null params ask createSettings. A null result from it means cancelled, so no
				// error dialog is shown.
				if ( (params = this.createSettings(owner)) == null )
				{		// cancelled
					return false;
				}		// cancelled
			}		// need to get defaults explicitly

			// validate the inputs
			success = validator.validate(params, this, status, msgBuf);
		}
		catch (Throwable t)
		{
			// Any Throwable from settings or validation counts as failure. Its message, or its
			// bracketed toString when there is none, goes to the dialog.
			t.printStackTrace();

			msgBuf.append(
				(t.getMessage() != null) ? t.getMessage() :
					("[ " + t + " ]"));
		}

		if ( ! success )
		{		// validator indicates inputs are not sufficient
			// clear input from the user
			validator.clear();

			// show the error message
			if ( s != null )
			{		// show the owner frame
				s.getOwnerFrame().toFront();
			}		// show the owner frame

			// Without retry, the error is shown once and the boot fails.
			if ( ! retryAllowed )
			{
				JOptionPane.showMessageDialog(owner, msgBuf, this.getTitle(),
					JOptionPane.ERROR_MESSAGE);
				
				return false;
			}
			else
			{		// retry prompt
				// On OK, connect recurses with null params so createSettings prompts again. Cancel
				// returns false.
				if ( ViewUtils.showModalDialog(owner,
					new StringBuffer().append(msgBuf)
					.append("\n Do you wish to retry with new parameters ?").
					toString(),
					this.getTitle(), JOptionPane.OK_CANCEL_OPTION,
					JOptionPane.ERROR_MESSAGE) == JOptionPane.OK_OPTION )
				{		// ok option
					// recursively call this method with null params to force get default
					return this.connect(null, s, retryAllowed);
				}		// ok option
			}		// retry prompt

			return false;
		}
		else
		{		// succesful validation of user input
			// get the parameters
			this.m_settings = params;

			// keep a reference to the root pane in the ViewUtils
			ViewUtils.setRootPane(this.host.getRootPane());

			// clear the previous controller
			if ( this.controller != null )
			{
				this.controller.clear();
			}

			// set the new controller
			this.controller = validator;

			// Only a frame host gets a title. getWindowTitle may read m_settings, so it must run
			// after m_settings is assigned.
			if ( this.host instanceof JFrame )
			{		// set the title
				((JFrame)this.host).setTitle(this.getWindowTitle());
			}

			// Content pane and menu bar are installed before initialize. Then the panel and the
			// host are revalidated and repainted.
			CellEditor2 contentHost = this.controller.getEditor();

			// set the content pane
			this.host.setContentPane(contentHost.getPanel());

			// will the boot pane have a menu bar ?
			if ( contentHost.getMenuBar() != null )
			{
				// A null menu bar leaves the host's current bar untouched.
				this.host.setJMenuBar(contentHost.getMenuBar());
			}

			// initialize the boot pane
			contentHost.onActivate();
			contentHost.getPanel().validate();

			this.host.validate();
			this.host.repaint();
		}		// succesful validation of user input

		return true;
	}

	public void setAllowRetry(boolean allow)
	{
		this.allowRetry = allow;
	}

	/**
	 * AllowRetry is disabled only by exactly "false", and ShowInFrame is enabled only by exactly
	 * "true". Any other value keeps the default.
	 */
	public void init()
	{
		this.initialized = true;
		
		// get allow-retry setting
		String p = this.getParameter("AllowRetry");
		if ( (p != null) && (p.equals("false")) )
		{		// do not retry boot
			this.setAllowRetry(false);
		}		// do not retry boot

		// boot trace
		System.out.println("---------------------------\nAbout to boot " + this.getClass() + "\n------------------");

		// specify whether host is frame on applet
		if ( "true".equals(this.getParameter("ShowInFrame")) )
		{		// show in frame
			System.out.println("Will show in its own frame.\n");
			// Null default settings make connect prompt through createSettings.
			this.booted = this.runInFrame(this.createDefaultSettings());
		}		// show in frame
		else
		{		// boot in-applet
			System.out.println("Will be embedded in an applet/container.\n");
			// Embedded mode uses the applet itself as host and passes no splash, so dialogs are
			// parented to the applet.
			this.host = this;
			this.booted = this.connect(this.createDefaultSettings(), null,
				this.allowRetry);
		}		// boot in-applet
	}

	public void start()
	{
	}

	/**
	 * The frame is screen-wide and 720 high, clamped to the screen, e.g. 1280x720 at (0, 152) on a
	 * 1280x1024 screen. Null params give the splash a null title.
	 */
	private boolean runInFrame(AppParams params)
	{
			String title = null;
			if ( params != null )
			{
				title = params.getValue("WindowCaption");
			}
			splash = new SplashWindow(this.getSplashName(), title);
			splash.getStatusField().setText("Please wait...");
			splash.setVisible(true);

			JFrame frame = new MainFrame();
			// Closing the frame runs shutdown, which ends the session or exits the VM.
			frame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent event) {
					BootApplet.this.shutdown();
				}
				});
 
			Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension size = new Dimension(screen.width, 720);
			if ( size.height > screen.height)
				size.height = screen.height;
			if ( size.width > screen.width)
				size.width = screen.width;

			frame.setLocation((screen.width - size.width) / 2,
							  (screen.height - size.height) / 2);
			frame.setSize(size.width, size.height);
			this.host = (ContentHost)frame;

			// On a failed connect the frame is never shown, and the splash goes away.
			if ( ! this.connect(params, splash, this.allowRetry) )
			{
				splash.setVisible(false);
				splash.dispose();
				return false;
			}

			// The frame is shown before the splash goes away, so one window is always up.
			frame.show();
			splash.setVisible(false);
			splash.dispose();

			return true;
	}

	// implement these methods in the derived classes
	public abstract String getTitle();

	public abstract String getSplashName();

	/**
	 * Clearing errors are swallowed, including a null controller when connect never succeeded, so
	 * hiding and the base shutdown still run.
	 */
	public void shutdown()
	{
		try
		{		// clear the editors of this booter applet
			this.getController().clear();
		}		// clear the editors of this booter applet
		catch (Exception eClean)
		{		// ignored
			
		}		// ignored

		if ( this.splash != null )
		{		// hide the splash screen
			this.splash.setVisible(false);
		}		// hide the splash screen

		// check host environment
		if ( this.host instanceof JFrame )
		{		// hide as JFrame
			((JFrame)this.host).setVisible(false);
		}		// hide as JFrame

		// base class shutdown
		super.shutdown();
	}

	public InputValidator getController()
	{
		return this.controller;
	}

	public AppParams getSettings()
	{
		return this.m_settings;
	}

	// methods to be overridden
	public abstract InputValidator createController();

	public abstract AppParams createSettings(Component parent);

	public abstract AppParams createDefaultSettings();

	public String getWindowTitle()
	{
		return this.getTitle();
	}
}
