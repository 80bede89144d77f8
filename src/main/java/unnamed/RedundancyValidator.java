package unnamed;

public class RedundancyValidator extends SnmpTableModel
{
	public RedundancyValidator(IpAddress address, RowActions actions)
	{
		super(address, actions);
	}
	
	public boolean isRowValid(java.util.Vector row)
	{
		if (row == null)
		{
			return false;
		}
		// Columns 1 to 4 must hold IpAddress values: next hop, interface address, mask, and the
		// existing entry's address.
		IpAddress nextHop = (IpAddress)row.elementAt(1);
		IpAddress mgmt = (IpAddress)row.elementAt(2);
		IpAddress mask = (IpAddress)row.elementAt(3);
		IpAddress vnet = (IpAddress)row.elementAt(4);
		// if this is a new row
		if (vnet.intValue() == 0)
		{
			// interface address cannot be == the nextHopAddress
			if (mgmt.intValue() == nextHop.intValue())
			{
				lucent.util.ViewUtils.reportError("The interface's address and the Main Router Address must be different.");
				return false;
			}

			// they have to be on the same subnet
			if (mgmt.isSameSubnet(nextHop, mask) == false)
			{
				lucent.util.ViewUtils.reportError(new StringBuffer().append("Main Router Address must be on the same IP subnet as the interface (").append(IpAddress.getSubnet(nextHop, mask)).append(")").toString());
				return false;
			}			
				
		}
		else
		{
			// vnet exists, the mgmt. addr cannot change at the same time
			if (mgmt.intValue() == vnet.intValue() || mgmt.intValue() == 0)
			{
				// An existing entry passes only if its interface address is unchanged or left at
				// zero.
				return true;
			}
			else
			{
				lucent.util.ViewUtils.reportError("You may not update an existing Redundancy definition. Delete the entry and create a new one.");
				return false;
			}
		}

		
		return true;
	}
	
	public java.util.Vector buildRow(java.util.Vector values)
	{
        java.util.Vector row = new java.util.Vector();
        // add row status
        row.addElement(new Integer(2));
        // values must hold one varbind per column that has a source, in column order. Column 0 is
        // skipped because the status value already fills it.
        int count = 0; 
        for (int i = 1; i < columns.length; i++)
        {
            // non-settable, just add the default.
            if (columns[i].getDescriptor() == null)
            {
                row.addElement(columns[i].getDefaultValue());
            }

			// settable - take the value of the next supplied varbind
			else 
			{
				row.addElement(((VarBind2)values.elementAt(count++)).getValue());
			}
        }
        return row;
	}	
}
