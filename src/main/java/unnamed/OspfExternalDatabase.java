/*
 * Read-only table of external link-state entries: canSave and canEdit both return false. getModel
 * builds a single SnmpTableModel on the node's oid the first time it is called. createColumns
 * describes six columns, each bound to a column OID. The visual and editor classes are resolved by
 * name once and kept in static fields that every instance shares.
 */
package unnamed;

import lucent.jdmf.viewlayer.form.FieldInt;

public class OspfExternalDatabase extends TableNode {

    public OspfExternalDatabase(String name) {
        super(name);
	// Node identifier, separate from the display text that toString returns.
	nodeName = "OSPF_External_Database";
    }

    public String toString() {
   	return "OSPF External Database";
    }

    public boolean canSave() {
       	return false;
    }

    public boolean canEdit() {
       	return false;
    }

    public SnmpTableModel getModel() {
	// The model is created on the first call only; later calls return the same instance.
	if (model == null)
            model = new SnmpTableModel(oid, null);
       	return model;
    }

    public FieldCellEditor[] createColumns() {
	// The LSA Type column offers only the value 5, labelled "asExternalLink", with 5 as its
	// default. It is the only column given a JComboBox editor class; the other columns pass null
	// there.
	return new FieldCellEditor[] {
	    // 0
	    new FieldCellEditor(new FieldInt("LSA Type", "LSA Type",
		true, true,
		comboBoxClass == null ? ( comboBoxClass = classForName(
			"lucent.jdmf.viewlayer.form.ComboBoxFieldVisual")) : comboBoxClass,
		new String[][] {{"5", "asExternalLink"}}, new Integer(5), null, null),
		true, true, null,
		new Oid(".1.3.6.1.2.1.14.12.1.1"),
		jComboBoxClass == null ? ( jComboBoxClass = classForName(
			"javax.swing.JComboBox")) : jComboBoxClass, true, false),
	    // 1
	    new FieldCellEditor(new IpAddressValidator("LSA ID", "LSA ID",
		true, true,
		textFieldClass == null ? ( textFieldClass = classForName(
			"lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldClass,
		null, null, null, null),
		true, true, null,
		new Oid(".1.3.6.1.2.1.14.12.1.2"), null, true, false),
	    // 2
	    new FieldCellEditor(new IpAddressValidator("Router ID", "Router ID",
		true, true,
		textFieldClass == null ? ( textFieldClass = classForName(
			"lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldClass,
		null, null, null, null),
		true, true, null,
		new Oid(".1.3.6.1.2.1.14.12.1.3"), null, true, false),
	    // 3
	    new FieldCellEditor(new HexIntField("Sequence No.", "Sequence No.",
		true, true,
		textFieldClass == null ? ( textFieldClass = classForName(
			"lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldClass,
		null, null, null, null),
		false, true, null,
		new Oid(".1.3.6.1.2.1.14.12.1.4"), null, true, false),
	    // 4
	    new FieldCellEditor(new FieldInt("LSA Age", "LSA Age",
		true, true,
		textFieldClass == null ? ( textFieldClass = classForName(
			"lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldClass,
		null, null, null, null),
		false, true, null,
		new Oid(".1.3.6.1.2.1.14.12.1.5"), null, true, false),
	    // 5
	    new FieldCellEditor(new HexIntField("Checksum", "Checksum",
		true, true,
		textFieldClass == null ? ( textFieldClass = classForName(
			"lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldClass,
		null, null, null, null),
		false, true, null,
		new Oid(".1.3.6.1.2.1.14.12.1.6"), null, true, false),
	};
    }

    /**
     * Rethrows a missing class as NoClassDefFoundError, an unchecked error, so it fits inside the
     * column expressions without a try block.
     */
    public static Class classForName(String name) {
	try {
	    return Class.forName(name);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

    public static Class comboBoxClass;
    public static Class jComboBoxClass;
    public static Class textFieldClass;
}
