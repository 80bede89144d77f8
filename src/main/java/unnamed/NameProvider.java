/*
 * Supplies an array of names on request.
 */
package unnamed;

public interface NameProvider
{
    public String[] getNames();
}
