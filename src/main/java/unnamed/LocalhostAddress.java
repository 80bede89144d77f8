package unnamed;

public class LocalhostAddress extends IpAddress
{
    public LocalhostAddress(String defaultValue)
    {
        super(defaultValue);
    }

    /**
     * Verifies that 's' is empty or a valid IP address.
     *
     * @param s Address to verify validity of.
     *
     * @return True if s is empty or a valid IP address, false otherwise.
     */
    public boolean isValid(String s)
    {
        // s must not be null. An empty string is accepted without asking the superclass.
        if (s.compareTo("") == 0)
        {
            return true;
        }
        else
        {
            return super.isValid(s);
        }
    }

    /**
     * Returns the address, or an empty string for 127.0.0.1.
     *
     * @return The string representation of the address.
     */
    public String toString()
    {
        if (super.toString().compareTo("127.0.0.1") == 0)
        {
            return "";
        }
        else
        {
            return super.toString();
        }
    }
}
