/*
 * Abstract per-column action. evaluate takes the poller's target address and passes it, together
 * with the record, to compute; apply writes a value through an SNMP setter.
 */
package unnamed;

public abstract class RowAction {
	public abstract void execute(Record rec, Poller poller, int type);

	public final Object evaluate(Record rec, Poller poller) {
		return compute(rec, poller.getTarget());
	}

	public abstract Object compute(Record rec, IpAddress ip);

	public abstract void apply(Record rec, Object obj, SnmpSetter setter);

	public abstract DataSource getKey();

	public abstract boolean isEnabled();

}
