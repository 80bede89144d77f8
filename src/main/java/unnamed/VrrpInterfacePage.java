package unnamed;

/**
 * VRRP groups of the G-series and WAN trees: the same page as VrrpGroupNode of the X330/P330 tree.
 */
public class VrrpInterfacePage extends VrrpGroupNode {
	public VrrpInterfacePage(String address) {
		super(address);
	}
}
