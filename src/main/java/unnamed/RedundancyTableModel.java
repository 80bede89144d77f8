/*
 * Table model that rebuilds each device row into the layout its columns expect and checks rows
 * before use. buildRow takes the last two components of the first cell's OID as device and
 * priority. It looks up entries for that pair in the RedundancyScanner built on the same oid, then
 * appends one value for each remaining column.
 */
package unnamed;

import java.util.Vector;

import javax.swing.JList;

import lucent.util.ViewUtils;

public class RedundancyTableModel extends SnmpTableModel {

    public RedundancyTableModel(VrrpInterfacePage owner, IpAddress oid, RowActions ra) {
        super(oid, ra);
	this.owner = owner;
	choiceList = new JList();
	choiceValue = null;
	valueEditor = new RedundancyScanner(oid);
    }

    public RedundancyScanner getValueEditor() {
	return valueEditor;
    }

    // Builds a row which has different structure than data retrieved from the device.
    public Vector buildRow(Vector row) {
	// The fifth cell is kept in choiceValue, so an input row needs at least five elements.
	choiceValue = row.elementAt(4);

	// Split the last two index components off the first column's OID.
	String index = ((VarBind2)row.elementAt(0)).getFullOid().toString();
	// For a full OID ending "...1.5.200", priority is "200"; trimming ".200" leaves "...1.5", so
	// device is "5".
	String priority = index.substring(index.lastIndexOf('.')+1, index.length());
	index = index.substring(0, index.length() - (priority.length()+1));
	String device = index.substring(index.lastIndexOf('.')+1, index.length());

	Vector output = new Vector();
	// The first output cell is always 2. Cells 1 and 2 are device and priority parsed as integers,
	// so a non-numeric component throws NumberFormatException.
	output.addElement(new Integer(2));
	output.addElement(new Integer(device));
	output.addElement(new Integer(Integer.parseInt(priority)));
	output.addElement(valueEditor.getEntriesFor(device + "." + priority));

	int idx = 0;
	// From column 4 on, a column with no descriptor gets its default value. Every other column
	// takes the index of the next input cell, read in order from element 0.
	for (int i = 4; i < columns.length; i++)
	    if (columns[i].getDescriptor() == null)
		output.addElement(columns[i].getDefaultValue());
	    else
		output.addElement(((VarBind2) row.elementAt(idx++)).getIndex());

	return output;
    }

    public boolean isRowValid(Vector data) {
	// Rejects a row that is empty or whose first cell is "" or "0", and reports it to the user.
	if (data.size() < 1 || data.elementAt(0).toString().equals("") ||
			       data.elementAt(0).toString().equals("0")) {
	    ViewUtils.reportError("Some Parameters are missing");
	    return false;
	}
	return true;
    }

    public RedundancyScanner valueEditor;
    public JList choiceList;
    public Object choiceValue;
    private final VrrpInterfacePage owner;
}
