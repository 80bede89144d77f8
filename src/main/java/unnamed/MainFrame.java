/*
 * BaseFrame usable as a ContentHost; BootApplet casts one to host its content.
 */
package unnamed;

public class MainFrame extends BaseFrame implements ContentHost
{
}
