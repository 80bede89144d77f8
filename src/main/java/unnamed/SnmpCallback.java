package unnamed;

import jaltatia.snmp.SNMP_Session;

/**
 * Callback informing upper layers about SNMP requests of a session.
 */
public interface SnmpCallback
{
   /**
    * Each callback receives the session together with the request it concerns.
    */
   public void onRequest(SNMP_Session session, SnmpRequest request);
   
   public void onResponse(SNMP_Session session, SnmpRequest request, 
                          SnmpException error);
   
   public void onError(SNMP_Session session, SnmpRequest request, 
                       SnmpException error);
}
