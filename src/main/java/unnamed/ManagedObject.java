package unnamed;

/** Marks a managed object. */
public interface ManagedObject
{
}
