/*
 * Base JFrame that turns on window event delivery and uses logo.gif as its window icon.
 */
package unnamed;

import java.awt.AWTEvent;
import java.awt.BorderLayout;

import javax.swing.JFrame;

import lucent.util.ViewUtils;

public class BaseFrame extends JFrame
{
	public BorderLayout layout = new BorderLayout();

	public BaseFrame()
	{
		super();
		enableEvents( AWTEvent.WINDOW_EVENT_MASK );

		setIconImage(ViewUtils.getImage("logo.gif"));
	}
}
