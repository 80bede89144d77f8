package unnamed;

import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JComboBox;

import lucent.jdmf.viewlayer.form.CheckBoxFieldVisual;
import lucent.jdmf.viewlayer.form.ComboBoxFieldVisual;
import lucent.jdmf.viewlayer.form.FieldInt;
import lucent.jdmf.viewlayer.form.TextFieldFieldVisual;
import lucent.util.ViewUtils;

/**
 * VRRP groups (VRRP-MIB vrrpOperTable, rows keyed ifIndex.vrId). The associated addresses of each
 * group are read by RedundancyScanner, shown by a ListSummaryField and written back through
 * RedundancyScanner.applyChanges.
 */
public class VrrpGroupNode extends TablePanelBase implements RowActions {
    public static String operEntry = ".1.3.6.1.2.1.68.1.3.1";
    public final int addressColumn = 2;

    public VrrpGroupNode(String address) {
	super(address);
    }

    public String toString() {
	return "VRRP Table";
    }

    public SnmpTableModel getModel() {
	if (model == null)
	    model = new RedundancyTableModel(null, oid, this);
	return model;
    }

    public RedundancyScanner getScanner() {
	return ((RedundancyTableModel) getModel()).getValueEditor();
    }

    public void startLoader() {
	ActionGroup.refresh();
	new Thread(this).start();
    }

    /**
     * The associated addresses are read before the rows, since buildRow picks each row's list
     * from them.
     */
    public void run() {
	getScanner().scanEntries();
	super.startLoader();
    }

    /**
     * Columns 1 to 3 have no OID: interface and VRID come from the row index and the addresses
     * from the scanner. The rest read vrrpOperTable.
     */
    public FieldCellEditor[] createColumns() {
	Class text = TextFieldFieldVisual.class;
	Class combo = ComboBoxFieldVisual.class;
	Class jcombo = JComboBox.class;
	Class check = CheckBoxFieldVisual.class;
	Class bool = Boolean.class;
	return new FieldCellEditor[] {
	    new FieldCellEditor(new FieldInt("Interface Index", "Interface Index", true, true, text, null, null, null, null),
		true, true, null, null, null, true, false),
	    new FieldCellEditor(new IntegerRangeField("VRID", "VRID", true, true, text, null, null, null, null, 1, 255),
		true, true, null, null, null, true, false),
	    new ListSummaryField(null, new FormField("Virtual IP Addresses", "Virtual IP Addresses", true, true, text, null, new Vector(), null, null) {
		    // The addresses are typed as one list separated by commas or spaces.
		    public boolean setFromString(String s) {
			Vector list = new Vector();
			StringTokenizer st = new StringTokenizer(s, ", ");
			try {
			    while (st.hasMoreTokens())
				list.addElement(new IpAddress(st.nextToken()).toString());
			} catch (InvalidAddressException e) {
			    return false;
			}
			return setValue(list);
		    }
		    public boolean isValid(Object v) {
			return v instanceof Vector;
		    }
		    public String convertForDisplay(Object v) {
			if (!(v instanceof Vector))
			    return "";
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < ((Vector) v).size(); i++)
			    sb.append(i == 0 ? "" : ", ").append(((Vector) v).elementAt(i));
			return sb.toString();
		    }
		    public String getErrorMessage() {
			return "The value should be a list of IP addresses.";
		    }
		}, false, false, null, null, null, true, false),
	    new FieldCellEditor(new FieldInt("Admin State", "Admin State", true, true, check,
		new String[][] {{"Admin State"}, {"1", "up"}, {"2", "down"}}, new Integer(1), null, null),
		false, false, null, new Oid(operEntry + ".4"), bool, true, false),
	    new FieldCellEditor(new IntegerRangeField("Priority", "Priority", true, true, text, null, new Integer(100), null, null, 1, 255),
		false, false, null, new Oid(operEntry + ".5"), null, true, false),
	    new FieldCellEditor(new IntegerRangeField("Advertisement Interval", "Advertisement Interval", true, true, text, null, new Integer(1), null, null, 1, 255),
		false, false, null, new Oid(operEntry + ".11"), null, true, false),
	    new FieldCellEditor(new FieldInt("Preempt Mode", "Preempt Mode", true, true, check,
		new String[][] {{"Preempt Mode"}, {"1", "true"}, {"2", "false"}}, new Integer(1), null, null),
		false, false, null, new Oid(operEntry + ".12"), bool, true, false),
	    new FieldCellEditor(new FieldInt("State", "State", false, true, combo,
		new String[][] {{"1", "initialize"}, {"2", "backup"}, {"3", "master"}}, null, null, null),
		false, true, null, new Oid(operEntry + ".3"), jcombo, true, false),
	    new FieldCellEditor(new IpAddressValidator("Master Address", "Master Address", false, true, text, null, null, null, null),
		false, true, null, new Oid(operEntry + ".7"), null, true, false)
	};
    }

    /**
     * vrrpOperRowStatus createAndGo, then the columns, then the associated addresses. A failed
     * commit destroys the row again.
     */
    public boolean createRow(Vector row) {
	if (getModel().setValue(new Oid(operEntry + ".15"), new Integer(4)) != 0) {
	    ViewUtils.reportError(ErrorMessages.getMessage(model.setter.getErrorStatus()));
	    return false;
	}
	if (getModel().commitRow() != 0) {
	    int status = model.setter.getErrorStatus();
	    getModel().setValue(new Oid(operEntry + ".15"), new Integer(6));
	    ViewUtils.reportError(ErrorMessages.getMessage(status));
	    return false;
	}
	return applyAddresses(row);
    }

    public boolean deleteRow(Vector row) {
	if (getModel().setValue(new Oid(operEntry + ".15"), new Integer(6)) == 0)
	    return true;
	ViewUtils.reportError(ErrorMessages.getMessage(model.setter.getErrorStatus()));
	return false;
    }

    /**
     * Commits the edited columns, then the changes to the associated addresses.
     */
    public boolean isDuplicable(Vector row) {
	if (getModel().commitRow() != 0) {
	    ViewUtils.reportError(ErrorMessages.getMessage(model.setter.getErrorStatus()));
	    return false;
	}
	return applyAddresses(row);
    }

    /**
     * Adds and removes associated addresses so the group holds the row's list; a failure is
     * reported with the device's error.
     */
    public boolean applyAddresses(Vector row) {
	Vector addresses = (Vector) row.elementAt(addressColumn);
	if (addresses == null)
	    return true;
	String key = getModel().buildInstanceKey(row);
	RedundancyScanner scanner = getScanner();
	if (!scanner.applyChanges(addresses, key)) {
	    ViewUtils.reportError(scanner.setter == null ? "Commit failed" : ErrorMessages.getMessage(scanner.setter.getErrorStatus()));
	    return false;
	}
	scanner.scanEntries();
	return true;
    }

    public String getRowLabel(Vector row) {
	return null;
    }
}
