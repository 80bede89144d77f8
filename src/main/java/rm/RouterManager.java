/*
 * Hosts a router-management editor inside the launcher's applet lifecycle. The constructor creates
 * the shared RouterApplet state, and init passes it the launcher parameters, a VLAN collection and
 * an exit flag, then places the editor's menu bar and panel in a border layout. The later
 * lifecycle calls (start, stop, destroy and launch) each hand off to that state or to
 * ContainerApplet.
 */
package rm;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Image;
import java.util.Collection;

import lucent.launch.LApplet;
import lucent.launch.LParameters;
import lucent.launch.Launcher;
import lucent.launch.ProgressListener;

import unnamed.AppParams;
import unnamed.RouterApplet;
import unnamed.ContainerApplet;

/*
Applet for accessing a router creates all the stuff
    then lets the editor do the rest

*/

public class RouterManager extends LApplet {
    public RouterApplet state;

    public RouterManager()
        {
        state=new RouterApplet();
        }

    public LParameters params=null;


    public String getTitle()
        {
        return "Routing Manager";
        }

    public Image getSplashImage()
        {
        return null;
        }

    public boolean init(Launcher launcher, LParameters params, ProgressListener progress, StringBuffer errmsg)
        {
        // Kept for launch(), which passes it on; until init runs it stays null.
        this.params=params;


        AppParams p = new AppParams(params);
        Collection vl = (Collection)params.get("VLAN_COLLECTION");
        String allowExit = (String)params.get("AllowExit");

        // Errors come back through errmsg; returning false here skips the layout, so no editor
        // components are added.
        if(! state.startWithRouter(p, null, null, errmsg, vl, this, allowExit))
            {
            System.out.println("FAILED " + errmsg);
            return false;
            }

        ((Container) this).setLayout(new BorderLayout());
        ((Container) this).add(state.getEditor().getMenuBar(), BorderLayout.NORTH);
        ((Container) this).add(state.getEditor().getPanel(), BorderLayout.CENTER);


        return true;
        }

    public void start()
        {
	state.startLearning();
        }


    public void stop()
        {
	state.onDestroy();
        }

    public void destroy()
        {
	state.clear();
        }

    public void launch()
        {
        ContainerApplet.closeContainer(this,params);
        }

    }
