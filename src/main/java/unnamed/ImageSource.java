package unnamed;

import java.awt.Image;

/** Something that supplies images by name suffix (ImageSet). */
public interface ImageSource
{
	public Image loadImage(String suffix);
}
