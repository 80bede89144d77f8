package unnamed;

/** Marks an applet that the ProcessManager can run as a process (CoreApplet). */
public interface ManagedApplet
{
}
