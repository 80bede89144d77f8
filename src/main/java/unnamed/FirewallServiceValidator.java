package unnamed;

/**
 * Class <code>FirewallServiceValidator</code> validates the Firewall Type
 * and checks for the integrity.
 * <code>FirewallServiceValidator</code> extends <code>IpAddressValidator</code>.
 * It contains different parameters for the form.
 */
public class FirewallServiceValidator extends IpAddressValidator {

    private byte routingType;
    private byte bridgingType;
    private byte serviceGroup;

    /** Constructor to create an Firewall Service Type Object and calls 
     * the super class constructor of
     * the <code>IpAddressValidator</code> class.
     *
     * @param name Name of the Field.
     */
    public FirewallServiceValidator(String name, String label, boolean readEnabled, boolean writeEnabled, 
                        Class type, Object defaultValue, IpAddress minimumValue, 
                        FieldContext format, FieldContext2 context, byte routingType, byte bridgingType, byte serviceGroup) {
      super(name, label, readEnabled, writeEnabled, type, defaultValue, minimumValue,
                                    format, context);                               
    	this.routingType = routingType;
    	this.bridgingType = bridgingType;
    	this.serviceGroup = serviceGroup;
    }

    /**
     * The text is parsed as an address only if it contains the routingType number as a substring.
     * For such addresses, byte 2 times 256 plus byte 3 forms the id. For example, bytes 1 and 4
     * give 260.
     */
    public String convertForDisplay(Object service){
      if (service == null)
        return super.convertForDisplay(service);
		
      String s = service.toString();
      IpAddress ip = null;
      if (s.indexOf(Byte.toString(routingType)) != -1)
    	  ip = new IpAddress(s);
      
	if (ip != null){
	    byte[] bytes = ip.getBytes();
	    if (bytes[0] == routingType)
	      {
		    int id = 256*(bytes[2] & 0xFF) + (bytes[3] & 0xFF);
		    if (bytes[1] == bridgingType)
		      return "Routing FW Service " + id;
			if (bytes[1] == serviceGroup)  
		      return "Bridging FW Service " + id;
			// An address that starts with routingType but has neither second byte falls back to
			// the parent format.
			return super.convertForDisplay(service);
	      }
	}
      return super.convertForDisplay(service);
    }
    
    /** Validates and checks for the valild Firewall Profile Type.
     *
     * @param txt String Object containing the type to be validated.
     *
     * @return boolean object with true or false depending on the validity of
     *         the Firewall Service Type.
     */
    public boolean setFromString(String txt) {

      // "Load Balancer" is accepted as it is, before any address parsing.
      if ("Load Balancer".equals(txt))
    	  return true;
      
	    return super.setFromString(txt);
	  }
}
