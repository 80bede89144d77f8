/*
 * Shows an undecorated dialog drawing a splash image, an optional version label and a Close button
 * that hides and disposes it. The static helpers find the parent's frame, build the dialog, add
 * the version text and centre it over the parent. setLocation records each position in lastX and
 * lastY, hide parks the window at 2000,2000, and show moves it back to the recorded spot.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JDialog;

import lucent.util.ViewUtils;

/** Displays a "splash" screen for an application with "About" information.
*/

public class SplashDialog extends JDialog {

    public JButton closeButton = new JButton("Close");
    /**
     * Used by showDefaultSplash; defaultSplash is a blank white image built once when the class
     * loads.
     */
    public static AppInfo defaultInfo = new AppInfo2();
    public static Image defaultSplash = createBlankImage();
    public int lastX = 0, lastY = 0;

    public SplashDialog(Image splash) {
        setUndecorated(true);
        setupContent(splash);
    }

    public SplashDialog(Window parent, Image splash) {
        // The parent is cast, so it must be a Frame; showSplash only passes the frame found for
        // its component.
        super((Frame)parent);
        setUndecorated(true);
        setupContent(splash);
    }


    public static void showSplash(Component parent, Image splash, String version) {
        Frame f = null;
        if (parent != null)
            f =ViewUtils.getFrame(parent);

        SplashDialog d;
        if (f != null)
            d = new SplashDialog(f, splash);
        else
            d = new SplashDialog(splash);

        // The version is drawn at (100, 320) in 16-point Dialog, with 320 as the text baseline.
        if (version != null)
            d.getSplashPanel().addLabel(version, d.getDefaultLocation(), d.getTextFont());

        d.showAt(parent);
    }


    public static void showSplashFor(Component parent, AppInfo info) {
        showSplash(parent, info.getSplashImage(), info.getVersion());
    }


    public static void showDefaultSplash(Component parent) {
        showSplashFor(parent, defaultInfo);
    }


    public void setLocation(int x, int y) {
        lastX = x;
        lastY = y;
        super.setLocation(x, y);
    }


    public void hide() {
        super.setLocation(2000,2000);
        super.hide();
    }


    public void show() {
        super.setLocation(lastX, lastY);
        super.show();
    }


    public void setupContent(Image splash) {
        // Missing images, or ones under 80 pixels tall, are replaced by the 500 by 360 blank,
        // which leaves room for the button and the label.
        if (splash == null || splash.getHeight(null) < 80) splash = defaultSplash;

        setContentPane(new SplashPanel(splash));
        // SplashPanel sizes itself in its constructor, so width and height are known before pack;
        // on the blank image the button lands at (420, 320).
        getSplashPanel().addComponentAt(closeButton, getSplashPanel().getWidth() - 80, getSplashPanel().getHeight() - 40);
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                hide();
                dispose();
            }
        });
        closeButton.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                // Any key pressed while the button has focus closes the dialog the same way a
                // click does.
                closeButton.doClick();
            }
        });
        pack();
    }


    public static Image createBlankImage() {
        // Tall enough for the version label at getDefaultLocation, on white.
        Image image = new BufferedImage(500, 360, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(Color.white);
        g.fillRect(0,0,image.getWidth(null),image.getHeight(null));
        return image;
    }


    public void showAt(Component parent) {
        if (parent != null)
        {
            setLocation(parent.getLocation());
            double w = 0, h = 0;
            // Example: a parent at (100, 100) sized 800 by 600 and a 500 by 360 dialog give (100 +
            // 400 - 250, 100 + 300 - 180) = (250, 220).
            Dimension us = getPreferredSize();
            Point dp = parent.getLocation();
            Dimension ps = parent.getSize();
            // centre the dialog over the parent
            setLocation((int)(dp.getX() + ps.getWidth()/2.0 - us.width /2), (int)(dp.getY() + ps.getHeight()/2.0- us.height /2));
        }
        // With no parent the dialog reappears at the last recorded position, which is (0, 0) if it
        // was never moved.
        show();
    }


    public SplashPanel getSplashPanel() { return (SplashPanel) getContentPane(); }
    public Font getTextFont() { return new Font("Dialog", Font.PLAIN, 16);}
    public Point getDefaultLocation() { return new Point(100, 320); }

}
