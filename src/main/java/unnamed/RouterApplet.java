/*
 * Starts the routing manager view from applet parameters and exposes its panel and menu bar as a
 * cell editor. validate and startWithRouter read the RMI address into a static field, build a
 * RouterManagerPanel, resolve the help locations and call startHelp, writing failure text into
 * errMsg; startWithRouter also passes defaults, a RouterManager and a router name. startLearning
 * then relearns the routing configuration on a background thread and refreshes the tree.
 */
package unnamed;

import java.util.Collection;

import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JTextField;

import lucent.util.ViewUtils;

import rm.RouterManager;

public class RouterApplet implements InputValidator, CellEditor2 {

    /**
     * Static, so it is shared by all instances and overwritten by each start call.
     */
    public static String rmiAddress = null;
    /**
     * Null until validate or startWithRouter creates it; getPanel, getMenuBar and startLearning
     * depend on it.
     */
    public RouterManagerPanel routeFrame;
	/**
	 * Cleared after the first learning run; while it is set, a failed learn is not retried or
	 * reported.
	 */
	public boolean initialLoad = true;

    /**
     * The applet must be a RoutingManagerApplet; otherwise the cast throws and, like any Throwable
     * here, is printed and appended to errMsg. A missing HelpPath falls back to a fixed path.
     */
    public boolean validate(AppParams params, BootApplet applet, JTextField
                            rmiAddressField, StringBuffer errMsg) {
        boolean learned = false;
        try {
            System.out.println ("The params class is " +
                                params.getClass());
            rmiAddress = params.getParameter("RMIAddress");
            System.out.println ("Got the RMIAddress...");
            System.out.println("About to create a new RouteFrame...");
            routeFrame = new RouterManagerPanel((RoutingManagerApplet) applet);
            System.out.println("Created.");

//      Get the HelpFileBase parameter.
        String helpFileBase = params.getParameter("HelpFileBase");
        String helpCodeBase = params.getParameter("HelpCodeBase");
        System.out.println("About to start the app...");

        // Fall back to the default help path
        String helpPath = params.getParameter ("HelpPath");
        if (helpPath == null) {
            helpPath = "help/p330/p330.hs";
        }
        learned = routeFrame.startHelp(params.getParameters(),
                             helpFileBase,
                             helpCodeBase,
                             helpPath,
                             rmiAddressField,
                             null,
                             null,
                             null
                             );

        System.out.println("Started....");
        } catch (Throwable t) {
            t.printStackTrace();
            errMsg.append(t).append('\n');
        }
        // When learning fails or anything throws, learned stays false, so errMsg gets the timeout
        // text as well; after an exception it holds the exception line followed by that text.
        return learned || learnFailed(errMsg);
    }

    /** Reports a failed first learn of the device; always false. */
    public boolean learnFailed(StringBuffer errMsg) {
        if (errMsg != null)
            errMsg.append("A timeout occurred while trying to learn the routing configuration.");
        return false;
    }

    /**
     * Same sequence as validate, but hands defaultParams, intManager and aRouterName to startHelp
     * instead of nulls.
     */
    public boolean startWithRouter(AppParams params, BootApplet applet,
                            JTextField rmiAddressField, StringBuffer errMsg,
                            Collection defaultParams,
                            RouterManager intManager, String aRouterName) {
        boolean learned = false;
        try {
            System.out.println ("The params class is " +
                                params.getClass());
            rmiAddress = params.getParameter("RMIAddress");
            System.out.println ("Got the RMIAddress...");
            System.out.println("About to create a new RouteFrame...");
            routeFrame = new RouterManagerPanel((RoutingManagerApplet) applet);
            System.out.println("Created.");

            //      Get the HelpFileBase parameter.
            String helpFileBase = params.getParameter("HelpFileBase");
            String helpCodeBase = params.getParameter("HelpCodeBase");
            System.out.println("About to start the app...");

            // Fall back to the default help path
            String helpPath = params.getParameter ("HelpPath");
            if (helpPath == null) {
                helpPath = "help/p330/p330.hs";
            }
            learned = routeFrame.startHelp(params.getParameters(),
                                 helpFileBase,
                                 helpCodeBase,
                                 helpPath,
                                 rmiAddressField,
                                 defaultParams,
                                 intManager,
                                 aRouterName
                                 );

            System.out.println("Started....");
        } catch (Throwable t) {
            t.printStackTrace();
            errMsg.append(t).append('\n');
        }
        return learned || learnFailed(errMsg);
    }

    public void onActivate () {
    }

    public CellEditor2 getEditor()
    { return this; }

    public JPanel getPanel()
    { return routeFrame; }

    public JMenuBar getMenuBar()
    { return routeFrame.getMenuBar(); }

    public void clear()
    { }

    /**
     * Example: on the first call, a failed relearn is neither retried nor reported, and the tree
     * is refreshed anyway. On a later call, a failure is retried once; if the retry also fails,
     * the error is reported and the tree is left as it was.
     */
    public void startLearning() {
		System.out.println ("------------------start --------------- ");
		System.out.println ("elems = "+routeFrame.elements);
		Runnable runner = new Runnable(){
		    public void run() {
			// Learn the routing configuration in a background thread, retrying once
			if (!routeFrame.relearnElements() && !initialLoad)
			{System.out.println("Failed to learn Routing configuration");
			if (!routeFrame.relearnElements())
			{
			    ViewUtils.reportError("A timeout occurred while trying to learn the routing configuration.\n" +
						  "To refresh the display, switch to the \"Device Manager\" tab and then back to the \"Routing Manager\" tab. ");
			    return;}
			}
			if (initialLoad)
			    initialLoad = false;
			//... and populate a tree with them
			routeFrame.refreshTree();
		    }
		};
		Thread t = new Thread(runner);
		t.start();
    }


    public void onDestroy() {
    }
}
