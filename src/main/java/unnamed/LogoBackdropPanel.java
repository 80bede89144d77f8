package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class LogoBackdropPanel extends JPanel
{
    public Image logo = null;

	public LogoBackdropPanel(Image logo, JComponent foreground)
	{
		// init from parent
		super();

        this.logo = logo;

		// create a border layout
		this.setLayout(new BorderLayout());

		// add the foreground component
		this.add(foreground, BorderLayout.CENTER);

        // reserve space for the in-paint() image results
        JPanel north = new JPanel();
        north.setOpaque(false);
        // The north strip reserves the logo height less 23 pixels, clamped at zero, so content
        // starts just below most of the logo.
        int h = this.logo.getHeight(null) - 23;
        if ( h < 0 ) h = 0;
        north.setPreferredSize(new Dimension(0, h));
        this.add(north, BorderLayout.NORTH);
	}

	public void paint(Graphics g)
	{
		super.paint(g);

        // The logo is right-aligned and drawn after the children, so it sits on top of them.
        int x = this.getWidth() - logo.getWidth(null);

        g.drawImage(logo, x, 0, null);
	}
}
