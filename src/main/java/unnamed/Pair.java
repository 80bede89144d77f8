/*
 * Holds two untyped values in public fields that callers read and overwrite directly.
 */
package unnamed;

public class Pair
  {
  public Object first;
  public Object second;
  public Pair(Object x, Object y) { first = x; second = y; }
  }
