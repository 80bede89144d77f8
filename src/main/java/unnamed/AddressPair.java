package unnamed;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

/**
 * Holds two byte strings, copied on construction.
 */
public class AddressPair implements SecurityInfo2,Serializable
{
    private byte[]  first;
    private byte[]  second;
    
    /**
     * Both arrays are copied, so later changes to the caller's arrays do not reach this object. A
     * null argument throws NullPointerException in copyBytes.
     */
    private void setParts(byte[] aFirst, byte[] aSecond)
    {
        first = copyBytes(aFirst);
        second = copyBytes(aSecond);
    }

    private byte[] copyBytes(byte[] from)
    {
        byte[] to = new byte[from.length];
        for (int i = 0; i < to.length; i++)
        {
            to[i] = from[i];
        }
        return to;
    }

    /**
     * Constructs an AddressPair from the given parameters.
     * @param first the first part
     * @param second the second part
     */
    public AddressPair(byte[] first, byte[] second)
    {
        setParts(first, second);
    }

    /**
     * Formats both parts as ASCII text.
     * @return a string in the form <code>first:second</code>
     */
    public String toConfigString()
    {
       try 
       {  
           // Example: parts {'a','b'} and {'c'} give "ab:c".
           return (new String(first, "ASCII")) + ":" + (new String(second, "ASCII"));
       }
       catch (UnsupportedEncodingException e)
       {
           return (new String(first)) + ":" + (new String(second));
       }      
    }

    public int getMaxMessageSize()
    {
        // A fixed 484, the SNMP minimum message size, whatever the parts hold.
        return 484;
    }

    /** The read community. */
    public byte[] getFirst()
    {
        return first;
    }

    /** The write community. */
    public byte[] getSecond()
    {
        return second;
    }
}
