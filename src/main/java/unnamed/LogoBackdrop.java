/*
 * Wraps a given panel in a white LogoBackdropPanel that paints logo.gif at its top right, and
 * offers that backdrop as its panel with no menu bar.
 */
package unnamed;

import java.awt.Color;
import java.awt.Image;

import javax.swing.JMenuBar;
import javax.swing.JPanel;

import lucent.util.ViewUtils;

public class LogoBackdrop implements ViewComponents
{
    public Image logo = ViewUtils.getImage("logo.gif");

	public LogoBackdropPanel backdrop = null;

	public LogoBackdrop(JPanel panel)
	{
		// The panel is made transparent so the white backdrop shows through behind its children.
		panel.setOpaque(false);

		backdrop = new LogoBackdropPanel(logo, panel);
		backdrop.setBackground(Color.white);
		backdrop.setVisible(true);
	}

	public JPanel getPanel() {
		return backdrop;
	}

	public JMenuBar getMenuBar()
	{
		return null;
	}
}
