/*
 * Table model for route rows. buildRow returns null for some rows, and isCellEditable limits
 * editing by row type and address. setValueAt keeps the address, interface, metric and cost
 * columns consistent, column 4 is shown through RouteCellField formatting, and commitRow sends the
 * chosen values to the agent. Interface next hops are stored in column 4 as 127.50.<index /
 * 256>.<index % 256>, and the index is picked in column 5.
 */
package unnamed;

import java.util.Vector;

import lucent.util.ViewUtils;

/**
 * Data model managing the parameters defined for Host Route entries
 */
public class RouteTableModel extends SnmpTableModel {
  /**
   * Column positions in a row vector: column 4 holds the next hop address, and column 5 holds the
   * interface choice that encodes into it.
   */
  public final int colIndex=1;
  public final int colRowType=2;
  public final int colDestination=4;
  public final int colNextHopType=5;
  public final int colMetric=7;
  public final int colCost=8;
  public final int colProtocol=9;
  public final int colPolicy=10;
  public final int colStatus=11;
  public boolean showHidden=true;
  public boolean editable=true;
  public final int firstRow=0;

  public RouteTableModel(IpAddress destAddress, RowActions commands) {
    super(destAddress, commands);

  }

  public Vector buildRow(Vector row) {
    row=super.buildRow(row);
    Integer status=(Integer)row.elementAt(colStatus);
    String address=row.elementAt(colDestination).toString();
    if ((status.intValue()==2)&&(address.compareTo("0.0.0.0")!=0)) {
        // rows with status 2 are skipped unless they are the default route
        return null;
    }
    Integer c = (Integer)row.elementAt(colCost);
    if (c==null) {
      return null;
    }
    if (c.intValue()==16) {
      row.setElementAt(new Integer(2),colMetric);
    }
    else {
      row.setElementAt(new Integer(1),colMetric);
    }
    return row;
  }

  public boolean isCellEditable(int row, int column) {
    if (!super.isCellEditable(row, column)) { return false; }
    // Element 6 of the underlying data row, reached through indexes, is the row type; only type 3
    // leaves cost, metric, protocol and policy open to edits.
    Integer rowType=(Integer)((Vector)getDataVector().elementAt(indexes[row])).elementAt(6);
    if ((rowType.intValue()!=3)&&((column==colCost)||(column==colMetric)||(column==colProtocol)||(column==colPolicy))) {
      return false;
    }

    if (column==5) {
      Object nh = ((Vector)getDataVector().elementAt(indexes[row])).elementAt(colDestination);
        if (nh != null) {
          String t=nh.toString();
          if ((t.compareTo("")!=0)&&(!t.startsWith("127.50."))&&(t.compareTo("127.0.0.1")!=0)) {
            return false;
          }
        }
    }
    if (column==4) {
      Object nh = ((Vector)getDataVector().elementAt(indexes[row])).elementAt(column);
        if (nh != null) {
          String t=nh.toString();
          if (t.startsWith("127.50.")) {
            return false;
          }
        }
    }
    return true;
  }

  public void setValueAt(Object value, int row, int col) {

    if (col==5) {
      if (value==null) return;
      String s = "";
      Object k = null;
      String[][] p = ((ComboColumn)columns[5]).getRows();
      for (int u = 0; u<p.length ; u++) {
        for (int i = 0; i < p[u].length; i++) {
          if (p[u][i].compareTo((String)value)==0) {
            s = p[u][i-1];
          }
        }
      }
      if (s.compareTo("0")==0) {
          super.setValueAt(new LocalhostAddress(""),row,col -1);
      } else {
        // the selected index is stored as next hop 127.50.<index / 256>.<index % 256>
        Integer i = new Integer(s);
        int x = i.intValue() / 256;
        int y = i.intValue() % 256;
        super.setValueAt(new IpAddress("127.50." + x + "." + y),row,col -1);
      }
    }

    if (col==4) {
      if ((value.toString().compareTo("0.0.0.0") == 0)) {
        super.setValueAt(new Integer(2),row,colStatus);
      }
    }
    Object oldValue = (col==colCost) ? super.getValueAt(row,col) : null;
    super.setValueAt(value,row,col);
    if (col==colMetric) {
      // Metric true sets cost 1 and false sets cost 16 in the next column; in turn, a cost from 1
      // to 15 sets metric true and 16 sets it false, so both columns stay in step.
      if (((Boolean)value).booleanValue()) {
        super.setValueAt(new Integer(1),row,col+1);
      }
      else {
        super.setValueAt(new Integer(16),row,col+1);
      }
    }
    else if (col==colCost) {
      columns[colCost].parseDisplayValue(value);
      Integer i = (Integer)columns[colCost].getField().getValue();
      if (i == null) return;
      if ((i.intValue()<1)||(i.intValue()>16)) {
        ViewUtils.reportError("Cost must be a value between 1 -16");
        super.setValueAt(oldValue,row,col);
        return;
      }
      if (i.intValue()==16) {
        super.setValueAt(new Boolean(false),row,col-1);
      }
      else {
        super.setValueAt(new Boolean(true),row,col-1);
      }
    }
  }

