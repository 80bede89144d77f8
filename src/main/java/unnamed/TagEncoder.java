package unnamed;

public class TagEncoder
{
    /**
     * Moves the integer representation of a tag into the high order byte.
     *
     * @param tag The integer value of the tag.
     *
     * @return The tag shifted into the high order byte.
     */
    public static int toTagByte(int tag)
    {
        int resultTag = 0x0;

        resultTag |= tag;

        // Only the low 8 bits of tag survive the shift. For example, 4 becomes 0x04000000.
        resultTag = resultTag << 24;  /* shift 3 bytes to the left */

        return resultTag;
    }

    public static int encodeTag(int tag)
    {
        // Example: encodeTag(5) is 0x04000005, and decodeTag reverses it.
        return toTagByte(4) + tag;
    }

    public static int decodeTag(int tag)
    {
        return tag - toTagByte(4);
    }
}
