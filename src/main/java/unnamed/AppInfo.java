/*
 * Supplies an application's version string and splash image for the splash dialog helpers.
 */
package unnamed;

import java.awt.Image;

public interface AppInfo {

    public String getVersion();

    public Image getSplashImage();

}
