package unnamed;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import lucent.util.ViewUtils;

public class HelpManager {
    private HelpSet helpSet = null;
    private HelpBroker helpBroker;
    private Cursor helpCursor;
    private Hashtable helpIds = new Hashtable();

    private int unavailableState = 1;
    private int loadingState = 2;
    private int readyState = 3;
    private volatile int state = loadingState;


    private MouseListener glassPaneListener = new MouseAdapter() {
        public void mousePressed(MouseEvent e) {
            if (ViewUtils.getRootPane().getGlassPane().getCursor() !=
                    getHelpCursor(HelpManager.this)) {
                return;
            }
            System.out.println("glass pane caught: "+e);
            ViewUtils.getRootPane().getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            ViewUtils.getRootPane().getGlassPane().setVisible(false);
            ViewUtils.getRootPane().getGlassPane().removeMouseListener(this);

            Component c = SwingUtilities.getDeepestComponentAt(
                    ViewUtils.getRootPane(), e.getPoint().x,
                    e.getPoint().y);
            System.out.println(
                    "The component on which help is requested is "+c);
                HelpBroker helpbroker = getHelpBroker(HelpManager.this);

            new CSH.DisplayHelpFromSource(helpbroker).
                actionPerformed(
                        new ActionEvent(c, e.getID(), null));
        }
    };

    private ActionListener helpButtonListener = new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
            if (getState(HelpManager.this) == getUnavailableState(HelpManager.this)) {
                showUnavailable(HelpManager.this);
                return;
            } else if (getState(HelpManager.this) == getLoadingState(HelpManager.this)) {
                showLoading(HelpManager.this);
                return;
            }
            System.out.println("HelpButton was pressed!");
            ViewUtils.getRootPane().getGlassPane().setCursor(getHelpCursor(HelpManager.this));
            ViewUtils.getRootPane().getGlassPane().setVisible(true);
            ViewUtils.getRootPane().getGlassPane().addMouseListener(
                    getGlassPaneListener(HelpManager.this));
        }
    };

    private ActionListener menuItemListener = new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
            if (getState(HelpManager.this) == getUnavailableState(HelpManager.this)) {
                showUnavailable(HelpManager.this);
                return;
            } else if (getState(HelpManager.this) == getLoadingState(HelpManager.this)) {
                showLoading(HelpManager.this);
                return;
            }

            HelpBroker helpbroker = getHelpBroker(HelpManager.this);

            new CSH.DisplayHelpFromSource(helpbroker).actionPerformed(ae);            
        }
    };

    public HelpManager(String hsURL, String classpath, String hsName) {
        URL[] hu = parseUrls(hsURL);
        URL[] cu = parseUrls(classpath);
        loadHelpSetAsync(hu, cu, hsName);

    }

    public void showHelp(Component c) {
        if (state == unavailableState) {
            showUnavailableMessage();
        } else if (state == loadingState) {
            showLoadingMessage();
        } else {
            new CSH.DisplayHelpFromSource(helpBroker).actionPerformed(new ActionEvent(
                    c, ActionEvent.ACTION_PERFORMED, null));
        }
    }

    public void loadHelpSetAsync(final URL[] helpUrls, final URL[] classUrls,
                                 final String helpSetName) {
        state = loadingState;
        Thread t = new Thread() {
            public void run() {
                loadHelpSet(helpUrls, classUrls, helpSetName);
            }
        };
        t.start();
    }

    public static Class helpSetClass;

    public void loadHelpSet(URL[] helpUrls, URL[] classUrls,
                            String helpSetName) {
        ClassLoader cl;
        cl = ProcessManager.getClassLoader2();
        if (helpUrls != null) {
            ( (ExtensionClassLoader) cl).addUrls(helpUrls);
        }

        // Probes whether JavaHelp is available at all
        try {
            Class c = helpSetClass;
            if (c == null) {
                helpSetClass = c =
                    class$(
                        "javax.help.HelpSet");
            }
        } catch (Throwable t) {
            state = unavailableState;
            System.out.println("+++++++> Help System unavailable.");
            return;
        }
        try {
            java.net.URL hsURL = null;
            ClassLoader classLoader;
            if (classUrls == null) {
                classLoader = getClass().getClassLoader();
            } else {
                classLoader = new ExtensionClassLoader(classUrls,getClass().getClassLoader());
            }
            hsURL = HelpSet.findHelpSet(classLoader, helpSetName);
            helpSet = new HelpSet(classLoader, hsURL);
        } catch (ExceptionInInitializerError ex) {
            System.out.println("Initialization error : ");
            ex.getException().printStackTrace();
            state = unavailableState;
            return;
        } catch (Throwable t) {
            t.printStackTrace();
            System.out.println("\n*\n**\n***HelpSet not found\n***\n**\n*");
            state = unavailableState;
            return;
        }
        helpBroker = helpSet.createHelpBroker();
        helpBroker.getFont();
        helpBroker.initPresentation();
        helpBroker.setLocation(new Point(100,100));

        Object o1 = UIManager.get("HelpOnItemCursor");
        if (o1 == null) {
            helpCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
        } else {
            helpCursor = (Cursor) o1;
        }
        applyHelpIds();
        state = readyState;
    }

    private void applyHelpIds() {
        synchronized(helpIds) {
        Enumeration enumKeys = helpIds.keys();
        while (enumKeys.hasMoreElements()) {
            Component comp = (Component)enumKeys.nextElement();
            CSH.setHelpIDString(comp,(String)helpIds.get(comp));
        }
        }
    }

    public void setHelpId(Component comp, String id) {
        synchronized(helpIds) {
            try {
                CSH.setHelpIDString(comp,id);
            } catch (Throwable e) {
                helpIds.put(comp,id);
            }
        }
    }

    public void attachToMenuItem(JMenuItem button) {
        button.addActionListener(menuItemListener);
    }

    private void showUnavailableMessage() {
        ViewUtils.reportError(
                "Help files have not been installed or help server is not available.\nPlease refer to the User's Guide for details on installing these files.",
                true);
    }

    private void showLoadingMessage() {
        ViewUtils.reportError(
                "Help files are being loaded. Please try again later...", true);
    }

    private static URL[] parseUrls(String listString) {
        System.out.println("HELP URLS are " +listString);
        if (listString == null) {
            return null;
        }
        StringTokenizer sPile = new StringTokenizer(listString, ",");
        URL[] paramsArr = new URL[sPile.countTokens()];
        URL url = null;
        int ind = 0;
        String fileName;
        while (sPile.hasMoreTokens()) {
            fileName = sPile.nextToken();

            try {
                url = new URL(fileName);
            } catch (Exception e2) {
                url = null;
            }
            paramsArr[ind] = url;

            ++ind;
        }
        return paramsArr;
    }

    public static Class class$(String s) {
        Class cls;
        try {
            cls = Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError( (classnotfoundexception).
                                           getMessage());
        }
        return cls;
    }

    public static Cursor getHelpCursor(HelpManager m) { return m.helpCursor; }
    public static HelpBroker getHelpBroker(HelpManager m) { return m.helpBroker; }
    public static int getState(HelpManager m) { return m.state; }
    public static int getUnavailableState(HelpManager m) { return m.unavailableState; }
    public static void showUnavailable(HelpManager m) { m.showUnavailableMessage(); }
    public static int getLoadingState(HelpManager m) { return m.loadingState; }
    public static void showLoading(HelpManager m) { m.showLoadingMessage(); }
    public static MouseListener getGlassPaneListener(HelpManager m) { return m.glassPaneListener; }
}
