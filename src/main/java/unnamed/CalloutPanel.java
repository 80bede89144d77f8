package unnamed;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * A panel framed by a titled header (the page's name) around the form it holds. Collapsed, it
 * shrinks to the size its contents need.
 */
public class CalloutPanel extends JPanel
{
	public TitledBorder header;

	public CalloutPanel(boolean headerVisible, String title, boolean opaque, boolean border,
		boolean shadow, boolean rounded)
	{
		header = BorderFactory.createTitledBorder(title);
		setOpaque(opaque);
		setHeaderVisible(headerVisible);
	}

	public void setTitle(String title)
	{
		header.setTitle(title);
		repaint();
	}

	public void setHeaderVisible(boolean visible)
	{
		setBorder(visible ? header : null);
	}

	public void setCollapsed(boolean collapsed)
	{
		setMaximumSize(collapsed ? getPreferredSize() : null);
		revalidate();
	}
}
