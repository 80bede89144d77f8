/*
 * Joins CoreApplet with the ContentHost interface and adds no members of its own.
 */
package unnamed;

public abstract class BaseApplet extends CoreApplet implements ContentHost
{
}
