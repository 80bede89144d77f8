package unnamed;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import lucent.util.ViewUtils;

public class ImageSet implements ImageSource
{
	public AbstractManagedObject owner = null;
	public String imagePath = null;

	public boolean enabled = true;
	public Point offset = new Point(0, 0);
	public Rectangle bounds = null;
	public ImageSource fallback = null;

    public Point anchor = null;

	/**
	 * Variants load only if getOverlaySpec is overridden. Such an override runs here, before the
	 * subclass's own fields are initialized.
	 */
	public ImageSet(AbstractManagedObject owner)
	{
		// keep the owner
		this.owner = owner;

		// get any stored overlay image parameters
		String[][] parms = this.getOverlaySpec("");

		if ( parms != null )
		{		// load the variants now
            this.loadVariants();
        }       // load the variants now
	}

    public void loadVariants()
    {
        // load the variant versions now
        this.loadImage("");
        this.loadImage("_flat");
        this.loadImage("_gr");
        this.loadImage("_dgr");
        this.loadImage("_gn");
        this.loadImage("_y");
        this.loadImage("_r");
        this.loadImage("_b");
        this.loadImage("_c");
        this.loadImage("_w");
    }

	/**
	 * A composed image wins over the file. With no composition and no imagePath, null is returned.
	 */
	public Image loadImage(String suffix)
	{
		// check for overlay image composition
		Image image = this.composeImage(suffix);

		if ( image != null )
		{		// successful composition
			return image;
		}		// successful composition

        // get the image path
		String filePath = this.imagePath;

        if ( filePath == null )
        {     // cannot get filename
            return null;
        }     // cannot get filename

		return ViewUtils.getImage(this.insertSuffix(filePath, suffix));
	}

	public String[][] getOverlaySpec(String suffix)
	{
		// no overlays by default
		return (String[][])null;
	}

	/**
	 * Each spec row is {x, y, imagePath}. The first image fixes the canvas size, and each image is
	 * drawn at its offset.
	 */
	public Image composeImage(String suffix)
	{
		BufferedImage ret = null;
		String[][] parms = this.getOverlaySpec(suffix);

		if ( parms != null )
		{		// composite the overlays
			Image[] parmImages = new Image[parms.length];
			int priority = 10;

			for ( int i = 0; i < parms.length; i++ )
			{
				// All images share one load priority so a single wait covers them.
				parmImages[i] = ViewUtils.getImage(parms[i][2], priority);
			}

			// wait for the images to load
			ViewUtils.waitForImage(priority);

			// use the 0th image as the image size reference
			int width = parmImages[0].getWidth(null);
			int height = parmImages[0].getHeight(null);

			// The RGB canvas has no alpha, so any pixel no overlay covers stays black.
			BufferedImage dest = new BufferedImage(width, height,
					BufferedImage.TYPE_INT_RGB);
			Graphics g = dest.createGraphics();

			for ( int i = 0; i < parms.length; i++ )
			{
				// A non-numeric offset throws NumberFormatException out of this method.
				int x = Integer.valueOf(parms[i][0]).intValue();
				int y = Integer.valueOf(parms[i][1]).intValue();

				// position and draw this image now
				g.drawImage(parmImages[i], x, y, null);
			}
			g.dispose();

			ret = dest;
		}		// composite the overlays

		return ret;
	}

	/**
	 * Inserts the suffix at the first dot, e.g. "img/port.gif" with "_gn" gives "img/port_gn.gif".
	 * A null path or one with no dot yields null.
	 */
	public String insertSuffix(String filePath, String suffix)
	{
		String ret = null;

		try
		{		// get the file paths
			int i = filePath.indexOf(".");

			ret = filePath.substring(0, i) + suffix + filePath.substring(i);
		}		// get the file paths
		catch (Exception e)
		{		// null path or no extension
			ret = null;
			;
		}		// null path or no extension

		return ret;
	}
}
