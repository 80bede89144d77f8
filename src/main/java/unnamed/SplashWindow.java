/*
 * Borderless AWT window showing an image above a status text field, sized to its preferred size
 * and centred on the screen, with a dark grey two-pixel frame drawn around its edge. Showing it
 * also brings it to the front.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTextField;

import lucent.util.ViewUtils;

public class SplashWindow extends Window
{
	public JTextField statusField = new JTextField();
	public Frame ownerFrame = new Frame();

	public SplashWindow(String imageFileName, String title)
	{
		// The owner is a new frame carrying the title; getOwnerFrame returns it.
		super(new Frame(title));

		this.setLayout(new BorderLayout());

		ImageIcon icon = new ImageIcon(ViewUtils.getImage(imageFileName));
		add(new JLabel(icon), BorderLayout.CENTER);
		add(statusField, BorderLayout.SOUTH);

		Dimension splashDim = Toolkit.getDefaultToolkit().getScreenSize();
		// Preferred size is taken after both children are added, so it fits the image and the
		// status field; e.g. a 1280x1024 screen and a 400x300 window give location 440, 362.
		Dimension prefDim = getPreferredSize();
		setSize(prefDim);

		int x = (splashDim.width - prefDim.width) / 2;
		int y = (splashDim.height - prefDim.height) / 2;
		setLocation(x, y);
		
		prefDim.height = 10;
		prefDim.width = 10;

		toFront();
	}

	public void paint(Graphics g)
	{
		super.paint(g);
		Dimension d = getSize();
		g.setColor(Color.darkGray);
		g.drawRect(0, 0, d.width - 1, d.height - 1);
		g.drawRect(1, 1, d.width - 3, d.height - 3);
	}

	/**
	 * Two-pixel insets keep the children clear of the two rectangles drawn in paint.
	 */
	public Insets getInsets()
	{
		return new Insets(2, 2, 2, 2);
	}

	public JTextField getStatusField()
	{
		return statusField;
	}

	public Frame getOwnerFrame()
	{
		return (Frame) getOwner();
	}

	public void setVisible(boolean val)
	{
		super.setVisible(val);

		if (val)
			toFront();
	}
}
