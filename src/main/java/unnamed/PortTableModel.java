package unnamed;

import java.util.Vector;

public class PortTableModel extends SnmpTableModel 
{
  // Column Numbers
	
  public final int interfaceColumn = 1; 
  public final int dhcpColumn = 11; 	 // interface
  public final int fallbackColumn = 13; // interface
    

  // Constructor
  public PortTableModel(IpAddress ipaddress, RowActions rowactions)
  {
  	super(ipaddress, rowactions);
  }

    /**
     * dhcp cells are not editable when the interface is a bridge range or a tunnel,
     * fallback cells only then.
     */
    public boolean isCellEditable(int i, int j)
    {
	// The view row is mapped through indexes to the raw data row, where the interface type sits at
	// interfaceColumn.
	Integer interfaceType = null;
	try {
	    interfaceType = (Integer) ((Vector)getDataVector().get(super.indexes[i])).get(interfaceColumn);
	} catch (Exception e) {
	    System.out.println("In exception: " + i + " , " + j);
	    return super.isCellEditable(i, j);
	}
	// Dhcp and fallback are complementary: bridge range and tunnel rows may edit only fallback,
	// all other rows only dhcp, both subject to the parent.
	if (j == dhcpColumn &&
	    (VlanManager.isBridgeRange(interfaceType) || 
	     VlanManager.isTunnel(interfaceType.intValue())))
	    return false;
	// this is reverse of dhcp
	if (j == fallbackColumn &&
	    !VlanManager.isBridgeRange(interfaceType) &&
	    !VlanManager.isTunnel(interfaceType.intValue()))
	    return false;
    return super.isCellEditable(i,j);
    }

   /**
     * Returns an attribute value for the cell at <code>row</code>
     * and <code>column</code>.
     *
     * @param   row  the row whose value is to be queried
     * @param   column the column whose value is to be queried
     * @return the value Object at the specified cell
     */
    public Object getValueAt(int i, int j)
    {

	// resets the indexes on the rows that display
	resetIndexes();

	if (j != fallbackColumn )
	    return super.getValueAt(i,j);
	
	
	// this is a fallback column

	Integer intfType = null;
	try {
	    Vector rowData = null;
	    if (super.indexes == null) {
		return super.getValueAt(i, j);
	    } else {
		// Row values start with the interface type; the raw row vector carries it at index 1,
		// because commitRow prepends the state to these values.
		rowData  = (Vector) getRowValues(i);
	    }
	    intfType = (Integer) rowData.get(0);
	} catch (Exception e) {
	    e.printStackTrace();
	    return super.getValueAt(i, j);
	}
	// column j is fallback
	if (!VlanManager.isBridgeRange(intfType) &&
	    !VlanManager.isTunnel(intfType.intValue())) 
        {
	    // Matches isCellEditable: fallback is shown only where it can be edited.
	    return "N/A";
	}
	return super.getValueAt(i,j);
    }
	
    /** see parent for description */
    public int commitRow()
    {
	
	Vector data;
	// State 1 is a new row and 3 an updated one. Other rows get the state prepended, so data
	// indices line up with columns and orgData.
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
	
	Oid minPortOid = null;
	Oid maxPortOid = null;
	Integer minPortValue = null;
	Integer maxPortValue = null;
	Integer orgMaxPortValue = null;
	for (int i = 0; i < data.size(); ++i) 
        {
	    // skip columns that cannot be set, read-only columns of existing
	    // rows and unchanged values of updated rows
	    if ( columns[i].getDescriptor() == null || !columns[i].getField().isEditable() ||
		(data.elementAt(i) == null) || columns[i].isEditable() ||
		(columns[i].isReadOnly() && state != 1) ||
		(state == 3 &&
		 data.elementAt(i).equals(orgData.elementAt(i)))) {

		continue;
	    }
	    
	    // build the actual oid for this row
	    Oid oid = Oid.withInstance(columns[i].getDescriptor(), buildInstanceKey(getRowValues(currentRow)));
	    
	    oid = resolveOid(columns[i].getField().getName(), oid);

	    // get a buffer to hold data to be set
	    Object obj = data.elementAt(i);

	    System.out.println("The Oid is "+oid.toString()+" value is "+obj.toString());	    
	    
	    // store the min and max Port oid's and values
	    if (columns[i].getField().getName().equals("Min Port")) 
            { 
	      minPortOid = oid;
	      minPortValue = (Integer) obj;
	      Integer minOrgPortValue = (Integer) orgData.elementAt(i);  
	    }
	    else 
            if (columns[i].getField().getName().equals("Max Port")) 
	    {
		maxPortOid = oid;
		maxPortValue = (Integer) obj;
		orgMaxPortValue = (Integer) orgData.elementAt(i);
	    } 
	    else 
            if (columns[i].getField().getName().equals("Mode")) 
            {
		// Mode is sent only for bridge range or tunnel rows, and never when its value is "3".
		Integer intfType = (Integer) data.get(1);
		if ((VlanManager.isBridgeRange(intfType) || VlanManager.isTunnel(intfType.intValue())) && !data.get(i).toString().equals("3")) 
                {
		    setter.addVariable(oid, obj);
		}
	    } 
	    else
		setter.addVariable(oid, obj);

	}

	// this is the case where only the min port value is being set
	if(minPortValue != null && maxPortValue == null) 
        {
	    // Other column values queued in the loop go out in this same request.
	    setter.addVariable(minPortOid, minPortValue);
	    if (!setter.execute())
		System.out.println( ErrorMessages.getMessage(setter.getErrorStatus()) );
	    return setter.getErrorStatus();
	}
	// this is the case where only the max port value is being set
	if(minPortValue == null && maxPortValue != null) 
        {
	    setter.addVariable(maxPortOid, maxPortValue);
	    if (!setter.execute())
		System.out.println( ErrorMessages.getMessage(setter.getErrorStatus()) );
	    return setter.getErrorStatus();
	}
	
	// this is the case where both values are being set
	if(minPortValue != null && maxPortValue != null) 
        {
	    // Worked order, original max 20: new 30-40 sends max 40 first, then min 30, since min 30
	    // against max 20 would invert the range; new 5-15 sends min first, then max; new min above
	    // new max sends both together.
	    if(minPortValue.intValue() > maxPortValue.intValue()) 
            {
		// The new Min value is greater than the new max value,
		// both are set together
		setter.addVariable(minPortOid, minPortValue);
		setter.addVariable(maxPortOid, maxPortValue);

	    }
	    else if(minPortValue.intValue() <= orgMaxPortValue.intValue()) 
            {
	    	// The Min value is not greater than the original max value
		// so the min value is set first

		setter.addVariable(minPortOid, minPortValue);
		minPortValue = null;
	    } 
	    else 
            {
		// the minimum value is greater than the original max value
		// so we must set the max value before the min value
		setter.addVariable(maxPortOid, maxPortValue);
		maxPortValue = null;
    	    }
	}
	// check if there are any errors
			
	if (!setter.execute()) 
        {
	    System.out.println( ErrorMessages.getMessage(setter.getErrorStatus()) );
	    return setter.getErrorStatus();
	}			
	
	// Only the bound not cleared above is still pending and goes in a second request.
	if (minPortValue != null) 
        {
	    setter.addVariable(minPortOid, minPortValue);
	}
	if (maxPortValue != null) 
        {
	    setter.addVariable(maxPortOid, maxPortValue);
	}
	if (!setter.execute()) 	
	    System.out.println( ErrorMessages.getMessage(setter.getErrorStatus()) );			

	// The status of the last request is returned.
	return setter.getErrorStatus();
    }


}
