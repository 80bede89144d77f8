/*
 * A titled panel that only passes its title on to RipGlobalParams.
 */
package unnamed;

public class DefaultTablePanel extends RipGlobalParams {
	public DefaultTablePanel(String title) {
		super(title);
	}
}
