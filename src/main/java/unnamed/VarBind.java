package unnamed;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Arrays;

/**
* <p>Title: VarBind</p>
* <p>Description: Class for storing OID/VALUE pairs</p>
*/

public class VarBind implements Serializable{

    public long timestamp = 0;
    public ObjectIdentifier oid = null;
    public Object value;
    /**
     * 5 is the type typeOf gives null, and convert encodes it as null.
     */
    public byte type = 5;
    public int errorIndex = 0;
    public byte[] rawValue = null;
    public VarBind next = null;


    /**
     * Create a new null variable binding
     */
    public VarBind() {
        // Only this constructor sets 999; set() resets errorIndex to 0.
        errorIndex = 999;
    }


    /**
     * Create a new variable binding with an oid and null value
     *
     * @param oid the oid to bind
     */
    public VarBind(ObjectIdentifier oid) {
        this.oid = oid;
    }


    /**
     * Create a new variable binding with an oid and null value
     *
     * @param oid the oid to bind
     */
    public VarBind(String oid) {
        this.oid = new ObjectIdentifier(oid);
    }


    /**
     * Create a new variable binding with an oid and a value
     *
     * @param oid the oid to bind
     * @param value the value bind
     */
    public VarBind(String oid, Object value) {
        this(oid);
        setValue(value);
    }


    /**
     * get the oid of this variable binding
     *
     * @return ObjectIdentifier
     */
    public ObjectIdentifier getOid() {
        return oid;
    }


    /**
     * fill this variable binding from a received one
     *
     * @param source the received variable binding
     * @param errorIndex int
     */
    public void readFrom(VarBind3 source, int errorIndex) {
        // A null source clears oid, value and raw bytes but keeps the previous type. Decode or oid
        // failures are printed and leave the old fields in place.
        this.errorIndex = errorIndex;
        if(source == null) {
            value = null;
            oid = null;
            rawValue = null;
            return;
        }

        type = source.getType();

        try {
            value = decode(source, type);
        } catch(Exception ee) {
            ee.printStackTrace();
        }

        try {
            oid = new ObjectIdentifier(source.getOid());
        } catch(Exception ee) {
            ee.printStackTrace();
        }

        // Type 4 decodes to a null value, so the raw bytes kept here are what getValue turns into
        // text.
        rawValue = null;
        if(type == 4) {
            try {
                rawValue = (byte[])source.getValue();
            } catch(Exception ee) {
                ee.printStackTrace();
            }
        }

        return;
    }


    /**
     * get a string representation of this variable binding
     *
     * @return String
     */
    public String toString() {
        Object value = getValue();
        String oidText = (oid == null) ? null : oid.
                    toString();
        // Follows the next chain recursively, giving "(a : 1) <--- (b : 2)".
        String nextText = (next == null) ? "" : " <--- " +
                    next.toString();
        return "(" + oidText + " : " + value + ")" + nextText;
    }


    /**
     * answer true if two VarBind are equal. This uses only the oid
     * values. If both instances contain null oids they must be
     * the same instance.
     *
     * @param obj object
     * @return boolean
     */
    public boolean equals(Object obj) {
        if(obj == this) {
            return true;
        }
        // With a null oid only the same instance is equal, matching the identity hash used below.
        if(oid == null) {
            return (obj == this);
        }
        if(!(obj instanceof VarBind)) {
            return false;
        }
        return valuesEqual(oid, ((VarBind)obj).
                           oid);
    }


    /**
     * return an integer hash code for this variable binding
     */
    public int hashCode() {
        if(oid == null) {
            return super.hashCode();
        } else {
            return oid.hashCode();
        }
    }


    /**
     * answer a byte array of the raw value (encoded BER)
     *
     * @return java.lang.byte[]
     */
    public byte[] getRawValue() {
        return rawValue;
    }


    /**
     * Method convert value object to OID Type
     * @param o Object
     * @return byte
     */
    public byte typeOf(Object o) {
        // see what type of object it is
        if(o == null) {
            // byte[] and String both map to 4. Unrecognised classes fall back to 5, which convert
            // then encodes as null.
            return 5;
        }
        if(o instanceof byte[]) {
            return 4;
        }
        if(o instanceof String) {
            return 4;
        }
        if(o instanceof Long) {
            return 66;
        }
        if(o instanceof BigInteger) {
            return 70;
        }
        if(o instanceof Integer) {
            return 2;
        }
        if(o instanceof IpAddressValue) {
            return 64;
        }
        if(o instanceof ObjectIdentifier) {
            return 6;
        }
        return 5;
    }


