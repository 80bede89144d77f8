package unnamed;

/**
 * WAN module types read at .1.3.6.1.4.1.81.28.1.3.1.1.13.<slot>: the DS1 modules
 * (the others are USP modules).
 */
public class ModuleTypes {
	public static final Integer DS1_MODULE = Integer.valueOf(27);
	public static final Integer DS1_MODULE_ALT = Integer.valueOf(28);
}
