package unnamed;

import java.util.Vector;

import lucent.util.ViewUtils;

/**
	This is the interface table model responsible for maintaining its content consistency.
*/

public class InterfaceEditModel extends SnmpTableModel {

    public final int idColumn = 0;
    public final int nameColumn  = 1;

	public InterfaceEditModel(IpAddress pc, RowActions actions) {
		super(pc, actions);
	}

	/**
		Checks if rows in the interface table contain valid vector values
	 */
	public boolean isRowValid(Vector vec) {

		//-- ensure the id and the name are set
        if ((vec.elementAt(idColumn) == null)
                || (vec.elementAt(nameColumn) == null)
                || (vec.elementAt(nameColumn).toString().length() == 0))
        {
            ViewUtils.reportError("Missing some parameters");
            return false;
        }
		// Whitespace in the name becomes '_' and is written back into the row, so "eth 1" is
		// stored as "eth_1".
		String tmpStr = vec.elementAt(nameColumn).toString();
        StringBuffer buffer = new StringBuffer(tmpStr);
	    if(tmpStr != null)
	    {
		    for (int i = 0; i < buffer.length(); i++ )
	     	{
			if(Character.isWhitespace(buffer.charAt(i)))
			{
			    buffer.setCharAt(i, '_');
			}

	     	}

	    }
    			tmpStr = buffer.toString();
			    vec.setElementAt(tmpStr, nameColumn);
			    // validateRow sees the rewritten name before the remaining checks, even when the
			    // row is then rejected.
			    validateRow(vec, currentRow);

		char[] tmp = tmpStr.toCharArray();
		// The name is non-empty here because of the earlier check, so tmp[0] exists.
		if(!Character.isLetter(tmp[0]))
        {
            ViewUtils.reportError("An interface name must start with a letter.");
            return false;
        }
		//-- ensure no appended row already uses the name
        for(int i = 0; i < getRowCount(); i++)
        {
            // Only rows in state 2 are compared. The match uses equals, so it is case-sensitive.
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
