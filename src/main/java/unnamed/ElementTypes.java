package unnamed;

/**
 * Codes of the element types listed in the chassis element-type octet string
 * (.1.3.6.1.4.1.81.7.18.0) that carry a router: full routers and lite routers.
 */
public class ElementTypes {
	public static final Integer FULL_ROUTER_1 = Integer.valueOf(21);
	public static final Integer FULL_ROUTER_2 = Integer.valueOf(22);
	public static final Integer FULL_ROUTER_3 = Integer.valueOf(23);
	public static final Integer FULL_ROUTER_4 = Integer.valueOf(24);
	public static final Integer FULL_ROUTER_5 = Integer.valueOf(25);
	public static final Integer LITE_ROUTER_1 = Integer.valueOf(31);
	public static final Integer LITE_ROUTER_2 = Integer.valueOf(32);
	public static final Integer LITE_ROUTER_3 = Integer.valueOf(33);
	public static final Integer LITE_ROUTER_4 = Integer.valueOf(34);
}
