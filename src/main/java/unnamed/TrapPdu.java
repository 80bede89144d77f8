package unnamed;

import java.io.Serializable;
import java.util.Vector;

/**
 * A trap or inform built from a decoded packet. The constructor throws ApplicationException for
 * any packet that is not shaped like one.
 */
public class TrapPdu implements Serializable  /* trap/inform class */
{
    private Transport session;         /* session which created this pdu */

    private byte[] agentAddress;           /* ip address associated with incoming packet */

    private int listenPort;             /* port that the trap was received on */

    private String enterprise;                 /* enterprise object identifier */

    private Integer genericType;               /* generic type */

    private Integer specificType;              /* specific type */

    private Long uptime;                      /* time since packet first sent */

    private Vector varBinds;                   /* vector of var binds included in trap */

    private byte pduType;

    public byte[] extraData = null;

    /**
     * Constructs a trap/inform out of the specified PDU.
     *
     * @param trapPdu The SnmpPdu which received on the network.
     * @param listenPort The port on which the trap was received
     * @param agentAddress The address information from ip packet.
     * @param session The SnmpSession which received the trap.
     */
    public TrapPdu(
        SnmpPacket trapPdu,
        int listenPort,
        byte[] agentAddress,
        Transport session)
        throws ApplicationException
    {
        pduType = trapPdu.getPduType();

        // Only PDU types 0xa4, 0xa7 and 0xa6 are accepted.
        if ((pduType != (byte) 0xa4)
            && (pduType != (byte) 0xa7)
            && (pduType != (byte) 0xa6))
        {
            throw new ApplicationException();
        }

        int varBindCount = trapPdu.getVarBindCount();

        // At least two varbinds are required: the uptime and the trap OID read below.
        if (varBindCount < 2)
        {
            throw new ApplicationException();
        }

        this.listenPort = listenPort;

        this.agentAddress = agentAddress;

        this.session = session;

        /*
         * See if the first varbind is called sysUpTime. If it is not, then
         * then this is an invalid trap packet. Basically, we make sure the
         * trap packet conforms to the spec
         */

        if (trapPdu.getVarBind(0).getOid().compareTo("1.3.6.1.2.1.1.3.0") != 0)
        {
            throw new ApplicationException();
        }

        /*
         * Make sure the data type of the var bind is the type we expect.
         */

        if (trapPdu.getVarBind(0).getType() != 67)
        {
            throw new ApplicationException();
        }

        /*
         * Get the data associated with the uptime and save it
         */

        Long upT = (Long) trapPdu.getVarBind(0).getValue();

        // The value must be a Long. Any other type throws ClassCastException rather than
        // ApplicationException.
        uptime = new Long(upT.longValue());

        /*
         * Make sure the next var bind is snmpTrapOID. If it isn't, then it's an
         * invalid trap pdu
         */

        if (trapPdu.getVarBind(1).getOid().compareTo("1.3.6.1.6.3.1.1.4.1.0") != 0)
        {
            throw new ApplicationException();
        }

        if (trapPdu.getVarBind(1).getType() != 6)
        /* check data type */
        {
            throw new ApplicationException();
        }

        String enterpriseId = (String) trapPdu.getVarBind(1).getValue();

        /*
         * Get the data for snmpTrapOID and strip off the last .0 of the object id in
         * order to get the enterprise
         */

        String prefix = "1.3.6.1.6.3.1.1.5.";

        // Example: "1.3.6.1.6.3.1.1.5.3" gives genericType 2, one less than the last component. It
        // also gives specificType 0 and enterprise "1.3.6.1.6.3.1.1.5".
        if (enterpriseId.startsWith(prefix))
        {
            String type = enterpriseId.substring(prefix.length());

            genericType = new Integer(type);

            genericType = new Integer(genericType.intValue() - 1);

            specificType = new Integer("0");

            enterprise = "1.3.6.1.6.3.1.1.5";
        }
        else
        {
            genericType = new Integer("6");

            int lastDot = enterpriseId.lastIndexOf(".0.");

            if ((lastDot > 0)
                && ((lastDot + 2) == enterpriseId.lastIndexOf(".")))
            {
                /*
                 * If enterprise specific
                 */

                specificType = new Integer(enterpriseId.substring(
                        lastDot + 3));
            }
            else
            {
                /*
                 * If not enterprise specific
                 */

                lastDot = enterpriseId.lastIndexOf(".");

                // A last component that is not numeric throws NumberFormatException, not
                // ApplicationException.
                specificType = new Integer(enterpriseId.substring(
                        lastDot + 1));
            }

            enterprise = enterpriseId.substring(0, lastDot);
        }

        varBinds = new Vector();

        // Varbinds after the first two are kept in their original order.
        for (int index = 2; index < varBindCount; index++)
        {
            varBinds.addElement(trapPdu.getVarBind(index));
        }
    }

    /**
     * Returns the string representation of the enterprise object identifier.
     *
     * @return The string representation of the enterprise object identifier.
     */
    public String getEnterprise()
    {
        return enterprise;
    }

    /**
     * Returns the Integer representation of the generic trap type.
     *
     * @return The Integer representation of the generic trap type.
     */
    public Integer getGenericType()
    {
        return genericType;
    }

    /**
     * Returns the Integer representation of the specific trap type.
     *
     * @return The Integer representation of the specific trap type.
     */
    public Integer getSpecificType()
    {
        return specificType;
    }

    /**
     * Returns the Integer representation of the trap type.
     *
     * @return The Integer representation of the trap type.
     */
    public Integer getTrapId()
    {
        Integer type = null;

        // When genericType is 6 the trap is identified by specificType, otherwise by genericType.
        if (genericType.intValue() == 6)
        {
            type = specificType;
        }
        else
        {
            type = genericType;
        }

        return type;
    }
}
