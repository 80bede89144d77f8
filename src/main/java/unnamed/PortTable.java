/*
 * Table model for the device's ports. buildRow keeps only raw SNMP lines whose type value falls in
 * one of the VlanManager ranges wrapped by the is...Port methods, drops some ethernet and PPPoE
 * lines after an extra device query, and lays out the rest as table rows. isRowValid checks an
 * edited row before it is accepted. sortByColumn is static and queries the address in the static
 * session field, so a PortTable must have been built first.
 */
package unnamed;

import jaltatia.snmp.SNMP_Session;

import java.util.Vector;

import lucent.util.ViewUtils;

/** Table model listing the device's ports.
 */
 
public class PortTable extends SnmpTableModel {

	public final int typeColumn = 6;
	public final int indexColumn2 = 0;
    public final int nameColumn  = 1;
	public final int modeColumn = 2;
	public final int statusColumn = 3;
	/**
	 * Shared by all instances; the most recently built table decides which device sortByColumn
	 * asks.
	 */
	public static IpAddress session = null;

	public PortTable(IpAddress pc, RowActions actions) {
		super(pc, actions);
		this.session = pc;
	}
	
	/**
	 * Appends the given number to a fixed column OID, so 7 gives an OID ending in .14.7, and sends
	 * a single get; only the first binding of the reply is read.
	 */
	public static int sortByColumn(int val) {
		Vector params = new Vector();
		Integer result = null;
		String indexofport;
		
		indexofport = new Integer(val).toString();
		
		params.add(new StringBuffer().append("1.3.6.1.4.1.6889.2.1.6.2.2.1.1.14.").append(indexofport).toString());
		SNMP_Session sess = ErrorMessages.openSession(session.toString());
		SnmpRequest req = new SnmpRequest("Get");
		req.setOids(params);

		try {
			result = (Integer) ((VarBind) sess.request(req).getVarBinds().get(0)).getValue();
		} catch (SnmpException snmpe)
		{
			snmpe.printStackTrace();
		}
		
		// A failed get reads as 0, which matches no port kind.
		return result == null ? 0 : result.intValue();
	}
	
	public Vector buildRow(Vector line) {

        Vector result = null;
		int valOfColumn = (Integer) ((VarBind2) line.get(typeColumn)).getValue();
		
		// skip everything else, apart from these
		if (!isVirtualPort(valOfColumn) && !isEthernetPort(valOfColumn) &&
			!isDialupPort(valOfColumn) && !isSerialPort(valOfColumn) && 
			!isTrunkPort(valOfColumn) && !isWirelessPort(valOfColumn) && 
			!isAtmPort(valOfColumn) && !isPppoePort(valOfColumn) && 
			!isFramePort(valOfColumn)) {
			return null;
		}
		
		// Ethernet lines are dropped when the extra get returns 3 and PPPoE lines when it returns
		// 4; each such line costs one device request while rows are built.
		if (isEthernetPort(valOfColumn)) {
			System.out.println("The type of port is: ethernet");
			if (sortByColumn(valOfColumn) == 3)
				return null;
		}
		if (isPppoePort(valOfColumn)) {
			System.out.println("The type of port is: pppoe");
			if (sortByColumn(valOfColumn) == 4)
				return null;
		} 

        result = new Vector();
        // Cell 0 is the row state 2, the state isRowValid treats as an appended row, so the column
        // loop starts at 1.
        result.addElement(new Integer(2));
        int varBindIndex = 0;

        // Columns without a descriptor take their default and no binding, while the others read
        // bindings in order; with descriptors on columns 1 and 3 only, those get bindings 0 and 1
        // and column 2 gets its default.
        for(int i = 1; i < columns.length; ++i) 
        {
            if (columns[i].getDescriptor() == null) 
            {
                result.addElement(columns[i].getDefaultValue());
            } 
            else 
            {   
            	VarBind2 current = (VarBind2)line.elementAt(varBindIndex++);
            	result.addElement(current.getValue());
            		
            }
            
        }
        
        // Status shows N/A for virtual, wireless, serial, trunk, ATM and frame types unless the
        // type also counts as dial-up.
        if(!isDialupPort(valOfColumn) && (isVirtualPort(valOfColumn) || isWirelessPort(valOfColumn) ||
        	isSerialPort(valOfColumn) || isTrunkPort(valOfColumn) || isAtmPort(valOfColumn) ||
        	isFramePort(valOfColumn)))  {
			result.setElementAt("N/A", statusColumn);
        }
        
        // Column 4 is cleared for the kept ethernet, dial-up, serial and PPPoE types.
        if(!isVirtualPort(valOfColumn) && !isTrunkPort(valOfColumn) && !isAtmPort(valOfColumn) &&
        		!isWirelessPort(valOfColumn) && !isFramePort(valOfColumn)) {
			result.setElementAt(null, 4);
        }
        

        return result;
    }
    
    public boolean isVirtualPort(int value) {
		return VlanManager.isVlan(value);
	}
    
    public boolean isTrunkPort(int value) {
    	return VlanManager.isBridgeRange(value);
    }
    
    public boolean isWirelessPort(int value) {
    	return VlanManager.isWanSlot(value);
    }
    
    public boolean isAtmPort(int value) {
    	return VlanManager.isTunnel(value);
    }
    
    public boolean isEthernetPort(int value) {
    	return VlanManager.isMgmt(value);
    }
    
    public boolean isPppoePort(int value) {
    	return VlanManager.isSerial(value);
    }

    public boolean isDialupPort(int value) {
    	return VlanManager.isVlanRange(value);
    }

    public boolean isSerialPort(int value) {
    	return VlanManager.isLoopback(value);
    }
    
    public boolean isFramePort(int value) {
    	return VlanManager.isAtm(value);
    }
    
    /**
     * An empty name is accepted at once. Otherwise whitespace is normalised, the row is
     * revalidated, and the name must start with a letter and differ from every row in state 2.
     * Each failure reports an error and returns false.
     */
    public boolean isRowValid(Vector vec) {

		// ensure the type and the name are set
        if ((vec.elementAt(typeColumn) == null) || (vec.elementAt(nameColumn) == null) )
        {
            ViewUtils.reportError("Missing some parameters");
            return false;
        }
        
        if ((vec.elementAt(nameColumn).toString().length() == 0))
        {
            return true;
        }
        
	    String tmpStr = vec.elementAt(nameColumn).toString();
        StringBuffer buffer = new StringBuffer(tmpStr);
	   if(tmpStr != null)
		{
	       for (int i = 0; i < buffer.length(); i++ )
     	{
		if(Character.isWhitespace(buffer.charAt(i)))
		{
		    buffer.setCharAt(i, ' ');
		}
     	}
	    }
    	tmpStr = buffer.toString();
		vec.setElementAt(tmpStr, nameColumn);
	    validateRow(vec, currentRow);
		char[] tmp = tmpStr.toCharArray();

		// tmp has at least one character because empty names returned earlier; eth1 passes and
		// 1eth fails.
		if(!Character.isLetter(tmp[0]))
        {
            ViewUtils.reportError("An interface name must start with a letter.");
            return false;
        }
        
        //	ensure no appended row already uses the name
        for(int i = 0; i < getRowCount(); i++)
        {
            if (getRowState(i) == 2)
            {
                Vector row = (Vector)getRowValues(i);
		        if(vec.elementAt(nameColumn).equals(row.elementAt(nameColumn)))
			    {
		            ViewUtils.reportError("The name " + vec.elementAt(nameColumn) + " already exist");
			        return false;
			    }
            }
        }
        return true;       
    }
}
