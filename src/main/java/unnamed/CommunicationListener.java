package unnamed;

/** Told about the state of SNMP communication: busy, failed, and a text. */
public interface CommunicationListener
{
	public void updateCommunication(boolean iconFlag, boolean statusFlag, String statusText);
}
