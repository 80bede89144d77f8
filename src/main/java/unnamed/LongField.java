/*
 * Form field whose value is a Long: text is parsed with Long.valueOf, the type check accepts only
 * a Long or null, and two values are ordered numerically when compared.
 */
package unnamed;

public class LongField extends FormField {
  public LongField(String label,
                   String displayName,
                   boolean isEditable,
                   boolean trackable,
                   Class clazz,
                   Object val,
                   Integer min,
                   FieldContext editText,
                   FieldContext2 translationText) {
    super(label, displayName, isEditable, trackable, clazz, val, min,
          editText, translationText);
  }

  /**
   * Both values are compared as long. A null or a non-Long argument returns -2.
   */
  public int compare(Object comp1, Object comp2) {
    try {
      long value1 = ( (Long) comp1).longValue();
      long value2 = ( (Long) comp2).longValue();
      if (value1 < value2) {
        return -1;
      }
      else if (value1 == value2) {
        return 0;
      }
      return 1;

    }
    catch (Exception e) {
      return -2;
    }
  }

  /**
   * Text such as "42" or "-7" is stored through setValue and its result returned; "4.2", "abc" or
   * null make Long.valueOf throw NumberFormatException, which returns false and leaves the value
   * unchanged.
   */
  public boolean setFromString(String s) {
    Long l;
    try {
      l = Long.valueOf(s);
    }
    catch (NumberFormatException ex) {
      return false;
    }
      if (l == null) {
        return false;
      }
      return setValue(l);
  }

  /**
   * A null value counts as valid, so an empty field passes; any type other than Long fails.
   */
  public boolean isValid(Object o) {
    if (o == null) {
      return true;
    }
    else if (o instanceof Long) {
      return true;
    }
    return false;

  }

  public String getErrorMessage() {
    return "The value should be an integer.";
  }

}
