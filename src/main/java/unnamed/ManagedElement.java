package unnamed;

/** Marks a managed element. */
public interface ManagedElement
{
}
