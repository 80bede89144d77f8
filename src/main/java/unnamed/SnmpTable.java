package unnamed;

import jaltatia.snmp.SNMP_Session;

import java.util.Vector;

/**
 * Walks an SNMP table one row at a time with GETNEXT requests,
 * using the set of column Oids held in a Vector.
 */
public class SnmpTable {
  // Fields ----------------------------------------------------------------
  public SNMP_Session session; // interface for retrieving OID values from the agent
  public Vector oids = new Vector();
  public Vector rows = null;  // the last row returned
  public int maxRepetitions = -1;
  public Boolean includeNullValues = null;
  public Boolean stopOnEnd = null;
  // When set, the walk starts at each column oid with this suffix appended.
  public String baseOid = null;
  // When set, the walk stops at the first column oid with this suffix appended.
  public String endSuffix = null;

  // Constructors ----------------------------------------------------------
  public SnmpTable(SNMP_Session session) {
    this.session = session;
  }

  // Accessors -------------------------------------------------------------
  public void addOids(Vector oids) {
    this.oids.addAll(oids);
  }

  /**
   * Entries may be ObjectIdentifier or VarBind objects. Any other type, or an index out of range,
   * gives null or an exception rather than a column oid.
   */
  public ObjectIdentifier getOid(int i) {
    if (oids == null) {
      return null;
    } else {
      Object o = oids.elementAt(i);
      if (o instanceof ObjectIdentifier) {
        return (ObjectIdentifier)o;
      } else if (o instanceof VarBind) {
        return ((VarBind)o).getOid();
      }
      return null;
    }
  }

  public void reset() {
    rows = null;
  }

  /**
   * Each call continues from the varbinds of the previous row, or from currentOids() when no row
   * is held. Returns null once the walk is over, and clears rows so that the next call starts
   * again from the start oids.
   */
  public Vector nextRow() throws SnmpException {
    Vector result = null;

    Vector oids = null;
    if (rows != null) {
      oids = rows;
    } else {
      oids = currentOids();
    }
    rows = sendGetNext(oids);

    // rows is cleared here so that the null return and the restart described above both follow.
    if (rows != null && isWalkFinished(rows)) {
      rows = null;
    }
    return rows;
  }

  /**
   * Returns the oids the walk starts from: the column oids, with the
   * start suffix appended when one is set.
   */
  public Vector currentOids() {
    if (baseOid != null) {
      return buildOids(baseOid);
    } else {
      return oids;
    }
  }

  /**
   * Sends a get next request for the given oids and returns the varbinds of
   * the response, or null when the end of the MIB is reached.
   */
  public Vector sendGetNext(Vector oids) throws SnmpException {
    Vector result = null;

    SnmpRequest request = createGetNextRequest(oids);
    try {
      result = session.request(request).varBinds;
    } catch (SnmpException e) {
      // Error status 2 or 124 is treated as the end of the MIB. result stays null, so nextRow
      // returns null instead of throwing.
      if (e.getErrorStatus() == 2 ||
          e.getErrorStatus() == 124) {
        System.out.println("End of mib detected in MibTable:" + e.getMessage());
      } else {
        throw e;
      }
    }
    return result;
  }

  public Vector walkAll() throws SnmpException {
    // Without reset a second walk would continue from the last row of the previous one.
    reset();
    Vector result = new Vector();

    Vector nextRow = null;
    while ( (nextRow = nextRow()) != null) {
      result.addElement(nextRow);
    }
    return result;

  }

  /**
   * Returns a vector of Oids built by appending suffix to each of the repeating oid stored for this row.
   * Suffix must either start with a . or will be edded to it automatically.
   */
  public Vector buildOids(String suffix) {
    if (!suffix.startsWith(".")) {
      suffix = "." + suffix;
    }
    Vector oids = new Vector();
    for (int i = 0; i < this.oids.size(); i++) {
      ObjectIdentifier oid = getOid(i);
      oids.addElement(new VarBind(oid.toString() + suffix));
    }
    return oids;
  }

  /**
   * Whenever the SNMP agent returns a varbind whose
   * Oid is beyond the range we are interested in retreiving,
   * we have reached the end of the table.
   */
  public boolean isWalkFinished(Vector rowOids) {
    // With no column oids there is nothing to walk, so the walk ends at once.
    if (oids.size() == 0) {
      return true;
    }

    // If any of the returned oids is no longer under its column oid,
    // the walk is over
    for (int i = 0; i < oids.size(); i++) {
      ObjectIdentifier oid = getOid(i);
      // Returned varbinds are matched to columns by position, so the response must keep the order
      // of oids.
      if (!((VarBind)rowOids.elementAt(i)).getOid().startsWith(oid)) {
        return true;
      }
    }

    // The final Oid is used also to stop the walk
    if (endSuffix != null && rowOids.size() > 0) {
      // The end oid is built from the first column only, and only the first varbind is checked
      // against it. Reaching it or going past it ends the walk.
      String suffix = endSuffix.startsWith(".") ? endSuffix : "." + endSuffix;
      ObjectIdentifier endOid = new ObjectIdentifier(getOid(0).toString() + suffix);
      if (((VarBind)rowOids.elementAt(0)).getOid().compareTo(endOid) >= 0) {
        return true;
      }
    }
    return false;
  }

  public SnmpRequest createGetNextRequest(Vector oids) {
    SnmpRequest request = new SnmpRequest("Get Next", oids);
    // A non-positive value leaves the request's own maxRepetitions in place.
    if (maxRepetitions > 0) {
      request.maxRepetitions = maxRepetitions;
    }
    request.includeNullValues = includeNullValues;
    request.stopOnEnd = stopOnEnd;
    return request;
  }
}
