package lucent.jdmf.viewlayer.form;

import unnamed.FieldContext;
import unnamed.FieldContext2;
import unnamed.FormField;

public class FieldInt extends FormField {
  /** construct field object */
  public FieldInt(
      String key,
      String name,
      boolean isRequired,
      boolean isTransient,
      Class visualType,
      Object visual,
      Integer defaultValue,
      FieldContext context,
      FieldContext2 context2) {
    super(key, name, isRequired, isTransient, visualType, visual, defaultValue, context, context2);
  }

  /**
   * Compares two Integer values.
   *
   * @param value1  Object to compare
   * @param value2  Object to compare it to
   * @return -1 if value1 &lt; value2, 0 if they are equal, 1 if value1 &gt; value2,
   *     -2 if either is not an Integer
   */
  public int compare(Object value1, Object value2) {
    // Anything not an Integer, including null, returns -2, which callers ordering by sign treat as
    // less.
    int x1, x2;

    try {
      x1 = ((Integer) value1).intValue();
      x2 = ((Integer) value2).intValue();
    } catch (Exception n) {
      return -2;
    }

    if (x1 < x2) {
      return -1;
    }

    if (x1 == x2) {
      return 0;
    }

    return +1;
  }

  /**
   * Implement to handle string parsing and validation
   *
   * @param value  String value to process
   * @return true if value can be stored and is thus successful
   */
  public boolean setFromString(String value) {
    Integer x = null;

    try {
      // Integer.valueOf throws NumberFormatException for null, decimals and out-of-range text, so
      // e.g. "42" passes to setValue while "4.2" and "2147483648" return false.
      x = Integer.valueOf(value);
    } catch (NumberFormatException e) {
      return false;
    }

    if (x == null) {
      return false;
    }

    return setValue(x);
  }

  /**
   * Check if the specified value is valid.
   * @param value Supposed proposed raw object value of this field
   * @return true if the value is acceptable and storage in this field is permitted.
   */
  public boolean isValid(Object value) {
    // Null is accepted here; only non-Integer objects are rejected.
    if (value == null) return true;

    if (value instanceof Integer) {
      return true;
    }

    return false;
  }

  /** return an error to display on failure */
  public String getErrorMessage() {
    return "The value should be an integer.";
  }
}
