/*
 * Base applet that installs a view controller chosen by a subclass and forwards the applet
 * lifecycle to it. init asks createView for a controller, lets it execute against the launcher
 * parameters, then swaps its panel and optional menu bar into the applet before closing the
 * previous controller. start, stop and destroy act on whichever controller was last installed, and
 * display strings come from a string map loaded at construction.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Image;

import lucent.launch.LApplet;
import lucent.launch.LParameters;
import lucent.launch.Launcher;
import lucent.launch.ProgressListener;
import lucent.util.StringLoader;
import lucent.util.ViewUtils;

public abstract class ManagerApplet extends LApplet implements AppInfo {

    public ViewController view = null;
    public Launcher launcher = null;
    public LParameters parameters = null;
    public StringLoader strings;


    public ManagerApplet() {
        // getStringMapName is called from the constructor, so an override runs before the
        // subclass's own field initializers.
        strings = new StringLoader(getStringMapName());
        setLayout(new BorderLayout());
    }

    public abstract ViewController createView();

    public boolean           init                (Launcher l, LParameters parameters,
                                                 ProgressListener info, StringBuffer err) {
        launcher = l;
        ViewController c = createView();
        // On failure nothing is replaced: the old view, UI and parameters stay, and false is
        // returned.
        if(!c.execute(this, parameters, info, err))
            return false;

        this.parameters = parameters;

        // UI
        removeAll();
        add(c.getView().getPanel(), BorderLayout.CENTER);
        if(c.getView().getMenuBar()!=null)
            add(c.getView().getMenuBar(), BorderLayout.NORTH);
        repaint();
        // The previous controller is closed only after the new panel is in place.
        if (view != null) view.close();

        view = c;
        return true;
    }

    public Launcher getLauncher() {
        return launcher;
    }

    /**
     * Each lifecycle call ignores any exception, including the one raised while view is still null
     * before a successful init.
     */
    public final void               start               () {
        try { view.start(); } catch (Exception e) { }
    }
    public final void                stop                () {
        try { view.stop(); } catch (Exception e) { }
    }
    public final void                destroy             () {
        try { view.close(); } catch (Exception e) { }
    }


    public String getStringMapName() {
        return "oem.map";
    }

    public String getTitle() { return strings.getString("app_title", "Manager"); }
    public String getDescription() { return strings.getString("app_description", "Manager"); }
    public Image getSplashImage() { return ViewUtils.getImage( strings.getString("app_splash", "splash.gif") ); }
    public String getVersion() { return strings.getString("app_version", "Version 0.0.0"); }

    public StringLoader getStrings() { return strings; }
}
