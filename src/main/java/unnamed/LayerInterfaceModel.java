/*
 * Table model for interface rows that adjusts the parent's SNMP table handling. buildRow filters
 * rows and derives the enabled column from cost. setValueAt keeps cost and enabled in step and
 * turns subnet choices into addresses. isCellEditable locks cells based on column 6 and the
 * address, and getValueAt formats addresses according to each row's mode. commitRow queues every
 * changed, settable column on the inherited setter and sends them all in a single execute call.
 */
package unnamed;

import java.util.Vector;

import lucent.util.ViewUtils;

public class LayerInterfaceModel extends SnmpTableModel 
{

    // field type indices
    //
    public final int nameColumn = 1;  	// name
    public final int typeColumn = 2;  		// interface type
    public final int addressColumn = 4; 	// address
    public final int subnetColumn = 5; 	// subnet
    public final int enabledColumn = 7; 	// enabled
    public final int costColumn = 8; 	// cost
    public final int priorityColumn = 9; 	// priority
    public final int helloColumn = 10; 	// hello
    public final int modeColumn = 11; 	// mode
    public boolean autoRefresh = true;
    public boolean showDetails = true;
    public final int indexColumn = 0;
    
    public LayerInterfaceModel(IpAddress ipaddress, RowActions rowactions)
    {
    	super(ipaddress, rowactions);
    }
	
    public Vector buildRow(Vector vector) {
	Vector tempVector = super.buildRow(vector);
	
	// Mode must be an Integer and the address non-null, or these lines throw.
	Integer mode = (Integer) tempVector.elementAt(modeColumn);
	String address = tempVector.elementAt(addressColumn).toString();

	// rows with mode 2 are only shown with address 0.0.0.0
	if( (mode.intValue() == 2 ) && (address.compareTo("0.0.0.0") != 0 ) )
		return null;
	
	// set the enabled display column from the cost (16 means disabled)
	
	Integer tempcost = (Integer) tempVector.elementAt(costColumn);
	if (tempcost == null) return null;

	// For example, a cost of 16 stores 2 in enabled, and a cost of 5 stores 1.
	if (tempcost.intValue() == 16) 
	    tempVector.setElementAt(new Integer(2), enabledColumn);
	else 
	    tempVector.setElementAt(new Integer(1), enabledColumn);
	
	
	return tempVector;   	
    }	
    
 /**
     * Cost, enabled, priority and hello cells and the address related cells
     * are only editable in some rows.
     */
    public boolean isCellEditable(int i, int j)
    {
	
	// The parent's answer is checked first, so this method can only narrow editability, never
	// widen it.
	if(!super.isCellEditable(i,j))
	    return false;
	
	// Column 6 is read from the data row mapped through indexes, so indexes must be set. A value
	// whose text is 3 locks every cell of the row.
	Object value = ((Vector)getDataVector().elementAt(super.indexes[i])).elementAt(6);

        if (value.toString().equals("3"))
             return false;

        
	if((((Integer)value).intValue()==3)  && ( 
                      (j == costColumn ) ||
                      (j == enabledColumn ) ||
                      (j == priorityColumn ) ||
    		      ( j == helloColumn )) 
           )
        {
              return false; 	
        }
      

   if (j== subnetColumn ) {
        Object address = ((Vector)getDataVector().elementAt(super.indexes[i])).elementAt(addressColumn);
        if (address != null ) {
    	    String st = address.toString();
            if (st.compareTo("") != 0 ) 
                if (!st.startsWith("127.50.") &&  st.compareTo("127.0.0.1") != 0) 
        	    return false; 	
        }
    }
   // An address beginning with 127.50. locks the address cell itself.
   if (j== addressColumn ) {
        Object address = ((Vector)getDataVector().elementAt(super.indexes[i])).elementAt(j);
        if (address != null ) {
    	    String st = address.toString();
    	    if (  st.startsWith("127.50.") ) 
        	return false; 	
        }
    }
    return true;
    }

