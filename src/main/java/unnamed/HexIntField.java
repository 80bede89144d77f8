/*
 * Formats an Integer field value for display as upper-case hexadecimal with a 0x prefix, for
 * example 255 becomes "0xFF".
 */
package unnamed;

import lucent.jdmf.viewlayer.form.FieldInt;

public class HexIntField extends FieldInt {
  public HexIntField(String label,
                 String displayName,
                 boolean isEditable,
                 boolean trackable,
                 Class clazz,
                 Object val,
                 Integer size,
                 FieldContext editText,
                 FieldContext2 translationText) {
    super(label, displayName, isEditable, trackable, clazz, val, size, editText,
          translationText);
  }

  public String convertForDisplay(Object o) {
    if (o!=null && o instanceof Integer) {

      // toHexString treats the int as unsigned, so -1 shows as 0xFFFFFFFF; null or any non-Integer
      // value falls through to an empty string.
      return "0x"+Integer.toHexString(((Integer)o).intValue()).toUpperCase();

    }
    return new String();
  }
}
