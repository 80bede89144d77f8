package unnamed;

/**
 * The view a validated controller hands to its boot host: the panel and menu bar of
 * ViewComponents, plus the hook run once they are installed.
 */
public interface CellEditor2 extends ViewComponents
{
	/** Called after the panel and the menu bar are installed in the host. */
	public void onActivate();
}
