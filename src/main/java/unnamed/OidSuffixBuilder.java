/*
 * Shared strategies that turn an Oid prefix string and a record into an Oid by appending an
 * instance suffix: nothing, a fixed .0 or .1, or indexes read from the record. Each strategy
 * returns null when the prefix is null. The record-based ones other than indexedSuffix cast the
 * record to the type they read and throw ClassCastException for any other record.
 */
package unnamed;

public abstract class OidSuffixBuilder {

  public static OidSuffixBuilder plainSuffix = new OidSuffixBuilder() {
    public Oid buildOid(String prefix, Record mapEntry) {
      if (prefix == null) {
        return null;
      }
      return new Oid(prefix);
    }
  };

  /**
   * DEFAULT is the same instance as plainSuffix, which returns the prefix unchanged as an Oid.
   */
  public static OidSuffixBuilder DEFAULT = plainSuffix;

  public static OidSuffixBuilder zeroSuffix = new OidSuffixBuilder() {
    public Oid buildOid(String prefix, Record mapEntry) {
      if (prefix == null) {
        return null;
      }
      // For the prefix "1.3.6.1.2" this gives "1.3.6.1.2.0".
      return new Oid(prefix + ".0");
    }
  };

  public static OidSuffixBuilder oneSuffix = new OidSuffixBuilder() {
    public Oid buildOid(String prefix, Record mapEntry) {
      if (prefix == null) {
        return null;
      }
      return new Oid(prefix + ".1");
    }
  };

  public static OidSuffixBuilder indexedSuffix = new OidSuffixBuilder() {
    public Oid buildOid(String prefix, Record mapEntry) {
      if (prefix == null) {
        return null;
      }
      // ModuleBase records add their module id and PortInfo records add their channel; any other
      // record yields null, even with a non-null prefix.
      if (mapEntry instanceof ModuleBase) {
        return new Oid(prefix + "." + ( (ModuleBase) mapEntry).getModuleId());
      }
      else if (mapEntry instanceof PortInfo) {
        return new Oid(prefix + "." + ( (PortInfo) mapEntry).getChannel());
      }
      return null;
    }
  };

  public static OidSuffixBuilder columnSuffix = new OidSuffixBuilder() {
    public Oid buildOid(String prefix, Record mapEntry) {
      if (prefix == null) {
        return null;
      }
      return new Oid(prefix + "." + ( (PortInfo) mapEntry).getPortNumber());
    }
  };

  public static OidSuffixBuilder rowColumnSuffix = new OidSuffixBuilder() {
    public Oid buildOid(String prefix, Record mapEntry) {
      if (prefix == null) {
        return null;
      }
      return new Oid(prefix + "." + ( (PortInfo) mapEntry).getChannel() + "." +
                     ( (PortInfo) mapEntry).getPortNumber());
    }
  };

  public static OidSuffixBuilder combinedSuffix = new OidSuffixBuilder() {
    public Oid buildOid(String prefix, Record mapEntry) {
      if (prefix == null) {
        return null;
      }
      PortInfo port = (PortInfo) mapEntry;
      // Channel and port are packed into one sub-identifier: channel 2 and port 5 give 2 * 1024 +
      // 5 = 2053, and pairs stay distinct only while port numbers are below 1024.
      int portIndex =
          (port.getChannel()) *
          1024 +
          port.getPortNumber();
      return new Oid(prefix + "." + portIndex);
    }
  };

  public static OidSuffixBuilder tableIndexSuffix = new OidSuffixBuilder() {
    public Oid buildOid(String prefix, Record mapEntry) {
      if (prefix == null) {
        return null;
      }
      LinkAggregationGroup group = (LinkAggregationGroup) mapEntry;

       return new Oid(prefix + "." + group.getId());
    }
  };

  /**
   * Build the Oid for the map entry.
   *
   * @param modulePath the prefix of the Oid
   * @param mapEntry the entry whose index is appended to the prefix
   * @return Oid the constructed Oid, or null if the prefix is null.
   */
  public abstract Oid buildOid(String modulePath, Record mapEntry);


}
