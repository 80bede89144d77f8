package unnamed;

import lucent.launch.LParameters;
import lucent.launch.ProgressListener;

/**
 * The view 'controller' is a bridge between the top-level application
 * class and view implementations such as forms.
 */
public interface ViewController
{
	/** See UserApplication class */
	public boolean execute(
		ManagerApplet application, 
		LParameters parameters,
        ProgressListener progress, 
		StringBuffer statusMsg);
	
    /** Get the view components */
	public ViewComponents getView();

    /** Start the view */
	public void start();

    /** Stop the view */
	public void stop();

    /** Close the view */
	public void close();
}