    public void setValueAt(Object aValue, int row, int column)
    {
       
      
	// A subnet edit also rewrites the address column to its left. The chosen label is looked up in
	// the combo rows, and the entry just before it is taken as its code. Code 0 stores an empty
	// LocalhostAddress, and any other numeric code stores 127.50.0.0. A label that matches nothing
	// leaves an empty code, which fails to parse as an integer.
	if (column == subnetColumn) {
	    if (aValue==null) 
		return;
	    String result= "";
	    ComboColumn cmBoxColumn = (ComboColumn) columns[subnetColumn];
	    String[][] fieldData = cmBoxColumn.getRows();
	    for(int i=0; i<fieldData.length; i++)
	    {
		for(int j=0; j < fieldData[i].length; j++)
		{
		    if(fieldData[i][j].compareTo((String)aValue) == 0)
		    {
			result = fieldData[i][j-1];
		    }
		    
		}
	    }
	     
	    if (result.compareTo("0")==0)
		super.setValueAt(new LocalhostAddress(""),row,column-1);
	    else {
		new Integer(result);
		super.setValueAt(new IpAddress("127.50."+0+"."+0),row,column-1);
	    }
	}
	if (column == addressColumn)
	    if(aValue.toString().compareTo("0.0.0.0")==0)
		super.setValueAt(new Integer(2),row,modeColumn);
		
	// The old cost is captured before the store so that an out-of-range cost can be rolled back
	// below.
	Object oldValue = (column == costColumn) ? super.getValueAt(row,column) : null;
 	super.setValueAt(aValue,row,column);
	
	if(column == enabledColumn ){
	    
	    // Enabled writes into column 8, the cost column: true stores 1 and false stores 16.
	    if(((Boolean)aValue).booleanValue())
		super.setValueAt(new Integer(1),row,column+1);
	    
	    else
		super.setValueAt(new Integer(16),row,column+1);
	} else if(column == costColumn){
	    // The raw value is already stored above; an out-of-range cost reports an error, puts the
	    // old cost back and leaves enabled unchanged.
	    super.columns[costColumn].parseDisplayValue(aValue);
	    // The cost is validated from the value the column's field parsed, not from aValue. A null
	    // result returns here and keeps the raw value.
	    Integer value = (Integer)super.columns[costColumn].getField().getValue();
	    if(value == null)
	        return;

	    // For example, 0 or 17 reports an error and restores the old cost, 16 stores false in
	    // enabled, and 1 to 15 store true.
	    if(value.intValue() < 1 || value.intValue() > 16) {
	        ViewUtils.reportError("Cost must be a value between 1 -16");
	        super.setValueAt(oldValue,row,column);
	            return;
	    }
	    if(value.intValue() == 16){
	        super.setValueAt(new Boolean(false),row,column-1);
	    }	
	    else {
	        super.setValueAt(new Boolean(true),row,column-1);
	    }	
	}
    }
    
    
    /**
     * Reports an error and returns false when the row has fewer than four elements, or when
     * element 0, 1 or 3 is null. Otherwise it returns true, but only if element 3 casts to
     * IpAddress and element 4 exists and casts to Integer.
     */
    public boolean isRowValid(Vector row) {
    	
    	if( row.size() < 4 || row.elementAt(0) == null 
                               || row.elementAt(1) == null 
				|| row.elementAt(3) == null )
	   {
    	    ViewUtils.reportError("Some Parameters are missing");
    	    return false;
    	}	
    	
    	IpAddress con = (IpAddress) row.elementAt(3);
      	Integer actualCon = (Integer) row.elementAt(4);
      	return true;
    }

     /** see parent for description */
    public int commitRow()
    {
	Vector data;
	// State 1 marks a new row, which is sent as its stored vector. Any other state sends the
	// current values with the state inserted at index 0 before the columns are walked index by
	// index.
	int state 	= getRowState(currentRow);

	// new row
	if (state == 1)
	    data = getRowVector(currentRow);
	else 
        {
	    data  = getRowValues(currentRow);
	    data.add(0, new Integer(state));
	}
	Vector orgData 	= getRowVector(currentRow);
	

	// snmp set the data
	for (int i = 0; i < data.size(); ++i) 
        {
	    
	    // Skips columns with no descriptor, fields that are not editable, null values, and columns
	    // whose own isEditable returns true. It also skips read-only columns of existing rows, and
	    // values unchanged from the stored row when the state is 3.
	    if ( columns[i].getDescriptor() == null || !columns[i].getField().isEditable() ||
		(data.elementAt(i) == null) || columns[i].isEditable() ||
		(columns[i].isReadOnly() && state != 1) ||
		(state == 3 &&
		 data.elementAt(i).equals(orgData.elementAt(i)))) 
            {

		continue;
	    }
	    else if(columns[i].getField().getName().compareTo("Layer 2 Interface name") == 0){
            	    // dont try to set an index value
	    	continue;
	    }
	    // build the actual oid for this row
	    Oid oid = Oid.withInstance(columns[i].getDescriptor(), buildInstanceKey(getRowValues(currentRow)));


	    
	    // The OID is the column descriptor plus an instance key built from the row values, then
	    // adjusted by resolveOid according to the field name.
	    oid = resolveOid(columns[i].getField().getName(), oid);

	    // get a buffer to hold data to be set
	    Object obj = data.elementAt(i);

	    System.out.println("The Oid is "+oid.toString()+" value is "+obj.toString());
	    
	    // Variables accumulate on the shared setter, and a single execute sends them all. The
	    // setter's error status is returned whether execute succeeds or not.
	    setter.addVariable(oid, obj);
	}

	// check if there are any errors
	if (!setter.execute()) 
        {
	    System.out.println( ErrorMessages.getMessage(setter.getErrorStatus()) );
	    return setter.getErrorStatus();
	}

	return setter.getErrorStatus();
    }
    
    /**
     * Only the address column is special-cased. Its raw value and the row mode come from the data
     * row, or from the edited copy when the row state is 3.
     */
    public Object getValueAt(int row, int column)
    {
	if (column != addressColumn)
	    return super.getValueAt(row, column);
	// format the address according to the row's mode
	Object obj, aux;
	if (super.indexes == null)	 {
	    Vector rowData  = (Vector) dataVector.elementAt(row);
	    obj = rowData.elementAt(column);
	    aux = rowData.elementAt(modeColumn);
	} else  {
	    if (getRowState(row) != 3) {
		Vector rowData  = (Vector) dataVector.elementAt(super.indexes[row]);
		obj = rowData.elementAt(column);
		aux = rowData.elementAt(modeColumn);
	    } else {
		// Edited rows are keyed by the data index boxed as an Integer.
		obj = ((Vector)editedRows.get( new Integer(super.indexes[row]))).elementAt(column);
		aux = ((Vector)editedRows.get( new Integer(super.indexes[row]))).elementAt(modeColumn);
	    }

	}

	// A null address returns null before the mode is cast. A non-null address is formatted by the
	// column's RouteCellField, with a flag that is true when the mode is 2.
	if (obj == null) return null;
	
	return ((RouteCellField)super.columns[column]).formatValue(obj,((Integer)aux).intValue() ==2 );
    }
	
}
