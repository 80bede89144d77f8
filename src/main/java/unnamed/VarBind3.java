/*
 * One SNMP variable binding: an OID, a BER type tag and a value, either built directly for
 * requests or decoded from a BER stream. The decoding constructor reads the sequence header, the
 * OID and then a value shaped by its tag, and getDisplayValue turns the value back into text by
 * the same tag. The timestamp starts at 0 in both constructors and changes only through
 * setTimestamp.
 */
package unnamed;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class VarBind3 implements Serializable {
    private   String  oid;
    private   byte    type;
    private   Object  value;
    private long timestamp;

    public VarBind3(String oid, byte type, Object value) {
        this.oid   = oid;
        this.type  = type;
        this.value = value;
        this.timestamp = 0L;
    }

    /**
     * The decoder must be positioned at the start of one binding's SEQUENCE.
     */
    public VarBind3(BerDecoder vbList) throws BerDecodeException,IOException {
		timestamp = 0L;
        vbList.decodeSequence();
        oid = vbList.decodeOid();
        // The tag is read before the value so the switch can pick the matching decode call; the
        // tag is a signed byte, so tags of 0x80 and above appear as negatives such as -128.
        type = vbList.nextType();

        switch (type) {
            case 6: // OBJECT IDENTIFIER
                value = vbList.decodeOid();
                break;
            case 2: // INTEGER
                value = vbList.decodeInteger();
                break;
            case 4: // OCTET STRING
                value = vbList.decodeOctetString();
                break;
            case 5: // NULL
                vbList.decodeNull();
                value = null;
                break;
            case 71: // UInteger32
            case 65: // Counter32
            case 66: // Gauge32
            case 67: // TimeTicks
                value = vbList.decodeUnsigned();
                break;
            case 64: // IpAddress
                value = NetAddressUtil.toIpString(vbList.decodeIpAddress());
                break;
            case 70: // Counter64
                value = vbList.decodeCounter64();
                break;
            case -128: // noSuchObject
            case -127: // noSuchInstance
            case -126: // endOfMibView
                vbList.decodeExceptionValue();
                value = null;
                break;
            case 68: // Opaque
                value = vbList.decodeOpaque();
                break;
            default:
                // Any other tag stops decoding with BerDecodeException naming the tag, for example
                // Unsupported type, 3.
                throw new BerDecodeException("Unsupported type, " + type);
        }
    }

    public void setTimestamp(long time) {
		timestamp = time;
	}

    public String getOid() {
        return oid;
    }

    public byte getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }

    /**
     * A null value gives the text null before the tag is checked, so NULL and exception values
     * both read as null.
     */
    public String getDisplayValue() {
        //-- String evaluated to be returned
        String tmpStr = null;

        //-- if the value is unitialized, don't go any further
        if (value == null) {
            return "null";
        }

        //-- test type of target to build the return accordingly
        switch (type) {
		    case 68: // Opaque
            case 4: // OCTET STRING
			    if((value == null) || (((byte[])value).length == 0)) {
					return new String("");
				}
                //-- test if it's an ascii string
                boolean isAscii = true;
                byte[] stringAsBytes = (byte[])value;

                // Tab, newline, carriage return and 0x20 to 0x7e count as printable; signed bytes
                // 0x80 and above are negative, so they fail the 0x20 test.
                for (int i = 0 ; i < stringAsBytes.length ; i++) {
                    if(((stringAsBytes[i] < 0x20) && (stringAsBytes[i] != '\t')
                         && (stringAsBytes[i] != '\n') && (stringAsBytes[i] != '\r'))
                         || stringAsBytes[i] > 0x7e ) {

                        isAscii = false;
                        break;
                    }
                }

                if (!isAscii) {
                    //-- build hexadecimal representation when bytes are not
                    //-- printable ascii
                    StringBuffer sb = new StringBuffer();
                    // Each byte becomes 0x plus two hex digits, comma separated, so bytes 0x41 and
                    // 0x05 give 0x41,0x05.
                    for(int i=0 ; i < stringAsBytes.length ; i++) {
                        if(i != 0) {
                            sb.append(',');
                        }
                        sb.append("0x");
                        if((stringAsBytes[i] & 0x0ff) < 0x10) {
                            sb.append('0');
                        }
                        sb.append(Integer.toHexString(stringAsBytes[i] & 0x0ff));
                    }
                    tmpStr = sb.toString();
                } else {
                    try {
                        tmpStr = new String((byte[])value, "ASCII");
                    } catch(UnsupportedEncodingException e) {
                        tmpStr = new String((byte[])value);
                    }
                }
                break;

            case 5: // NULL
                tmpStr = "null";
            	break;
            default:
                tmpStr = value.toString().trim();
        }
        return tmpStr;
    }
}
