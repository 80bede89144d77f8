/*
 * Table node for VLAN interfaces, backed by a lazily created InterfaceEditModel and shown in four
 * columns: number, name, MAC address and status. Rows are added and removed only by writing values
 * to the status column through the model, and canSave and canEdit both report false.
 */
package unnamed;

import java.util.Vector;

import lucent.jdmf.viewlayer.form.FieldInt;
import lucent.jdmf.viewlayer.form.FieldMacAddress;
import lucent.jdmf.viewlayer.form.LabelFieldVisual;
import lucent.jdmf.viewlayer.form.TextFieldFieldVisual;
import lucent.util.ViewUtils;

public class VlanTable extends TableNode implements RowActions
{
	public final int firstIndex = 0;
	public final int secondIndex = 1;

	/**
	 * Creates the model with this node's oid on the first call and returns the same instance
	 * afterward.
	 */
	public SnmpTableModel getModel()
	{
	    if (model == null)
		model = new InterfaceEditModel(oid, this);
	    return model;
	}

    public VlanTable(String oid)
    {
	super(oid);
	nodeName = "L2 Interfaces";
    }

    public String toString() { return "VLANs"; }

    public boolean canSave()
    { return false; }

    public boolean canEdit()
    { return false; }

    public FieldCellEditor[] createColumns()
    {
	return new FieldCellEditor[]{
	    new FieldCellEditor(
		new FieldInt("VLAN No.", "VLAN No.",
			     true, true, TextFieldFieldVisual.class, null,null,null,null),
		true,
		true,
		null,
		new Oid(".1.3.6.1.4.1.81.31.3.1.1.1"),
		null,
		true,
		false
		),
	       new FieldCellEditor(
		new BoundedStringField("VLAN Name", "VLAN Name",
		    true, true, TextFieldFieldVisual.class, null,null,null,null, 16),
		false,
		true,
		null,
		new Oid(".1.3.6.1.4.1.81.31.3.1.1.2"),
		null,
		true,
		false
		),

	    new FieldCellEditor(
	    new FieldMacAddress("MAC Address", "MAC Address",
		    false, true, LabelFieldVisual.class, null,null,null,null),
		false,
		true,
		null,
		new Oid(".1.3.6.1.2.1.2.2.1.6"),
		null,
		true,
		false
		),

	    new FieldCellEditor(
		new FieldInt("Status", "Status",
		    false, false, null, null,null,null,null),
		false,
		false,
		null,
		new Oid(".1.3.6.1.4.1.81.31.3.1.1.3"),
		null,
		true,
		false
		),

    };
    }

    /**
     * Writes 5 to the status column, then commits the row; after a successful commit it writes 1
     * and returns true only if that write returns 0. A failed commit is reported with the setter's
     * error status and followed by writing 6, the same value deleteRow writes; any other failure
     * returns false without a message.
     */
    public boolean createRow(Vector fields)
    {
		if(getModel().setValue (new Oid(".1.3.6.1.4.1.81.31.3.1.1.3"), new Integer(5)) == 0)
		{
			if (getModel().commitRow()==0)
			{
				if(getModel().setValue (new Oid(".1.3.6.1.4.1.81.31.3.1.1.3"), new Integer(1)) == 0)
					return true;
			}
			else
			{
				ViewUtils.reportError("Failed to create layer 2 \n"+ErrorMessages.getMessage(getModel().setter.getErrorStatus()));
				getModel().setValue (new Oid(".1.3.6.1.4.1.81.31.3.1.1.3"), new Integer(6));
			}
		}
		return false;
	}

    public boolean deleteRow(Vector fields)
    {

		String msg = "The interface you are trying to delete\n"+
		"has an IP interface bound to it.\n"+
		"You must delete that interface first";
		String msg2 = "Delete vlan Generic is not allowed";

		// A row whose first field is 4095 is refused before any write; that first field must be an
		// Integer.
		if (((Integer)fields.elementAt(0)).intValue() == 4095)
		{
			ViewUtils.reportError(msg2);
			return false;
		}
				

		// Any nonzero result is reported with msg.
		if (getModel().setValue (new Oid(".1.3.6.1.4.1.81.31.3.1.1.3"), new Integer(6)) == 0)
			return true;
		else
		{
			ViewUtils.reportError(msg,true);
			return false;
		}
    }

    public boolean isDuplicable (Vector fields) 
    {
	return false;
    }

    public String getRowLabel (Vector fields) 
    {
	return null;
    }

	public boolean hasSelectedRows()
	{
        return false;
	}


}
