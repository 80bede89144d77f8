/*
 * Holds two arbitrary objects, set once by the constructor into first and second.
 */
package unnamed;

/**
 * A pair of data members.
 */
public class Pair2 {
  public Object values[] = new Object[2];
  public Object first = values[0];
  public Object second = values[1];

  public Pair2(Object first, Object second) {
    this.first = first;
    this.second = second;
  }
}
