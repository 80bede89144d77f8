/*
 * Holds a label, base and limit, an offset and a size.
 */
package unnamed;

public class LabeledRange
{
    public int base;

    public int offset;

    public int limit;

    public Size dimensions;

    public String label;

    public LabeledRange(String label, int base, int limit)
    {
        // Dimensions always start at 10 by 10, whatever the arguments.
        this.dimensions = new Size(10, 10);

        this.label = label;

        this.base = base;

        this.limit = limit;
    }
}
