package lucent.launch;

import java.awt.Image;
import javax.swing.JApplet;

/** Stand-in for the launcher's applet base: a JApplet that the launcher inits with its parameters. */
public abstract class LApplet extends JApplet {
    public abstract boolean init(Launcher launcher, LParameters params, ProgressListener progress, StringBuffer errmsg);

    public void start() {
    }

    public void stop() {
    }

    public void destroy() {
    }

    public String getTitle() {
        return getClass().getName();
    }

    public String getDescription() {
        return getTitle();
    }

    public Image getSplashImage() {
        return null;
    }

    public void messageReceived(Object source, Object info) {
    }

    /** As add and remove do, acts on the content pane, so the root pane stays. */
    public void removeAll() {
        getContentPane().removeAll();
    }
}
