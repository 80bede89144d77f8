/*
 * Paints a fixed-size panel with no layout manager: the image at the origin, then text labels in
 * the order added, then child components on top. Labels are drawn in black with text antialiasing,
 * and the hints map is built once and reused.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.RenderingHints;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.JPanel;

public class SplashPanel extends JPanel {

    public class LabelText {
        public String text;
        public Font font;
        public Point location;
    }

    public Image image;
    public Vector labels = new Vector();
    public Map renderingHints = null;

    public SplashPanel(Image splash) {
        image = splash;
        setLayout(null);
        // Sizes come from the image, so it must already report its dimensions; an image still
        // loading reports -1.
        Dimension d = new Dimension(image.getWidth(null), image.getHeight(null));
        setPreferredSize(d);
        setSize(d);
    }

    public void addLabel(String text, Point location, Font font) {
            LabelText l = new LabelText();
            l.text = text;
            l.location = location;
            l.font = font;
            labels.add(l);
        }

    public void addComponentAt(Component c,int x,int y){
            // With a null layout nothing sizes or places children, so each one gets its preferred
            // size and the given position here.
            c.setSize(c.getPreferredSize());
            c.setLocation(x,y);
            add(c,null);
    }

    public void paint(Graphics g) {
        drawBackground(g);
        for (Iterator di = labels.iterator(); di.hasNext();)
            drawLabel(g, (LabelText)di.next());

        // Children are painted last so they sit above the labels.
        paintChildren(g);
    }

    public void drawBackground(Graphics g) {
        g.drawImage(image, 0, 0, image.getWidth(null), image.getHeight(null),null);
    }

    public Map getRenderingHints() {
        if (renderingHints == null)
        {
            renderingHints = new HashMap();
            renderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        }
        return renderingHints;
    }


    public void drawLabel(Graphics g, LabelText text) {
        Graphics2D g2d = (Graphics2D) g;
        RenderingHints hints = g2d.getRenderingHints();
        // The caller's hints are saved and put back after drawing, so antialiasing does not carry
        // over to later painting.
        g2d.setRenderingHints(getRenderingHints());
        g2d.setFont(text.font);
        g2d.setColor(Color.black);
        g2d.drawString(text.text, (int)text.location.getX(), (int)text.location.getY());        
        g2d.setRenderingHints(hints);
    }
}
