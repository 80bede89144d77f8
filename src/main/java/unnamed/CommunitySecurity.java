/*
 * Stores a read and a write community as byte arrays and serves as its own SecurityInfo, reporting
 * version 1 and accepting security levels 0 and 1. Every constructor ends in setCommunities, which
 * rejects nulls and keeps private copies of the arrays. String arguments are first encoded as
 * ASCII. equals and hashCode both work on array contents, so two instances built from the same
 * strings compare equal.
 */
package unnamed;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class CommunitySecurity extends SecurityConfig implements SecurityInfo, Serializable {
    private static int version = 1;
    private byte[] writeCommunity;
    private byte[] readCommunity;

    private byte[] copyBytes(byte[] source) {
        int len = source.length;
        byte[] copy = new byte[len];
        for (int i=0; i < len; i++) {
            copy[i] = source[i];
        }
        return copy;
    }

    /**
     * Both null checks come before any assignment, so a failing call leaves neither field set. The
     * copies stop later changes to the caller's arrays from reaching this object.
     */
    private void setCommunities(byte[] bReadCommunity, byte[] bWriteCommunity)
       throws IllegalArgumentException {
        if (bWriteCommunity == null)
            throw new IllegalArgumentException("bWriteCommunity cannot be null");
        if (bReadCommunity == null)
            throw new IllegalArgumentException("bReadCommunity cannot be null");
        writeCommunity = copyBytes(bWriteCommunity);
        readCommunity = copyBytes(bReadCommunity);
    }

    /**
     * The default communities: read "public", write "private".
     */
    public CommunitySecurity() {
        // Goes through the String constructor, so the defaults get the same ASCII encoding as
        // caller-supplied names.
        this("public", "private");
    }

    public SecurityInfo getSecurityInfo() {
        return this;
    }

    public boolean equals(Object o) {
        return (o instanceof CommunitySecurity)
            && java.util.Arrays.equals(readCommunity, ((CommunitySecurity)o).readCommunity)
            && java.util.Arrays.equals(writeCommunity, ((CommunitySecurity)o).writeCommunity);
    }

    public int hashCode() {
        // Multiplying the read hash by 31 usually gives swapped communities different hashes, such
        // as read "a" with write "b" versus the reverse. It also stays consistent with the
        // content-based equals.
        return java.util.Arrays.hashCode(readCommunity) * 31 + java.util.Arrays.hashCode(writeCommunity);
    }

    public CommunitySecurity(byte[] bReadCommunity, byte[] bWriteCommunity)
        throws IllegalArgumentException {
        setCommunities(bReadCommunity, bWriteCommunity);
    }


    public CommunitySecurity(String szReadCommunity, String szWriteCommunity)
        throws IllegalArgumentException {
        if (szWriteCommunity == null)
            throw new IllegalArgumentException("szWriteCommunity cannot be null");
        if (szReadCommunity == null)
            throw new IllegalArgumentException("szReadCommunity cannot be null");
        try {
            setCommunities(szReadCommunity.getBytes("ASCII"),
                szWriteCommunity.getBytes("ASCII"));
        } catch (UnsupportedEncodingException e) {
            setCommunities(szReadCommunity.getBytes(),
                szWriteCommunity.getBytes());
        }
    }

    public int getVersion() {
        return version;
    }

    public byte[] getReadCommunity() {
        return readCommunity;
    }

    public byte[] getWriteCommunity() {
        return writeCommunity;
    }

    public boolean supportsSecurityLevel(int level) {
        if (level ==  0 ||
            level ==  1)
            return true;
        return false;
       }
}
