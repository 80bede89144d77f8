/*
 * Address field for route next hops that shows coded addresses as words and accepts those words
 * back when a string is parsed.
 */
package unnamed;

public class RouteAddressField extends FirewallServiceValidator {

  /**
   * First two octets of the address range that marks an interface next hop; they are compared with
   * the address bytes as signed bytes.
   */
  private byte viaFirstOctet = (byte) 127;
  private byte viaSecondOctet = (byte) 50;
  public RouteAddressField(String label,
                        String displayName,
                        boolean isEditable,
                        boolean n,
                        Class clazz,
                        Object value,
                        IpAddress v,
                        FieldContext context,
                        FieldContext2 context2,
                        byte a, byte b, byte c)
  {
    super(label, displayName, isEditable, n, clazz, value, v, context, context2, a, b, c);
  }
  public String formatAddress(Object dValue, boolean isNextHop) {
    if (dValue==null) {
        return super.convertForDisplay(dValue);
    }
    String ipString = dValue.toString();
    IpAddress eAddress = new IpAddress(ipString);
    if (eAddress != null) {
      byte [] addr=eAddress.getBytes();
      if ((addr[0]==viaFirstOctet)&&(addr[1]==viaSecondOctet)) {
        return "Via";
      } if ((addr[0]==0)&&(addr[1]==0)&&(addr[2]==0)&&((addr[3]&0xff)>=1)&&((addr[3]&0xff)<=255)) {
        return "via";
      } if ((addr[0]==0)&&(addr[1]==0)&&(addr[2]==0)&&(addr[3]==0)&&(isNextHop)) {
        return "Null";
      }
  }
    return super.convertForDisplay(dValue);
  }

  public Object getValue() {
    if (input == null) {
      return null;
    }
    return input.getValue();
  }
  /**
   * The display words and the empty string are accepted without parsing or changing the value, so
   * a formatted cell can be written back; any other text goes to the superclass.
   */
  public boolean setFromString(String value) {
    if ((value.compareTo("Via")==0)||(value.compareTo("via")==0)||(value.compareTo("")==0)||(value.compareTo("Null")==0)) {
       return true;
     }
     return super.setFromString(value);
   }

}
