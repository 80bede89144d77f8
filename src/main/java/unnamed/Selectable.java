package unnamed;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/** A tree node's user object: its view, its icons and its selection hooks. */
public interface Selectable
{
	/** The view shown in the content panel. */
	public JComponent getView();

	/** Called after the view is shown; loads its data. */
	public void activate();

	public ImageIcon getExpandedIcon();

	public ImageIcon getCollapsedIcon();

	/** False keeps the node selected (e.g. the user cancelled the apply-changes prompt). */
	public boolean canDeselect();
}
