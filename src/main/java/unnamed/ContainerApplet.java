/*
 * Hosts a set of tabs named by a '+'-separated parameter inside a ModuleLauncher view, and handles
 * the exit message that closes it. createTabList turns the parameter into a NameProvider,
 * closeContainer lets a hosted applet ask its container to exit, and messageReceived carries out
 * that exit. The title comes from the Title parameter and otherwise from the string map.
 */
package unnamed;

import java.util.StringTokenizer;
import java.util.Vector;

import lucent.launch.LApplet;
import lucent.launch.LParameters;
import lucent.launch.Launcher;

/** Container applet hosting the tabs named in
* the 'Tabs' parameter, separated by '+'.
*
*/
public class ContainerApplet extends ManagerApplet {


    public static String selectTabParam = "SelectTab", tabsParam = "Tabs",
                            containerParam = "Container", exitParam = "Exit",
                            titleParam = "Title", containerTitleParam = "container_title";


    /**
     * Returns null with an error appended when Tabs is missing; empty tokens are skipped, so
     * "A++B" yields A and B, while "+" yields no names and a null result with no error.
     */
    public NameProvider createTabList(LParameters parameters, final StringBuffer err) {

        NameProvider names = null;
        String tabs = parameters.getParameter(tabsParam);
        if (tabs == null){
            err.append("Container: parameter 'Tabs' expected");
            return null;
        }
        final Vector vec = new Vector();
        StringTokenizer st = new StringTokenizer(tabs, "+");
        while(st.hasMoreTokens())
            vec.add(st.nextToken());
        if (!vec.isEmpty())
            names = new NameProvider() {
                public String[] getNames() {
                    return (String[]) vec.toArray(new String[0]);
                }
            };
        return names;
    }


    /**
     * When the parameters hold no Container entry the calling applet is killed itself; otherwise
     * the container gets the Exit message, which ContainerApplet.messageReceived answers by
     * killing the container.
     */
    public static void closeContainer(LApplet app, LParameters parameters) {
        LApplet container = (LApplet) parameters.get(containerParam);
        if (container == null)
            Launcher.kill(app);
        else {
            container.messageReceived(exitParam, null);
        }
    }


    public ViewController createView() {
        return new ModuleLauncher();
    }


    public void              messageReceived (Object source,Object info) {
        if (exitParam.equals(source))
            Launcher.kill(this);
    }


    public String    getDefaultTitle     () { return "Container"; }
    public String    getVersion          () { return ""; }
    public String    getDescription      () { return null; }

    public String getTitle() {
        String title = null;
        if(parameters != null)
            title = parameters.getParameter(titleParam);
        // parameters stays null until init succeeds, so before that the string map entry, or
        // "Container", is used.
        if(title == null)
            title = getStrings().getString(containerTitleParam, getDefaultTitle());
        return title;
    }

    
}
