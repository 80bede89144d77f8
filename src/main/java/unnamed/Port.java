package unnamed;

public abstract class Port extends AbstractManagedObject implements PortInfo {
	public int portNumber = -1;
	public int channel = -1;
	
	public int getPortNumber() {
		return portNumber;
	}

	public int getChannel() {
		return channel;
	}
	
	public String describe() {
		if (portNumber ==-1) return null;
		else return "Port "+portNumber;
	}
}
