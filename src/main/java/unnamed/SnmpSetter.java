/*
 * Builds an SNMP set request for one device address and sends it over a session opened in the
 * constructor. Callers queue name/value pairs with addVariable, which tags each value by its Java
 * class and appends it to a request created on first use. execute or executeWithCallback then
 * sends the whole batch, records the error status and the failing variable's OID, and can hand the
 * sent bindings to a poller. Each send then starts a fresh empty batch. Busy state is reported
 * through ErrorMessages around each send, and finalize closes the session through the address.
 */
package unnamed;

import jaltatia.snmp.SNMP_Session;

import java.util.Vector;

public class SnmpSetter {

  public SNMP_Session session;
  public SnmpRequest varBinds;
  public RequestContext response;
  /**
   * Device address the session is opened for; when it is null, executeWithCallback fails at once
   * with status -1.
   */
  public IpAddress oid = null;

  /**
   * 0 after a successful send, -1 for a local failure (no address, or an exception while choosing
   * the tag), otherwise the status mapped from the SnmpException by ErrorMessages.toErrorStatus.
   */
  public int errorStatus;
  public Oid errorVariable;

  public SnmpSetter(IpAddress address) throws SnmpSecurityException, ConnectionException {
    try {
      oid = address;
    } catch (Exception e) {
      oid = null;
      throw new SnmpSecurityException();
    }

    // Opening the session here means every later execute on this object reuses the same session.
    session = ErrorMessages.openSession(oid, false);
  }

  public synchronized void finalize() throws Throwable {
    if (session != null){
      ErrorMessages.closeSession(oid.toString(), false);
    }
    session = null;
    super.finalize();
  }

  public boolean addVariable(Oid varName, Object value){
    if (varBinds == null) {
      varBinds = createVarBindList();
    }
    // A byte array is passed on as the array itself, so binary data is not replaced by its
    // toString text; any other non-null value is sent as its string form, and null as an empty
    // string.
    Object strValue = "";
    if (value != null) strValue = value.toString();
    if (value instanceof byte[]) {
      strValue = (byte[]) value;
    }
    int type;
    try{
      // determine asn type
      if (value == null) {
        type = 5;
      } else if (value instanceof String) {
        type = 4;
      } else if (value instanceof Integer) {
        type = 2;
      } else if (value instanceof IpAddress) {
        type = 64;
      } else if (value instanceof Long) {
        // unsigned 32-bit values (Gauge32/Unsigned32) are read back as Long
        type = 66;
      } else if (value instanceof Oid) {
        type = 6;
      } else {
        type = 4;
      }
    }catch (Exception e){
      errorStatus = -1;
      return false;
    }

    // This only appends to the pending batch; nothing goes to the device until execute.
    boolean successful = addVarBind(varBinds, varName,(byte) type, strValue);

    return successful;
  }

  public boolean execute(){
    return executeWithCallback(null);
  }

  public boolean executeWithCallback(Poller poller){
    if(oid==null){
      errorStatus = -1;
      errorVariable = null;
      return false;
    }

    // With nothing queued, the busy indicator is cleared and the call counts as success.
    if (varBinds == null) {
      ErrorMessages.setBusy(false, false, null);
      return true;
    }

    try{

      System.err.println("The following request is being set:\n");
      printValues();
      ErrorMessages.setBusy(true, "Setting values...");
      // Reset before the request so that a successful send does not keep the status or error
      // variable from an earlier call.
      errorStatus = 0;
      errorVariable = null;

      response = session.request(varBinds);


    }catch (SnmpException e){
      System.out.println(e);
      // A failed set still yields a PDU from the exception, which the error branch below reads to
      // find the failing binding.
      errorStatus = ErrorMessages.toErrorStatus(e.getErrorStatus());
      response = e.getPdu();

    }

    if(errorStatus != 0 ){

     // The binding at the reported error index names the variable that failed. Its OID is copied
     // into a new Oid through its string form, or left null when no binding is reported.
     VarBind bind = response.getError().getErrorIndex();
     System.out.println("Response is " + response);
     System.out.println("Response failed vars size is " + response.getFailedVarBinds().size());
     System.out.println(("Err VarBind is " + bind));
      Oid oid = bind == null ? null :
                               new Oid(bind.getOid().toString());

      errorVariable = oid;

    }


    // The poller gets the bindings that were just sent, before the batch is replaced below.
    if(poller != null){
      poller.pollVarBinds(varBinds);
    }

    // A new empty batch starts whether the send succeeded or not, so failed values are not sent
    // again by a later execute.
    varBinds = createVarBindList();
    ErrorMessages.setBusy(false, errorStatus != 0, null);

    return errorStatus == 0 ? true : false;

  }



  public int getErrorStatus(){ return errorStatus; }

  public Oid getErrorVariable(){ return errorVariable; }

  private SnmpRequest createVarBindList(){
    SnmpRequest var = new SnmpRequest("Set");
    var.setVarBinds(new Vector());
    return var;
  }

  private static VarBind createVarBind(Oid name, Object value, byte type){
    ObjectIdentifier oid = name.toIdentifier();
    VarBind varBind =  new VarBind(oid);
    varBind.set(value, ErrorMessages.toSnmpType(type));
    return varBind;

  }

  private static boolean addVarBind(SnmpRequest varList, Oid name,
    byte type, Object value){
    VarBind varBind = createVarBind(name, value, type);
    if(varBind == null) {
      System.err.println("Cannot create variable: " + name
        + " with value: " + value);
      return false;
    }

    if(varList.getVarBinds() == null)
      varList.setVarBinds(new Vector());
    varList.getVarBinds().add(varBind);

    return true;
  }

  private void printValues() {
    // The local shadows the field, so the field is read through this. Callers must make sure the
    // batch exists first, as executeWithCallback does.
    Vector varBinds = this.varBinds.getVarBinds();

    if (varBinds == null) return;

    for (int i=0; i < varBinds.size(); i++) {
      System.out.println(varBinds.elementAt(i));
    }
  }

  public String toString() {
    if (varBinds == null) return "Setter does not have any values to set.";
    StringBuffer sb = new StringBuffer("Values to be set:\n");
    Vector varBinds = this.varBinds.getVarBinds();

    if (varBinds == null) return sb.toString();

    for (int i=0; i < varBinds.size(); i++) {
      sb.append(varBinds.elementAt(i).toString() + "\n");
    }

    return sb.toString();
  }

}
