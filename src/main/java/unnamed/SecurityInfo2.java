package unnamed;

public interface SecurityInfo2
{
    /** Return a configuration string which contains all the parameters associated with this SecurityInfo.
      * It is not guarranted that that the SNMPv3 security token can be restored just using this string and
      * a fresh SnmpServer.
      * This string should just be used for displayin purpose.
      */
    public String toConfigString();

    public int getMaxMessageSize();

}
