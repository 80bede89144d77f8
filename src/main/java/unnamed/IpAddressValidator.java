package unnamed;

/**
 * Class <code>IpAddressValidator</code> validates the Ip Address
 * and checks for the integrity of the Ip Address.
 * <code>IpAddressValidator</code> extends <code>FormField</code>.
 * It contains different parameters for the form.
 * 
 */
public class IpAddressValidator extends FormField{

    /**
     * Returned by getErrorMessage unless a constructor replaces it.
     */
    public String message = "The value should be an IP Address.";
 
    /** Constructor to create an Ip Address and calls the super class constructor of
     * the <code>FormField</code> class.
     *
     * @param name Name of the Field.
     */
    public IpAddressValidator(String name, String label, boolean readEnabled, boolean writeEnabled, 
                        Class type, Object defaultValue, IpAddress minimumValue, 
                        FieldContext format, FieldContext2 context) {
      super(name, label, readEnabled, writeEnabled, type, defaultValue, minimumValue,
                                    format, context);
    }
    
    public IpAddressValidator(String name, String label, boolean readEnabled, boolean writeEnabled, 
                        Class type, Object defaultValue, IpAddress minimumValue, 
                        FieldContext format, FieldContext2 context, String message) {
      super(name, label, readEnabled, writeEnabled, type, defaultValue, minimumValue,
                                    format, context);                               
      this.message  = message;    
    }
    
    /** Validates and checks for the valild IP Address.
     *
     * @param txtIp String Object containing the IP Address to be validated.
     *
     * @return boolean object with true or false depending on the validity of
     *         the IP Address.
     */
    public boolean setFromString(String txtIp) {

        IpAddress ip;
    
        // An unparseable string gives false. Only InvalidAddressException is caught, so any other
        // exception from IpAddress propagates.
        try {
            ip = new IpAddress(txtIp);
        } catch (InvalidAddressException ex) {
            return false;
        }
        
        if(ip == null)
            return false;      
        
        // A parsed address must still pass the FormField value check.
        return setValue(ip);
    }
    
    /** Accepts null or an IP Address.
     *
     * @param ip the value to check.
     *
     * @return true if the value is null or an <code>IpAddress</code>.
     */    
    public boolean isValid(Object ip) {
      // Null passes the type check, so an unset value is accepted.
      if( ip == null )
          return true;
      if(ip instanceof IpAddress)
          return true;
      return false;
     
    }
    
    /** Compares two IP addresses.
     *
     * @param obj IP address to be compared.
     * @param o IP address to compare this IP address with.
     */
    public int compare(Object obj, Object o ){
      // Both arguments must be IpAddress. Anything else throws ClassCastException.
      return(((IpAddress)obj).compareTo((IpAddress)o));
    }
    

    public String getErrorMessage() {
      return message;
    }
}
