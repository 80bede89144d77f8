package unnamed;

import java.awt.Container;

import javax.swing.JMenuBar;
import javax.swing.JRootPane;

/** A container that hosts a content pane and an optional menu bar. */
public interface ContentHost
{
	public void setContentPane(Container pane);

	public void setJMenuBar(JMenuBar bar);

	public void repaint();

	public void validate();

	/**
	 * connect hands this root pane to ViewUtils before installing content.
	 */
	public JRootPane getRootPane();
}
