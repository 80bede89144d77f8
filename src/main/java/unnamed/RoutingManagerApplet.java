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
	 * start and stop assume a controller set by a successful connect, otherwise getController
	 * returns null.
	 */
	public void start() {
		((RouterApplet) getController()).startLearning();
	}

	public void stop() {
		((RouterApplet) getController()).onDestroy();
	}
}
