package unnamed;

import java.net.DatagramPacket;

/** Turns a received datagram into a trap, or null when it is not one for this handler. */
public interface TrapHandler {
    public TrapPdu handleTrap(DatagramPacket packet, int port, Pair sentInfo, LocalSnmpService service);
}
