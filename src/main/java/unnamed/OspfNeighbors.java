/*
 * Read-only table of neighbours: canSave and canEdit both return false. getModel creates one
 * SnmpTableModel on the node's oid the first time it is called. createColumns defines five columns
 * bound to their OIDs. Visual classes are found by name once and cached in static fields that
 * every instance shares.
 */
package unnamed;

import lucent.jdmf.viewlayer.form.FieldInt;

public class OspfNeighbors extends TableNode {

    public OspfNeighbors(String name) {
        super(name);
	// Node identifier, separate from the display text that toString returns.
	nodeName = "OSPF_Neighbors";
    }

    public String toString() {
   	return "OSPF Neighbors";
    }

    public boolean canSave() {
       	return false;
    }

    public boolean canEdit() {
       	return false;
    }

    public SnmpTableModel getModel() {
	if (model == null)
            model = new SnmpTableModel(oid, null);
       	return model;
    }

    public FieldCellEditor[] createColumns() {
	// Neighbor State maps codes 1 to 8 to names, defaults to 1, and is the only column given a
	// JComboBox editor class. Only the last two columns, Priority and Retransmit QLength, pass
	// true as the final constructor argument.
	return new FieldCellEditor[] {
	    // 0
	    new FieldCellEditor(new IpAddressValidator("Neighbor Address", "Neighbor Address",
		true, true,
		textFieldClass == null ? ( textFieldClass = classForName(
			"lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldClass,
		null, null, null, null),
		true, true, null,
		new Oid(".1.3.6.1.2.1.14.10.1.1"), null, true, false),
	    // 1
	    new FieldCellEditor(new IpAddressValidator("Router ID", "Router ID",
		true, true,
		textFieldClass == null ? ( textFieldClass = classForName(
			"lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldClass,
		null, null, null, null),
		false, true, null,
		new Oid(".1.3.6.1.2.1.14.10.1.3"), null, true, false),
	    // 2
	    new FieldCellEditor(new FieldInt("Neighbor State", "Neighbor State",
		true, true,
		comboBoxClass == null ? ( comboBoxClass = classForName(
			"lucent.jdmf.viewlayer.form.ComboBoxFieldVisual")) : comboBoxClass,
		new String[][] {{"1", "down"}, {"2", "attempt"}, {"3", "init"},
		    {"4", "twoWay"}, {"5", "exchangeStart"},
		    {"6", "exchange"}, {"7", "loading"},
		    {"8", "full"}}, new Integer(1), null, null),
		false, true, null,
		new Oid(".1.3.6.1.2.1.14.10.1.6"),
		jComboBoxClass == null ? ( jComboBoxClass = classForName(
			"javax.swing.JComboBox")) : jComboBoxClass, true, false),
	    // 3
	    new FieldCellEditor(new FieldInt("Priority", "Priority",
		true, true,
		textFieldClass == null ? ( textFieldClass = classForName(
			"lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldClass,
		null, null, null, null),
		false, true, null,
		new Oid(".1.3.6.1.2.1.14.10.1.5"), null, true, true),
	    // 4
	    new FieldCellEditor(new FieldInt("Retransmit QLength", "Retransmit QLength",
		true, true,
		textFieldClass == null ? ( textFieldClass = classForName(
			"lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldClass,
		null, null, null, null),
		false, true, null,
		new Oid(".1.3.6.1.2.1.14.10.1.8"), null, true, true),
	};
    }

    /**
     * Rethrows a missing class as NoClassDefFoundError, so the lookup needs no try block inside
     * createColumns.
     */
    public static Class classForName(String name) {
	try {
	    return Class.forName(name);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

    public static Class textFieldClass;
    public static Class comboBoxClass;
    public static Class jComboBoxClass;
}
