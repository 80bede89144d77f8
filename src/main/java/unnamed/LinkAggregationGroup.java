package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/** responsible for storing link aggregation information */
public class LinkAggregationGroup extends AbstractManagedObject
{
	// shared lock guarding the fields below
	public static Object lock = new Object();

	/** The LAG Id. */
	public int id = -1;

	/** The LAG name. */
	public String name = null;

	/** The aggregated base port */
	public Port basePort = null;

	/** The list of ports a part of the LAG group */
	public Vector memberPorts = null;

	/** The LAG priority. */
	public int priority = -1;

	public int getId()
	{
		// The lock is static, so every group shares one monitor and these reads serialize across
		// all groups.
		synchronized (lock)
		{
			return id;
		}
	}

	public String toString()
	{
		synchronized (lock)
		{
			String ret = "LAG name: " + name + "\n";
			Port port = null;

			ret += "ID: " + id + "\n";
			ret += "Base Port: " + basePort + "\n";
			ret += "Member ports: \n";

			// A null member list prints the header with no ports. Every member must be a Port, or
			// the cast throws.
			if (memberPorts != null)
			{
				Enumeration e = memberPorts.elements();

				while (e.hasMoreElements())
				{
					port = (Port) e.nextElement();
					ret += port.toString() + "\n";
				}
			}

			return ret;
		}
	}

	public String getShortName()
	{
		synchronized (lock)
		{
			return "LAG " + name;
		}
	}
}
