/*
 * A checked exception that carries an optional detail message.
 */
package unnamed;

public class ApplicationException extends java.lang.Exception
{
  public ApplicationException(String s)
  {
    super(s);
  }

  public ApplicationException()
  {
  }
}
