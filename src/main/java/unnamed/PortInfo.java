package unnamed;

public interface PortInfo {
    public int getPortNumber();
    public int getChannel();
}
