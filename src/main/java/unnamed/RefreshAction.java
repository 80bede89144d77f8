package unnamed;

/**
 * Action>Refresh: reloads the current page from the device, as Run does.
 */
public class RefreshAction extends RunAction {

  public RefreshAction(RouterManagerPanel owner) {
    super(owner, "Refresh", "refresh_cmd.gif");
  }
}
