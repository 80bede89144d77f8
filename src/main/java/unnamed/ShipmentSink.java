package unnamed;

/** Where packed PDUs are sent. */
public interface ShipmentSink {
    public void send(SnmpPdu pdu);
}
