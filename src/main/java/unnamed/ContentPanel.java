package unnamed;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/** Content panel is a placeholder view for the maintained views. It ensures
	that each of the maintained views covers the complete extent of this
	panel's bounds.
<p>
 */

public class ContentPanel extends JPanel {

    public RouterManagerPanel controller;

    public ContentPanel(RouterManagerPanel mainPanel) {
		super();
		controller = mainPanel;

		setLayout(new BorderLayout());
	}

	/**
		Replaces the current view with the next one, unless both are the same.
	 */
	public void switchView(Selectable current, Selectable next){
		
		// The same reference, including both null, leaves the view as it is.
		if (current == next) 
			
			return;

		if(next != null) {

			// The old view is removed, so next's view alone fills the BorderLayout center.
			removeAll();
			add(next.getView());
			validate();
	// allow new views to display new data
			next.activate();
			repaint();
		}

		if (next != null) {
			next.getView().repaint();
		}
		// A null next keeps the current view but still repaints and refreshes ActionGroup.
		repaint();
		ActionGroup.refresh();

	}

}
