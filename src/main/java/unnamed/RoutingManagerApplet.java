package unnamed;

public class RoutingManagerApplet extends SettingsApplet
{
	public String getTitle() {
		return "Routing Manager";
	}

	public String getSplashName() {
		return "splash.gif";
	}

	public InputValidator createController() {
		return new RouterApplet();
	}

	/**
	 * start and stop act on the controller set by a successful connect; after a failed boot there
	 * is none.
	 */
	public void start() {
		if (getController() != null)
			((RouterApplet) getController()).startLearning();
	}

	public void stop() {
		if (getController() != null)
			((RouterApplet) getController()).onDestroy();
	}
}
