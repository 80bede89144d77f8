package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * The start parameters of an application, by name. The String form, used for the
 * ProcessParameters applet parameter, is a ';' separated list of name=value pairs, e.g.
 * "IP=127.0.0.1;Port=1161;ReadCommunity=public".
 */
public class AppParams
{
	private Map values = new HashMap();

	public AppParams()
	{
	}

	public AppParams(Map params)
	{
		if (params != null)
			values.putAll(params);
	}

	/** Parses "name=value;name=value". Entries without '=' are skipped. */
	public AppParams(String params)
	{
		if (params == null)
			return;
		StringTokenizer st = new StringTokenizer(params, ";");
		while (st.hasMoreTokens())
		{
			String entry = st.nextToken();
			int eq = entry.indexOf('=');
			if (eq > 0)
				values.put(entry.substring(0, eq).trim(), entry.substring(eq + 1).trim());
		}
	}

	public String getValue(String name)
	{
		Object v = values.get(name);
		return (v == null) ? null : v.toString();
	}

	public void setValue(String name, String value)
	{
		if (value == null)
			values.remove(name);
		else
			values.put(name, value);
	}

	public String getParameter(String name)
	{
		return getValue(name);
	}

	/** The live map of all parameters. */
	public Map getParameters()
	{
		return values;
	}
}
