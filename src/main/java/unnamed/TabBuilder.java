package unnamed;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import lucent.launch.LApplet;
import lucent.launch.LParameters;
import lucent.launch.Launcher;
import lucent.launch.ProgressListener;

/**
 * Builds the main container which holds all the views as tabs.
 */
public class TabBuilder
{

    /**
     * The main GUI display.
     */
    public JPanel panel = new JPanel();

    /**
     * The tabs container. All tabs added go here.
     */
    public JTabbedPane tabs = new JTabbedPane();

    /**
     * The launcher used to launch apps.
     */
    public Launcher launcher = null;

    /**
     * The current tab selected by the user.
     */
    public LApplet currentApplet = null;

    /**
     * The list of launched apps currently open.
     */
    public Vector loadedApplets = new Vector();

    /**
     * The thread which loads the tabs.
     */
    public Thread builderThread = null;

    /**
     * The tab being added if buildTabs is in progress.
     */
    public LApplet pendingApplet = null;

    /**
     * Used to synchronized access to this object.
     */
    public Object lock = new Object();

    /**
     * Set when destroyAllTabs is called. Used to prevent further builds.
     */
    public boolean destroyed = false;

    /**
     * Builds the views as tabs on a separate thread and adds them to the main
     * container. Returns once the first tab is added or the thread finishes.
     * @param applets  The class names of the views to build.
     * @return true if at least one tab was created at the time of return
     */
    public boolean buildTabs(final String[] applets, final LParameters parameters, ProgressListener listener, final StringBuffer buffer)
    {
        panel.setLayout(new BorderLayout());

        panel.add(tabs, BorderLayout.CENTER);

        // A one-element array, so the builder thread can pass the result back to buildTabs.
        final boolean[] created = new boolean[1];
        created[0] = false;

        builderThread = new Thread()
        {
            public void run()
            {
                for (int i = 0; i < applets.length; i++)
                {
                    LApplet applet = null;
                    int start = buffer.length();

                    try
                    {
                        // A failure for one class name is logged, and building continues with the
                        // next name.
                        applet = createApplet(applets[i], parameters, launcher, buffer);
                    }
                    catch (Throwable e)
                    {
                        LogManager.getDefaultLog().error("Failed in: TabBuilder.buildTabs ", e);
                    }

                    if (LogManager.getDefaultLog().isDebugEnabled())
                    {
                        LogManager.getDefaultLog().debug("TAB IS " + applet);
                    }

                    if (applet == null)
                    {
                        LogManager.getDefaultLog().error("failed to create tab " + applets[i]);
                        // Appending a newline adds to the buffer, so the failure is also logged
                        // below.
                        buffer.append("\n");
                    }

                    if (buffer.length() > start)
                    {
                        LogManager.getDefaultLog().error("[error is: " + buffer.substring(start) + "]");
                    }

                    if (applet != null)
                    {
                        addTab(applet, parameters);
                        // created is set before notify, so buildTabs reads true when it wakes for
                        // the first tab.
                        created[0] = true;

                        synchronized (lock)
                        {
                            lock.notify();
                        }

                        // After a tab is added, the builder thread runs the rest of the loop at
                        // minimum priority.
                        builderThread.setPriority(Thread.MIN_PRIORITY);
                    }
                }

                synchronized (lock)
                {
                    // This final notify wakes buildTabs when no tab could be built.
                    lock.notify();
                }
            }
        };

        try
        {
            // The destroyed check and the thread start share the lock with destroyAllTabs, so no
            // build starts once destroyAllTabs has set the flag.
            synchronized (lock)
            {
                if (destroyed)
                {
                    return false;
                }

                // The thread is started while this thread holds lock, so its notify cannot run
                // before the wait below releases the lock.
                builderThread.start();

                //wait until thread completes (or gets far enough
                //to load the first applet).

                lock.wait();
            }
        }
        catch (Throwable e)
        {
            LogManager.getDefaultLog().error("Failed in: TabBuilder.buildTabs ", e);
        }

        // True once any tab has been added. The builder thread may still be adding more.
        return created[0];
    }

    public void addTab(LApplet applet, LParameters parameters)
    {
        //add the tab to the panel
        tabs.addTab(applet.getDescription(), applet);

        //force a repaint
        panel.repaint();

        //if current applet is to be activated
        if (applet.getClass().getName().equals(parameters.getParameter(ContainerApplet.selectTabParam)))
        {
            // Selects this tab when its applet's class name equals the value stored under
            // ContainerApplet.selectTabParam.
            tabs.setSelectedComponent(applet);
        }
    }

    /**
     * Destroys all tabs in the container, if any are loaded.
     */
    public void destroyAllTabs()
    {
        try
        {
            synchronized (lock)
            {
                destroyed = true;
            }

            //if the thread is loading tabs, then stop
            //it first to prevent any tabs from being added
            //while we kill tabs

            if (builderThread != null)
            {
                builderThread.stop();
            }

            //if this is set then a tab is being added
            //not in the tab collection yet so kill it too

            if (pendingApplet != null)
            {
                // pendingApplet is set between load and a successful launch, so this kills an
                // applet that is not yet in tabs.
                Launcher.kill(pendingApplet);
            }
        }
        catch (Throwable e)
        {
            LogManager.getDefaultLog().error("Failed in: TabBuilder.destroyAllTabs ", e);
        }

        // Tabs are killed here but not removed from tabs.
        for (int i = 0; i < tabs.getTabCount(); i++)
        {
            LApplet applet = ((LApplet) tabs.getComponentAt(i));

            Launcher.kill(applet);
        }

        if (LogManager.getDefaultLog().isDebugEnabled())
        {
            LogManager.getDefaultLog().debug("in destroyAllTabs ");
        }
    }
    public LApplet createApplet(String name, LParameters parameters, Launcher launcher, StringBuffer buffer)
    {
        LApplet applet = null;

        try
        {
            applet = (LApplet) launcher.load(name, parameters);
            // Recorded before launch, so destroyAllTabs can kill the applet while the launch is in
            // progress.
            pendingApplet = applet;

            if (!launcher.launch(applet, parameters, Launcher.nullListener, buffer))
            {
                // launch receives buffer for its error text, and a false result returns null.
                return null;
            }
        }
        catch (Throwable e)
        {
            LogManager.getDefaultLog().error("Failed in: TabBuilder.createNewApp ", e);
            // The exception text goes into buffer, so the builder thread logs it.
            buffer.append(e.toString());
            return null;
        }

        // Only applets that launched successfully are recorded, and only then is pendingApplet
        // cleared.
        loadedApplets.addElement(applet);
        pendingApplet = null;
        return applet;
    }

    /**
     * Returns the main view panel.
     * @return the main panel
     */
    public JPanel getPanel()
    {
        return panel;
    }
    
    public ChangeListener createChangeListener(){
        return new ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
                if(LogManager.getDefaultLog().isDebugEnabled())
                {
                    LogManager.getDefaultLog().debug("SELECTED TAB CHANGED!!!");
                }
                
                if(currentApplet != null){
                    // The previous tab is stopped before the new one starts.
                    currentApplet.stop();
                }

                currentApplet = (LApplet) tabs.getSelectedComponent();
                // Adding the first tab makes JTabbedPane select it, which runs this listener and
                // starts that applet.
                currentApplet.start();
            }
        };
    }

    public TabBuilder(Launcher launcher)
    {
        this.launcher = launcher;
        
        // Registered before any tab exists, so the first selection is also seen.
        tabs.addChangeListener(createChangeListener());
    }
}
