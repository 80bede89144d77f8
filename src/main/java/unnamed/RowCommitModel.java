package unnamed;

import java.util.Vector;

/**
 * An enhanced table model that tracks the status
 * of individual rows.
 */

public class RowCommitModel extends SnmpTableModel {
  /**
   *  Indicates that a row is newly created and has not been committed.
   */
  public final int FLAG_NEW = 1;
  /**
   *  Indicates that a row is in a readonly state.
   */
  public final int FLAG_READONLY = 2;
  /**
   *  Indicates that a row has been modified and values must be committed.
   */
  public final int FLAG_MODIFIED = 4;

  public RowCommitModel(IpAddress ipAddress1, RowActions rowActions2) {
    super(ipAddress1, rowActions2);
  }

  /**
   * Column 2 is locked when the row's VLAN (data column 1) is in the bridge range or is a tunnel.
   * The row is mapped through indexes before the data vector is read.
   */
  public boolean isCellEditable(int row, int column) {
    if (!super.isCellEditable(row,column)) return false;

    Integer vlan;
    vlan = (Integer)((Vector)getDataVector().get(indexes[row])).get(1);

    if (column == 2) {

      if ((VlanManager.isBridgeRange(vlan)) || (VlanManager.isTunnel(vlan.intValue())))
        return false;
    }

    return true;

  }


  /**
   * Queues one set request per eligible column of currentRow, then commits through the setter and
   * returns its status.
   */
  public int commitRow(){
  Vector oldRowVector;
  Vector newRowVector;

  int rowStatus=0 ;

  rowStatus=getRowState(currentRow);


       if(rowStatus==FLAG_NEW){
        oldRowVector=getRowVector(currentRow);

      }
     else{

        // Inserts the row state at index 0, which shifts every stored value one place to the
        // right.
        oldRowVector=getRowValues(currentRow);
        oldRowVector.add(0,new Integer(rowStatus));


     }

    newRowVector=getRowVector(currentRow);
    for(int i=0;i<oldRowVector.size();i++)
    {

      // Columns with no descriptor, columns that are not writable, and null values add nothing to
      // the commit.
      if(((columns[i].getDescriptor()!=null)))
      {
          if(!columns[i].getField().isEditable()) {

          }
          else{
              if(oldRowVector.elementAt(i)==null)
              {

              }
              else{

                //If the column is not editable and either not read-only or a row is being created
                if((!columns[i].isEditable()) && ((!columns[i].isReadOnly()) || ((rowStatus==1))))
                {


                  // In state 3, values that equal the current row vector are not sent again.
                  if (!((rowStatus==3)&&((oldRowVector.elementAt(i)).equals(newRowVector.elementAt(i))))){


                    String rowInstanceKey=buildInstanceKey(getRowValues(currentRow));
                    Oid currentOid=columns[i].getDescriptor();

                    // The instance OID is the column descriptor followed by the row's index key,
                    // resolved against the field's OID.
                    Oid rowInstance=Oid.withInstance(currentOid,rowInstanceKey);
                    Oid instanceOid=resolveOid(columns[i].getField().getName(),rowInstance);
                    Object fieldValue=  oldRowVector.elementAt(i);

                    System.out.println(("The Oid is "+instanceOid.toString()+" value is "+fieldValue.toString()));
                    setter.addVariable(instanceOid,fieldValue);

                  }
                  }
          }
      }
    }
    }

    // A failed commit reports its status.
    if(!setter.execute())
    {
      System.out.println(ErrorMessages.getMessage(setter.getErrorStatus()));
    }

	return setter.getErrorStatus();

}

}
