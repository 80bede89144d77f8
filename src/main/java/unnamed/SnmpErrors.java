/*
 * Maps numeric status codes to display text. Codes below 0x70 index the standard table, codes from
 * 0x70 up index the extended table, and anything outside both gets a fallback. The Integer
 * constants name the first seven standard codes and match their table positions.
 */
package unnamed;

public class SnmpErrors
{
    /**
     * SnmpShipper passes these to ClerkJob.setDelay through intValue.
     */
    public static final Integer	NO_ERROR = new Integer(0);
    public static final Integer	TOO_BIG = new Integer(1);
    public static final Integer	NO_SUCH_NAME = new Integer(2);
    public static final Integer	BAD_VALUE = new Integer(3);
    public static final Integer	READ_ONLY = new Integer(4);
    public static final Integer	GENERAL_ERROR = new Integer(5);
    public static final Integer	NO_ACCESS = new Integer(6);
    public static final String 	ENTERPRISE_OID = new String("1.3.6.1.4.1.1851");
    /**
     * Each array is sized to its entries: indices 0 to 18 here and 0 to 22 in the extended table.
     */
    private static final String[]	errorStrings = new String[19];

    private static final String[]	extendedErrorStrings = new String[23];

    static
    {
        errorStrings[0] = "None";
        errorStrings[1] = "Too Big";
        errorStrings[2] = "No Such Name";
        errorStrings[3] = "Bad Value";
        errorStrings[4] = "Read-only";
        errorStrings[5] = "General Error";
        errorStrings[6] = "No Access";
        errorStrings[7] = "Wrong Type";
        errorStrings[8] = "Wrong Length";
        errorStrings[9] = "Wrong Encoding";
        errorStrings[10] = "Wrong Value";
        errorStrings[11] = "No Creation";
        errorStrings[12] = "Inconsistent Value";
        errorStrings[13] = "Resource Unavailable";
        errorStrings[14] = "Commit Failed";
        errorStrings[15] = "Undo Failed";
        errorStrings[16] = "Authorization Error";
        errorStrings[17] = "Not Writeable";
        errorStrings[18] = "Inconsistent Name";
        extendedErrorStrings[0] = "Timeout";
        extendedErrorStrings[1] = "Resonse Size Mismatch";
        extendedErrorStrings[2] = "Communications Problem";
        extendedErrorStrings[3] = "Unsupported Type";
        extendedErrorStrings[4] = "Unknown host";
        extendedErrorStrings[5] = "Invalid Argument";
        extendedErrorStrings[6] = "Service Not Started";
        extendedErrorStrings[7] = "Security Exception";
        extendedErrorStrings[8] = "Atomic Success";
        extendedErrorStrings[9] = "Atomic Unknown";
        extendedErrorStrings[10] = "No Such Object";
        extendedErrorStrings[11] = "No Such Instance";
        extendedErrorStrings[12] = "End Of MIB View";
        extendedErrorStrings[13] = "Unknown Security Level";
        extendedErrorStrings[14] = "Not in Time Window";
        extendedErrorStrings[15] = "Unknown User Name";
        extendedErrorStrings[16] = "Unknown Engine ID";
        extendedErrorStrings[17] = "Wrong Digest";
        extendedErrorStrings[18] = "Decryption Error";
        extendedErrorStrings[19] = "Response Not Generated";
        extendedErrorStrings[20] = "Authentication Cleared/Privacy Set";
        extendedErrorStrings[21] = "Providing Authentication/Privacy";
        extendedErrorStrings[22] = "Security Model Message Processing Error";
    }

    public static final String getErrorString(int intErrorStatus)
    {
        try
        {
            // Example: 2 gives "No Such Name", while 0x72 (114) becomes extended index 2,
            // "Communications Problem".
            if (intErrorStatus < 0x70)
            {
                return errorStrings[intErrorStatus];
            }
            else
            {
                return extendedErrorStrings[intErrorStatus - 0x70];
            }
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            return "Unknown Error";
        }
    }
}
