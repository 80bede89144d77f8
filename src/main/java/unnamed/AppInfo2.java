/*
 * Builds the version text and the splash image; the splash file name is looked up in the OEM
 * string map, which the constructor loads into the string loader.
 */
package unnamed;

import java.awt.Image;

import lucent.util.StringLoader;
import lucent.util.ViewUtils;

public class AppInfo2 implements AppInfo
{
	public static String versionKey = "routerVersion";
    public static String splashKey = "splash";

	public StringLoader strings = StringLoader.getInstance();

	public AppInfo2()
	{
		// load the map file for this oem
		strings.loadMapFile("oem.map");
	}

	public String getVersion() {
		return "Version " + ProjectVersionUtils.getVersion("p330r");
	}

	public Image getSplashImage()
	{
        Image image = ViewUtils.getImage(strings.getString(splashKey));
        ViewUtils.waitForAllImages();
        return image;
    }
}
