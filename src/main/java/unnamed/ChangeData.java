package unnamed;

import java.util.Vector;

/**
 * An event queued by ChangeNotifier. owner selects which listener list the dispatcher walks when
 * the event is delivered.
 */
public class ChangeData
{
    public Vector vector;             /* vector holding data for call */

    public String name;             /* name of the call that caused the change */

    public Object value;             /* target this call happened on */

    public ChangeNotifier owner;            /* change notifier calling this event */

    public ChangeData(ChangeNotifier reference, Vector vector, String name, Object value)
    {
        this.owner = reference;

        this.vector = vector;

        this.name = name;

        this.value = value;
    }
}
