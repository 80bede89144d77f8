package unnamed;

/** 
 * Provides a non-blocking interface for issuing orders
 * to remote agents.
 * <p>
 * A response to an order is posted to the <b>ResponseListener</b>
 * specified within the order.
 */
public interface SnmpService {
	/**
	 * Place an order to perform an SNMP GET request to a remote agent. The request
     * will be retried as required and the response posted to its ResponseListener.
     *
	 * @param session The session to send the order on.
	 * @param timer The retry count and timeout of the order.
	 * @param atomicTransaction Indication to deliver all OIDs to the agent as a single request PDU.
	 * @param OIDList The oids of the agent.
	 * @param receiver The object to receive the order response.
     * @param requestId The id to assign to the order.
	 */
	public int placeGetOrder(Transport session, RetryTimer timer, boolean atomicTransaction,
        String[] OIDList, ResponseListener receiver, int requestId) throws IllegalArgumentException;

	/**
	 * Place an order to perform an SNMP GETNEXT request to a remote agent. The request
     * will be retried as required and the response posted to its ResponseListener.
     *
	 * @param session The session to send the order on.
	 * @param timer The retry count and timeout of the order.
	 * @param atomicTransaction Indication to deliver all OIDs to the agent as a single request PDU.
	 * @param OIDList The oids of the agent.
	 * @param receiver The object to receive the order response.
     * @param requestId The id to assign to the order.
	 */
	public int placeGetNextOrder(Transport session, RetryTimer timer, boolean atomicTransaction,
        String[] OIDList, ResponseListener receiver, int requestId) throws IllegalArgumentException;

	/**
	 * Place an order to perform an SNMP SET request to a remote agent. The request
     * will be retried as required and the response posted to its ResponseListener.
     *
	 * @param session The session to send the order on.
	 * @param timer The retry count and timeout of the order.
	 * @param atomicTransaction Indication to treat all OIDs as a single transaction.
	 * @param OIDList The oids of the agent.
	 * @param dataTypes The data types of the values
	 * @param values the new values of the oids
	 * @param receiver The object to receive the order response.
     * @param requestId The id to assign to the order.
	 */
	public int placeSetOrder(Transport session, RetryTimer timer, boolean atomicTransaction, 
        String[] OIDList, byte[] dataTypes, Object[] values, ResponseListener receiver,  
        int requestId) throws IllegalArgumentException;

	/**
	 * Place an order to perform an SNMP INFORM request to a remote agent. The request
     * will be retried as required and the response posted to its ResponseListener.
     *
	 * @param session The Transport session object used for sending data.
     * @param timer The RetryTimer object having the retry count and timeout information.
     * @param enterpriseOid The enterprise oid in the trap message
	 * @param specificTrapValue The specific trap value.
	 * @param OIDList The oids of the agent.
	 * @param dataTypes The data types of the values
	 * @param values the new values of the oids
	 * @param receiver The object to receive the order response.
     * @param requestId The id to assign to the order.
	 */
	public int placeInformOrder(Transport session, RetryTimer timer, String enterpriseOid, int specificTrapValue, 
        String[] OIDList, byte[] dataTypes, Object[] values, ResponseListener receiver, int requestId)
        throws IllegalArgumentException;

    public ProtocolRegistry getHandlers();
}
