package unnamed;

import java.net.SocketAddress;
import java.util.Vector;

/**
 * One SNMP message: the PDU (type, ids, error fields or GetBulk counts, varbinds) and what the
 * message around it carried. A v1 trap is held in v2 form (sysUpTime.0, snmpTrapOID.0 first).
 */
public class SnmpPacket {
    public byte pduType;
    public int requestId;
    /** error-status, or non-repeaters of a GetBulk */
    public int errorStatus;
    /** error-index, or max-repetitions of a GetBulk */
    public int errorIndex;
    public Vector varBinds;

    public int messageId;
    public byte[] agentAddress;
    public SocketAddress sender;

    // the USM engine fields of a v3 message
    public byte[] engineId = new byte[0];
    public int engineBoots;
    public int engineTime;

    public SnmpPacket(byte pduType, int requestId, int errorStatus, int errorIndex, Vector varBinds, Object extra) {
        this.pduType = pduType;
        this.requestId = requestId;
        this.errorStatus = errorStatus;
        this.errorIndex = errorIndex;
        this.varBinds = varBinds;
    }

    public byte getPduType() {
        return pduType;
    }

    public int getRequestId() {
        return requestId;
    }

    public int getMessageId() {
        return messageId;
    }

    public int getVarBindCount() {
        return varBinds.size();
    }

    public VarBind3 getVarBind(int i) {
        return (VarBind3)varBinds.elementAt(i);
    }

    /** The v1 agent-addr, or null when the message had none. */
    public byte[] getAgentAddress() {
        return agentAddress;
    }

    public SocketAddress getSender() {
        return sender;
    }
}
