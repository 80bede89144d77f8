package unnamed;

/**
 * A column whose OID is built from name and the row. Optional pairs map stored values (first) to
 * displayed values (second).
 */
public class MappedField extends RowAction
{
	public DataSource	context;
	public boolean 	readOnly;
	public String 		name;
	public OidSuffixBuilder 	mapper;
	public Pair2[]	mappings;
	public Integer index;

	/**
		@param name name part of the OID
		@param s oid suffix string translator
		@param m mappings
	 */
	public MappedField(DataSource ctx, String name,
						OidSuffixBuilder s, Pair2[] m, boolean readOnly)
	{
		this(ctx, name, s, m, readOnly, ErrorMessages.DEFAULT_INDEX);
	}

	/**
		@param name name part of the OID
		@param s oid suffix string translator
		@param m mappings
		@param idx index in the collector
	 */
	public MappedField(DataSource ctx, String name,
						OidSuffixBuilder s, Pair2[] m, boolean readOnly, Integer idx) {
		context = ctx;
		this.name = name;
		mappings = m;
		mapper = s;
		this.readOnly = readOnly;
		index = idx;
	}

	public void execute(Record r, Poller c, int type)
	{
		Oid o = getProperty(r);
		// Without an OID, such as when mapper is null, no request is added for the row.
		if(o != null) {
			c.addWithType(getProperty(r), type, getIndex());
		}
	}

	public Object compute(Record r, IpAddress pc)
	{
		Oid o = getProperty(r);
		Object v = Poller.lookupValue(o, pc);
		return toStoredValue(v);
	}

	public void apply(Record r, Object val, SnmpSetter setter) {
		// isEnabled returns readOnly, so read-only fields are never written.
		if(isEnabled()) {
			return;
		}

		Object v = toDisplayValue(val);
		Oid o = getProperty(r);

		setter.addVariable(o, v);
	}

	public boolean isEnabled()
	{
		return readOnly;
	}

	public Integer getIndex() {
		return index;
	}

	public DataSource getKey() {
		return context;
	}

	public Oid getProperty(Record r) {
		if(mapper == null) {
			return null;
		}

		return mapper.buildOid(this.name, r);
	}

	/**
		Maps the stored value to a displayable one
	 */
	public Object toDisplayValue(Object src)
	{
		if(mappings == null || src == null)
			return src;
		// The first matching pair wins; unmatched values pass through unchanged. With the pair (1,
		// "up"), 1 displays as "up".
		for (int i = 0; i < mappings.length; i++)
		{
			if (src.equals(mappings[i].first))
			{
				return mappings[i].second;
			}
		}
		return src;
	}

	/**
		Maps the displayable value to a stored one
	 */
	public Object toStoredValue(Object src)
	{
		if(mappings == null || src == null)
			return src;
		for (int i = 0; i < mappings.length; i++)
		{
			// The reverse lookup, on second; again the first match wins.
			if (src.equals(mappings[i].second))
			{
				return mappings[i].first;
			}
		}
		return src;
	}
}
