package lucent.jdmf.viewlayer.form;

import java.util.StringTokenizer;

import unnamed.FieldContext;
import unnamed.FieldContext2;
import unnamed.FormField;

public class FieldMacAddress extends FormField {
  /** construct field object */
  public FieldMacAddress(
      String key,
      String name,
      boolean isRequired,
      boolean isTransient,
      Class visualType,
      Object visual,
      String defaultValue,
      FieldContext context,
      FieldContext2 context2) {
    super(key, name, isRequired, isTransient, visualType, visual, defaultValue, context, context2);
  }

  /**
   * Accepts exactly six two-digit hex groups split by ':' or ' ', e.g. "00:1A:2b:3C:4d:5E";
   * returns null on any other shape, including single-digit groups like "0".
   */
  public static byte[] parse(String string) {
    if (string == null) return null;

    StringTokenizer st = new StringTokenizer(string, ": ");
    byte[] mac = new byte[6];
    int index = 0;

    if (st.countTokens() != 6) return null;

    while (st.hasMoreTokens()) {
      // Lower-cased so both 'A'-'F' and 'a'-'f' pass the check below.
      String token = st.nextToken().toLowerCase();
      char c1, c2;
      int value;

      if (token.length() != 2) return null;

      c1 = token.charAt(0);
      c2 = token.charAt(1);

      // Checked before parsing so parseInt never sees a sign or other character.
      if ((!Character.isDigit(c1)
          && c1 != 'a'
          && c1 != 'b'
          && c1 != 'c'
          && c1 != 'd'
          && c1 != 'e'
          && c1 != 'f')
          || (!Character.isDigit(c2)
          && c2 != 'a'
          && c2 != 'b'
          && c2 != 'c'
          && c2 != 'd'
          && c2 != 'e'
          && c2 != 'f')) return null;

      value = Integer.parseInt(token, 16);
      // Values 128 to 255 wrap to negative bytes, e.g. "ff" becomes -1.
      mac[index++] = (byte) value;
    }

    return mac;
  }

  /**
   * Implement to handle string parsing and validation
   *
   * @param value  String value to process
   * @return true if value can be stored and is thus successful
   */
  public boolean setFromString(String value) {
    byte mac[] = null;

    mac = parse(value);

    if (mac == null) {
      return false;
    }

    return setValue(mac);
  }

  /**
   * Check if the specified value is valid.
   * @param value Supposed proposed raw object value of this field
   * @return true if the value is acceptable and storage in this field is permitted.
   */
  public boolean isValid(Object value) {
    if (value == null) return true;

    // The literal "N/A" is accepted as a placeholder value.
    if ((value instanceof String) && value.toString().compareTo("N/A") == 0) {
      return true;
    }

    if (value instanceof byte[]) {
      // Byte arrays must be exactly six long; their contents are not checked.
      if (((byte[]) value).length != 6) return false;
      return true;
    } else if (value instanceof String) {
      return parse((String) value) != null;
    }

    return false;
  }

  /** reformat xx:xx */
  public String convertForDisplay(Object value) {
    String token = null;

    // Null, and any type other than String or byte[], gives an empty string.
    if (value == null) return new String();

    StringBuffer mac = new StringBuffer();

    // Strings are not parsed: each char's code is written as hex, e.g. "AB" gives "41:42".
    if (value instanceof String) {
      if (value.toString().compareTo("N/A") == 0) {
        return (String) value.toString();
      }

      String old = (String) value;
      char[] chars = new char[old.length()];

      old.getChars(0, old.length(), chars, 0);

      for (int i = 0; i < chars.length; i++) {
        token = new String(Integer.toHexString((int) chars[i]));
        mac.append(token.length() == 1 ? "0" + token : token);
        mac.append(i < chars.length - 1 ? ":" : "");
      }
    } else if (value instanceof byte[]) {
      byte b[] = (byte[]) value;

      for (int i = 0; i < b.length; i++) {
        int tmp = (int) b[i];
        // Undoes the sign wrap, e.g. byte -1 becomes 255, then "ff"; {0, 26, -1} formats as
        // "00:1A:FF".
        tmp = tmp < 0 ? 256 + tmp : tmp;
        token = new String(Integer.toHexString(tmp));
        mac.append(token.length() == 1 ? "0" + token : token);
        mac.append(i < b.length - 1 ? ":" : "");
      }
    }

    return mac.toString().toUpperCase();
  }

  /** return an error to display on failure */
  public String getErrorMessage() {
    return "The value should be a MAC Address.";
  }

  /** when converting to a string, do this */
  public String toString() {
    return convertForDisplay(getValue());
  }

  /** override to implement a sort function for this type */
  public int compare(Object o1, Object o2) {
    // Orders by formatted text, so mixed String and byte[] values compare by their hex form.
    return convertForDisplay(o1).compareTo(convertForDisplay(o2));
  }
}
