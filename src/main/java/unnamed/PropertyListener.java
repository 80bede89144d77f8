package unnamed;

/** Told when a watched property changes (DynamicPropertyLoader). */
public interface PropertyListener
{
	public void propertyChanged(String name, String oldValue, String newValue);
}
