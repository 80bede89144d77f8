package unnamed;

import javax.swing.JMenuBar;
import javax.swing.JPanel;

/** 
 * Top-level view components, consisting of a main user panel and a
 * menubar.
 */
public interface ViewComponents
{
	/** Get the top-level menubar */
	public JMenuBar getMenuBar();
	
	/** Get the top-level panel */
	public JPanel getPanel();
}
