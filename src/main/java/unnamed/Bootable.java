package unnamed;

/** Marks an applet that boots its own content (BootApplet). */
public interface Bootable
{
}
