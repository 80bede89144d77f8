package unnamed;

/**
 * Maps SNMP version numbers to their version handlers.
 */
public class SnmpVersionFactory
{
    /**
     * Returns the SnmpVersion for the given version number.
     * @param ver the SNMP version number (0, 1 or 3)
     * @return the handler depending on <b>ver</b>
     * @throws IllegalArgumentException if <code>ver</code> is not a known
     *            SNMP version
     */
    public static SnmpVersion create(int ver) throws IllegalArgumentException
    {
        SnmpVersion snmpVer = null;
    
        // The numbers follow the SNMP message version field: 0 is v1, 1 is v2c, 3 is v3. 2 and any
        // other value are rejected.
        if (ver == 0)
        {
            snmpVer = SnmpV1.getInstance();
        }
        else if (ver == 1)
        {
            snmpVer = SnmpV2c.getInstance();
        }
        else if (ver == 3)
        {
            snmpVer = SnmpV3.getInstance();
        }
        else
        {
            throw new IllegalArgumentException("snmpVersion (" + ver + ") unknown");
        }
    
        return snmpVer;
    }
}
