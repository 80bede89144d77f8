package unnamed;

/**
 * Table model that appends a zero index to the Oid of the configured
 * index column when the row is saved.
 */
public class IndexedTableModel extends SnmpTableModel {
    /**
     * The default is replaced by the constructor argument.
     */
    public int indexColumn3=9;
  public IndexedTableModel(IpAddress destAddress, RowActions commands, int indexColumn) {
    super(destAddress, commands);
    indexColumn3=indexColumn;
  }

  public Oid resolveOid(String nam, Oid oid) {
    // Only the index column's oid gets a trailing 0. The same oid object is returned.
    if (nam.equals(columns[indexColumn3].getField().getName())) {
      oid.append(0);
    }
    return oid;
  }
}
