package unnamed;

import java.util.Vector;

import lucent.util.ViewUtils;

/**
 * Class <code>SpecificRouteModel</code> builds the Specific Route Vector
 * for the new row base on the selected IPAddress type (Default or Specific).
 * <code>SpecificRouteModel</code> extends <code>SnmpTableModel</code>
 */
public class SpecificRouteModel extends SnmpTableModel {

  /**
   * The address column directly follows the mode column. setValueAt relies on this when it writes
   * columnIndex + 1.
   */
  public final int columnMode = 4;
  public final int columnAddress = 5;

  public final int columnType = 1;
  public final int columnName = 2;
  public final int columnIndex = 3;
  
  public final int columnFirst = 0;

  public SpecificRouteModel(IpAddress ip, RowActions rowActions){
    super(ip, rowActions);
  }

  /** Builds a new row and sets its mode column to Default when the address
   * is 0.0.0.0 and to Specific otherwise; returns null if the row has no address.
   *
   * @param v the row values.
   *
   * @return Vector containing the IPAddress type as Default or Specific.
   */
  public Vector buildRow(Vector v)
  {
    Vector si = super.buildRow(v);

    // The address column must hold an IpAddress or null. A row without an address is dropped by
    // returning null.
    IpAddress address = (IpAddress)si.elementAt(columnAddress);
    
    if (address == null)
      return null;

    if (address.toString().equals("0.0.0.0")) {
      si.setElementAt(new String("Default"), columnMode);
    }
    else {
      si.setElementAt(new String("Specific"), columnMode);
    }
    return si;
  } // end build row
  
  /** If the input of Columns and Rows is valid the IPAddress types (Default or Specific)
   * can be edited. The address is editable only when the mode is Specific.
   *
   * @param rowIndex the row of the cell
   * @param columnIndex the column of the cell
   *
   * @return boolean, true is editable.
   */
  public boolean isCellEditable(int rowIndex, int columnIndex){
    if (!super.isCellEditable(rowIndex, columnIndex))
        return false;

    // The address is editable only in Specific mode. A null or Default mode locks it.
    if (columnIndex == columnAddress) {
      String mode = (String) getValueAt(rowIndex,columnMode);
      if (mode == null)
        return false;
      if (!mode.equals("Specific"))
        return false;
    }

    return true;
  }
  
  /**
   * Sets the value in the cell; when the mode is set to Default the address
   * in the next column is set to 0.0.0.0.
   *
   * @param value the new value.
   * @param rowIndex the row of the cell
   * @param columnIndex the column of the cell
   *
   */
  public void setValueAt(Object value, int rowIndex, int columnIndex){

    super.setValueAt(value, rowIndex, columnIndex);
   
    if (columnIndex == columnMode) {
      if (value == null)
        return;
        
      if (value.equals("Default"))
        super.setValueAt(new IpAddress("0.0.0.0"), rowIndex, columnIndex+1);
      
      return;
    }
    
  }
  
  /** Checks that the first value of the row is neither blank nor "0".
   *
   * @param v is the array list of the Parameters and their values.
   *
   * @return boolean is true if the values are not blank or false if the values are blank.
   */
  public boolean isRowValid(Vector v)
  {
      // Only the first column is checked. Blank or "0" rejects the row.
      if(v.size() < 1 || v.elementAt(columnFirst).toString().equals("")
                      || v.elementAt(columnFirst).toString().equals("0"))
      {
          ViewUtils.reportError("Some Parameters are missing");
          return(false);
      }
      return(true);
  }                                        

}
