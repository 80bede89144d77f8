/*
 * Read-only table of link-state entries, loaded from a start point the user picks. The constructor
 * prepares a walker over one area column. onLoaded walks that column, asks for an LSA type in a
 * modal dialog, and builds the model's start OID from the first walked row's index followed by the
 * chosen type, then starts the loader. getModel creates the model once, and createColumns
 * describes six columns bound to their OIDs.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import lucent.jdmf.viewlayer.form.FieldInt;
import lucent.util.ViewUtils;

public class OspfLinkStateDatabase extends TableNode {

    public OspfLinkStateDatabase(String name) {
        super(name);
	nodeName = "OSPF_Link_State_Database";
	// The walker gets exactly one column, so each walked row carries that column's value and
	// index.
	try {
	    lsdbTable = new SnmpTableWalker(oid);
	    lsdbTable.addVarBind(new Oid(".1.3.6.1.2.1.14.2.1.1"));
	} catch (Exception e) {}
    }

    public String toString() {
   	return "OSPF Link State Database";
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
	// LSA Type lists codes 1 to 7 with names and defaults to 1. onLoaded casts a clone of this
	// column's field to FieldInt and its visual to FieldVisualPanel, so column 0 must keep that
	// field type and visual.
	return new FieldCellEditor[] {
	    // 0
	    new FieldCellEditor(new FieldInt("LSA Type", "LSA Type",
		true, true,
		comboBoxClass == null ? ( comboBoxClass = classForName(
			"lucent.jdmf.viewlayer.form.ComboBoxFieldVisual")) : comboBoxClass,
		new String[][] {{"1", "routerLink"}, {"2", "networkLink"},
		    {"3", "summaryLink"}, {"4", "asSummaryLink"},
		    {"5", "asExternalLink"}, {"6", "multicastLink"},
		    {"7", "nssaExternalLink"}}, new Integer(1), null, null),
		true, true, null,
		new Oid(".1.3.6.1.2.1.14.4.1.2"),
		jComboBoxClass == null ? ( jComboBoxClass = classForName(
			"javax.swing.JComboBox")) : jComboBoxClass, true, false),
	    // 1
	    new FieldCellEditor(new IpAddressValidator("LSA ID", "LSA ID",
		true, true,
		textFieldClass == null ? ( textFieldClass = classForName(
			"lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldClass,
		null, null, null, null),
		true, true, null,
		new Oid(".1.3.6.1.2.1.14.4.1.3"), null, true, false),
	    // 2
	    new FieldCellEditor(new IpAddressValidator("Router ID", "Router ID",
		true, true,
		textFieldClass == null ? ( textFieldClass = classForName(
			"lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldClass,
		null, null, null, null),
		true, true, null,
		new Oid(".1.3.6.1.2.1.14.4.1.4"), null, true, false),
	    // 3
	    new FieldCellEditor(new HexIntField("Sequence No.", "Sequence No.",
		true, true,
		textFieldClass == null ? ( textFieldClass = classForName(
			"lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldClass,
		null, null, null, null),
		false, true, null,
		new Oid(".1.3.6.1.2.1.14.4.1.5"), null, true, false),
	    // 4
	    new FieldCellEditor(new FieldInt("LSA Age", "LSA Age",
		true, true,
		textFieldClass == null ? ( textFieldClass = classForName(
			"lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldClass,
		null, null, null, null),
		false, true, null,
		new Oid(".1.3.6.1.2.1.14.4.1.6"), null, true, false),
	    // 5
	    new FieldCellEditor(new HexIntField("Checksum", "Checksum",
		true, true,
		textFieldClass == null ? ( textFieldClass = classForName(
			"lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldClass,
		null, null, null, null),
		false, true, null,
		new Oid(".1.3.6.1.2.1.14.4.1.7"), null, true, false),
	};
    }

    public boolean isCopyAllowed() {
	return true;
    }
    
    public void onLoaded() {
	// clearSource runs before the early return below and before the dialog, so it happens even
	// when nothing is loaded.
	clearSource();

	final FormField startField = (FieldInt) columns[0].getField().clone();

	FieldVisualPanel panel = (FieldVisualPanel) startField.getVisual();
	// The same 250 by 20 size is used as minimum, preferred and maximum, so BoxLayout keeps the
	// panel at that size. The two fillers of the same size add space below it.
	Dimension dim = new Dimension(250, 20);
	panel.setMinimumSize(dim);
	panel.setPreferredSize(dim);
	panel.setMaximumSize(dim);
	panel.setAlignmentX(Component.CENTER_ALIGNMENT);

	JPanel content = new JPanel();
	content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
	panel.setParentContainer(content);
	content.add(panel);
	content.add(new Box.Filler(dim, dim, dim));
	content.add(new Box.Filler(dim, dim, dim));

	// The walk runs before the dialog opens; a null result ends onLoaded without prompting and
	// without starting the loader.
	Vector rows = lsdbTable.walk();
	if (rows == null)
	    return;

	// The first walked row supplies the index prefix of the start point.
	VarBind2 vb = (VarBind2) rows.elementAt(0);
	
	int ret = ViewUtils.showModalDialog(mainPanel, content,
	    "Start Point",
	    JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);

	// Loading starts only on OK with a valid type. Cancel or an invalid entry leaves the model's
	// OID as it was and starts no loader.
	if (ret == JOptionPane.OK_OPTION && startField.validateValue()) {

	    Oid oid = new Oid(vb.getIndex().toString());
	    oid.append(new Oid(startField.getValue().toString()));

	    model.setOid(oid);
	    startLoader();
	}
    }

    /**
     * Walker created in the constructor and walked again on each onLoaded call.
     */
    public SnmpTableWalker lsdbTable;

    /**
     * Rethrows ClassNotFoundException as the unchecked NoClassDefFoundError, so lookups can sit
     * inside the column expressions.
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
