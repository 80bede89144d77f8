package unnamed;

import lucent.launch.LParameters;
import lucent.launch.ProgressListener;

/**
   This class encapsulates the applet's panel as well as the containment of tabs.
   Provides a call-back interface used for integration into the launch framework.
 */
public class ModuleLauncher implements ViewController
{
    public LParameters parameters;
    public ViewComponents handle;
    public TabBuilder container;
    /**
     * The first start() call is swallowed; only later calls reach the current tab.
     */
    public boolean startPending = true;
  
  /**
     Called when activating this plug-in.
     @param applet  A reference to the applet that ultimately contains this abstraction.
     @param parameters  The name/value parameters passed from the command line.
     @param progress  A call-back interface for providing PROGRESS feedback to the WaitDialog.
     @param errMessage  A list of any pertinant messages to the user in the WaitDialog in case of any error. 
     @return Boolean 'true' if the tabs were built, 'false' if not.
   */
  public boolean execute(ManagerApplet applet, LParameters parameters, ProgressListener progress, StringBuffer errMessage)
  {
    this.parameters = parameters;
    this.parameters.put(ContainerApplet.containerParam, applet);
    
    NameProvider provider = ((ContainerApplet)applet).createTabList(this.parameters, errMessage);
    if (provider == null) return false; // error occured
    // Any Throwable during tab building is logged and reported as false. handle then stays null,
    // and getView returns null.
    try {
      container = new TabBuilder(applet.getLauncher());
      boolean result = container.buildTabs(provider.getNames(), this.parameters, progress, errMessage);
      handle = new LogoBackdrop(container.getPanel());
      return result;
    }
    catch (Throwable ex) {
      LogManager.getDefaultLog().error("Failed initializing: " + ex.getMessage());
      return false;
    }
  }

  /** 
     Returns the visual representation of this panel.
     @return the container's implementation of the ViewComponents interface.
   */
  public ViewComponents getView()
  {
    return handle;
  }

  /**
     Forwards the call to the current tab.
   */
  public void start()
  {
    if (startPending) {
      startPending = false; // reset flag but do not stop the initial one
      return;
    }
    try {
    
      // Failures here are ignored, including a null container or currentApplet when execute did
      // not finish.
      container.currentApplet.start();
    }
    catch (Throwable ex) {
    
    }
  }

  /**
     Forwards the call to the current tab.
   */
  public void stop()
  {
    try {
      container.currentApplet.stop();
    }
    catch (Throwable ex) {
    }
  }

  /**
     Forwards the call to each applet our tab container dealt with.
   */
  public void close()
  {
    if (LogManager.getDefaultLog().isDebugEnabled()) {
      LogManager.getDefaultLog().debug("killing container !!!!"+container);
    }
   
    // container is null if execute stopped before building tabs.
    if (container != null){
    
	   container.destroyAllTabs();
	 }
  }
}