    /**
     * return the value of this variable binding
     *
     * @return Object
     */
    public Object getValue() {
        // convert bytes if neccesary
        if(value == null && type == 4 && getRawValue() != null) {
            // Built on first call from the raw bytes with the platform default charset, then
            // cached in value.
            value = new String(getRawValue());
        }
        return value;
    }


    /**
     * set the value of this variable binding
     *
     * @param value object
     */
    public void setValue(Object value) {
        set(value, typeOf(value));
    }


    /**
     * set the value and type of this variable binding
     *
     * @param value object
     * @param type byte
     */
    public void set(Object value, byte type) {
        this.value = value;
        this.type = type;
        // Clears raw bytes so encodedValue uses the new value instead of stale bytes.
        this.rawValue = null;
        this.errorIndex = 0;
    }


    /**
     * return the type of this variable binding
     *
     * @return byte
     */
    public byte getType() {
        return type;
    }


    /**
     * For Encoding - convert a Object, to it's OID equivilant.
     * @param o java.lang.Object
     * @return java.lang.Object
     */
    public Object toLong(Object o) {
        if(o instanceof Long) {
            return o;
        } else {
            // Parses the text form, so non-numeric input throws NumberFormatException.
            return new Long(o.toString());
        }
    }


    /**
     * For Encoding - convert a Object, to it's OID equivilant.
     * @param o java.lang.Object
     * @return java.lang.Object
     */
    public Object toBigInteger(Object o) {
        if(o instanceof BigInteger) {
            return o;
        } else {
            return new BigInteger(o.toString());
        }
    }


    /**
     * For Encoding - convert a Object, to it's OID equivilant.
     * @param o java.lang.Object
     * @return java.lang.Object
     */
    public Object toBytes(Object o) {
        if(o instanceof byte[]) {
            return o;
        } else {
            // Uses the platform default charset.
            return o.toString().getBytes();
        }
    }


    /**
     * Method used to encode internal values
     *
     * @return Object
     */
    public Object encodedValue() {
        // Raw bytes, when present, take precedence over value.
        return convert((rawValue != null) ? rawValue :
                       value, type);
    }


    /**
     * Method convert any object to valid SNMP encodable object
     * @param value Object
     * @param type byte
     * @return Object
     */
    public Object convert(Object value, byte type) {
        // Null value or type 5 encodes as null. Types 64 and 6 go as text, 4 and 68 as bytes, and
        // 2 and 70 as BigInteger. Every other type goes as Long.
        if(value == null || type == 5) {
            return null;
        }

        if(type == 64 ||
           type == 6) {
            return value.toString();
        }
        // string types
        if(type == 4 || type ==
           68) {
            return toBytes(value);
        }
        // integer
        if(type == 2 || type ==
           2 || type ==
           70) {
            return toBigInteger(value);
        }
        return toLong(value);
    }


    /**
     * Method used by the readFrom method
     *
     * @param source the received variable binding
     * @param type byte
     * @return Object
     */
    public Object decode(VarBind3 source, byte type) {
        Object ret = source.getValue();

        if(type == 64) {
            ret = new IpAddressValue((String)ret);
        } else if(type == 4) {
            ret = null;
        }
        if(type == 6) {
            ret = new ObjectIdentifier(source.
                                       getDisplayValue());
        }

        if(type == 2 ||
           type == 2) {
            // Narrows to int by keeping the low 32 bits, so 2^32+5 becomes 5.
            ret = new Integer(((BigInteger)ret).
                              intValue());
        }

        return ret;
    }


    /**
     * test to see if two values are equal
     *
     * @param Object v1
     * @param Object v2
     * @return boolean
     */
    public static boolean valuesEqual(Object v1,
                                         Object v2) {
        if(v1 == v2) {
            return true;
        }

        if(v1 == null) {
            return false;
        }

        // Byte arrays compare by content. Anything else uses equals, and null equals only null.
        if(v1 instanceof byte[]) {
            return java.util.Arrays.equals((byte[])
                                           v1,
                                           (byte[])
                                           v2);
        }

        return v1.equals(v2);
    }
}