  public boolean isRowValid(Vector rowValues) {
    if (rowValues.size()<4 || rowValues.elementAt(0)==null ||
        rowValues.elementAt(1)==null ||
        rowValues.elementAt(3)==null) {

        ViewUtils.reportError("Some Parameters are missing");
        return false;
    }
    IpAddress address=(IpAddress)rowValues.elementAt(3);

    Integer c = (Integer)rowValues.elementAt(4);

    return true;
  }

  /**
   * Sends the values of the current row that have to be set to the agent
   * and returns the resulting status.
   */
  public int commitRow() {
    int rowState=getRowState(currentRow);
    Vector rowValues;

    // A row in state 1 uses its full vector; other states get the state put in front of the
    // values, so index i is read against columns[i].
    if (rowState==1) {
      rowValues = getRowVector(currentRow);
    } else {
      // prepend the row state to the row values
      rowValues = getRowValues(currentRow);
      rowValues.add(0, new Integer(rowState));
    }

    Vector originalRow = getRowVector(currentRow);
    Oid oid;
    for (int i=0;i<rowValues.size();i++) {
      // A value is sent only for a described, editable, non-read-only column that holds a value
      // and is either not editable itself or in a state 1 row; in state 3 it is also sent only if
      // it differs from the stored row.
      if ((columns[i].getDescriptor()!=null)&&(columns[i].getField().isEditable())&&(rowValues.elementAt(i)!=null) &&
          (!columns[i].isReadOnly())&&((!columns[i].isEditable())||(rowState==1))&&
          ((rowState != 3) ||! rowValues.elementAt(i).equals(originalRow.elementAt(i)))) {
        if (columns[i].getField().getName().compareTo("Layer 2 Interface name")==0) {
          continue;
        }
        oid=Oid.withInstance(columns[i].getDescriptor(), buildInstanceKey(getRowValues(currentRow)));
        Oid sOid = resolveOid(columns[i].getField().getName(),oid);
        Object value = rowValues.elementAt(i);
        System.out.println("The Oid is " + sOid.toString() + " value is " + value.toString());
        setter.addVariable(sOid,value);
      }
    }
    // The request is sent here; the status is returned in every case, and printed on failure.
    if (!setter.execute()) {
      System.out.println(ErrorMessages.getMessage(setter.getErrorStatus()));
    }
    return setter.getErrorStatus();
  }

  public Object getValueAt(int row, int column) {
    if (column!=4) {
      return super.getValueAt(row,column);
    }
    Object value=null;
    Object oStatus = null;
    // The raw value and status come from the data row when there is no index, from the edited copy
    // when the row is in state 3, and otherwise from the data row that indexes maps to.
    if (indexes==null) {
      Vector dataRow=(Vector)dataVector.elementAt(row);
      value=dataRow.elementAt(column);
      oStatus = dataRow.elementAt(11);
    }
    // When editing, the value in the editedRow vector is what is returned
    else if (getRowState(row)==3) {
      value=((Vector)editedRows.get(new Integer(indexes[row]))).elementAt(column);
      oStatus = ((Vector)editedRows.get(new Integer(indexes[row]))).elementAt(11);
    }
    else {
      Vector dataRow=(Vector)dataVector.elementAt(indexes[row]);
      value=dataRow.elementAt(column);
      oStatus = dataRow.elementAt(11);
    }
    if (value == null) return null;

    Object v= ((RouteCellField)columns[column]).formatValue(value,((Integer)oStatus).intValue()==2);

    return v;
  }
}
