package lucent.launch;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Stand-in for the launcher that hosts LApplets, and the host's part in starting a program:
 * {@code java lucent.launch.Launcher <applet class> key=value ...} loads the class, hands it the
 * parameters (an LParameters for an LApplet, an AppletStub for any other applet), calls init and
 * start as the launcher or a browser does, and shows it in a frame.
 */
public class Launcher {
    public static ProgressListener nullListener = new ProgressListener() { };

    public Object load(String className, LParameters params) throws Exception {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    public boolean launch(LApplet applet, LParameters params, ProgressListener progress, StringBuffer errmsg) {
        return applet.init(this, params, progress, errmsg);
    }

    /** Ends an applet: stops and destroys it, and closes the frame that the host made for it. */
    public static void kill(LApplet applet) {
        applet.stop();
        applet.destroy();
        Window window = SwingUtilities.getWindowAncestor(applet);
        if (window instanceof JFrame && ((JFrame) window).getContentPane().getComponentCount() > 0
                && ((JFrame) window).getContentPane().getComponent(0) == applet)
            window.dispose();
    }

    public static void main(String[] args) throws Exception {
        final LParameters params = new LParameters();
        for (int i = 1; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            if (eq > 0)
                params.put(args[i].substring(0, eq), args[i].substring(eq + 1));
        }
        Object instance = new Launcher().load(args[0], params);
        JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent e) {
                System.exit(0);
            }
        });
        frame.getContentPane().setLayout(new BorderLayout());
        frame.getContentPane().add((java.awt.Component) instance, BorderLayout.CENTER);
        if (instance instanceof LApplet) {
            LApplet applet = (LApplet) instance;
            StringBuffer err = new StringBuffer();
            if (!new Launcher().launch(applet, params, nullListener, err)) {
                System.err.println("Launch failed: " + err);
                System.exit(1);
            }
            frame.setTitle(applet.getTitle());
            frame.setSize(1000, 700);
            frame.setVisible(true);
            applet.start();
        } else {
            Applet applet = (Applet) instance;
            applet.setStub(stub(applet, params));
            frame.setTitle(args[0]);
            frame.setSize(1000, 700);
            frame.setVisible(true);
            applet.init();
            frame.validate();
            applet.start();
        }
    }

    public static AppletStub stub(final Applet applet, final LParameters params) throws Exception {
        final URL base = new File(".").getCanonicalFile().toURI().toURL();
        return new AppletStub() {
            public boolean isActive() {
                return true;
            }

            public URL getDocumentBase() {
                return base;
            }

            public URL getCodeBase() {
                return base;
            }

            public String getParameter(String name) {
                return params.getParameter(name);
            }

            public AppletContext getAppletContext() {
                return null;
            }

            public void appletResize(int width, int height) {
                applet.setSize(width, height);
            }
        };
    }
}
