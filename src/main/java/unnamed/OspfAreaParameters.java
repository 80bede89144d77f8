/*
 * Loads and edits one area entry on a device. run finds the first area index with a Get Next on
 * baseOid and stores it in ospfId. It then registers, polls and fills the six mapped fields, and
 * the suffix builder appends ospfId to each field's OID. applyToDevice validates the editable
 * fields. If the area ID was edited, it also sets a status entry for the new area, moves ospfId to
 * it and registers the fields again, before the other modified values go through the store. ospfId
 * is state shared by run, applyToDevice and the builder.
 */
package unnamed;

import jaltatia.snmp.SNMP_Session;

import java.util.Vector;

import lucent.jdmf.viewlayer.form.FieldInt;
import lucent.jdmf.viewlayer.form.LabelFieldVisual;
import lucent.util.ViewUtils;

public class OspfAreaParameters extends DeviceForm {
    /**
     * Table prefix read by run: a Get Next on it returns the value in the first row, and that
     * value becomes ospfId.
     */
    public static String baseOid = ".1.3.6.1.2.1.14.2.1";
    /**
     * Area index appended to every field OID; it stays null until run or applyToDevice sets it.
     */
    public String ospfId = null;

    public OspfAreaParameters(String name) {
	super(name);
    }

    public RowAction[] createParameters() {
	OidSuffixBuilder builder = new OidSuffixBuilder() {
	    public Oid buildOid(String oid, Record record) {
		if (ospfId == null)
		    return null;
		return new Oid(oid + "." + ospfId);
	    }
	};

	// Each entry pairs a FieldKey with a column OID, and createFields uses the same keys to tie
	// its fields to the polled values. Only the stub-area entry has a value mapping, which pairs
	// the strings "1" and "2" with their Integer forms.
	return new RowAction[] {
	    new MappedField(FieldKey.AREA_ID, ".1.3.6.1.2.1.14.2.1.1",
		builder, null, false),
	    new MappedField(FieldKey.STUB_AREA, ".1.3.6.1.2.1.14.2.1.3",
		builder, new Pair2[] {new Pair2("1", new Integer(1)), new Pair2("2", new Integer(2))}, false),
	    new MappedField(FieldKey.AREA_BORDER_ROUTERS, ".1.3.6.1.2.1.14.2.1.5",
		builder, null, false),
	    new MappedField(FieldKey.AS_BORDER_ROUTERS, ".1.3.6.1.2.1.14.2.1.6",
		builder, null, false),
	    new MappedField(FieldKey.AREA_LSA_COUNT, ".1.3.6.1.2.1.14.2.1.7",
		builder, null, false),
	    new MappedField(FieldKey.AREA_LS_CHECKSUM, ".1.3.6.1.2.1.14.2.1.8",
		builder, null, false),
	};
    }

    public FormField[] createFields() {
	// getIndexField returns element 0, so the area ID field must stay first. Each visual class is
	// resolved on first use and cached in a static field. Stub Area shows "1" as "no" and "2" as
	// "yes". The four count and checksum fields use label visuals, and applyToDevice skips them
	// when validating.
	return new FormField[] {
	    new IpAddressValidator("Area ID", "Area ID",
		true, true,
		textFieldClass == null ? ( textFieldClass = classForName(
			"lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldClass,
		null, null, new FieldKey(FieldKey.AREA_ID, null), null),
	    new StringField("Stub Area", "Stub Area",
		true, true,
		comboBoxClass == null ? ( comboBoxClass = classForName(
			"lucent.jdmf.viewlayer.form.ComboBoxFieldVisual")) : comboBoxClass,
		new String[][] {{"1", "no"}, {"2", "yes"}}, null,
		new FieldKey(FieldKey.STUB_AREA, null), null),
	    new LongField("Area Border Routers Count", "Area Border Routers Count",
		false, true,
		labelFieldClass == null ? ( labelFieldClass = classForName(
			"lucent.jdmf.viewlayer.form.LabelFieldVisual")) : labelFieldClass,
		null, null, new FieldKey(FieldKey.AREA_BORDER_ROUTERS, null), null),
	    new LongField("AS Border Routers Count", "AS Border Routers Count",
		false, true,
		labelFieldClass == null ? ( labelFieldClass = classForName(
			"lucent.jdmf.viewlayer.form.LabelFieldVisual")) : labelFieldClass,
		null, null, new FieldKey(FieldKey.AS_BORDER_ROUTERS, null), null),
	    new LongField("Area LSAs count", "Area LSAs count",
		false, true,
		labelFieldClass == null ? ( labelFieldClass = classForName(
			"lucent.jdmf.viewlayer.form.LabelFieldVisual")) : labelFieldClass,
		null, null, new FieldKey(FieldKey.AREA_LSA_COUNT, null), null),
	    new FieldInt("Area LS Checksum Summary", "Area LS Checksum Summary",
		false, true,
		labelFieldClass == null ? ( labelFieldClass = classForName(
			"lucent.jdmf.viewlayer.form.LabelFieldVisual")) : labelFieldClass,
		null, null, new FieldKey(FieldKey.AREA_LS_CHECKSUM, null), null),
	    };
    }

    /**
     * Accepts any vector; applyToDevice calls it just before applying the collected changes.
     */
    public boolean validateValues(Vector values) {
	return true;
    }

    public void run() {
        // ready is cleared first so the form counts as not loaded while the index is being
        // fetched.
        ready = false;

	SNMP_Session se = ErrorMessages.openSession(session.getTarget().toString());

	System.out.println("session is " + se);

	SnmpRequest req = new SnmpRequest("Get Next", new VarBind(baseOid));

        try {
	    // The first value after baseOid, as text, becomes the area index used by the suffix
	    // builder.
	    ospfId = se.request(req).getVarBind(0).getValue().toString();
        } catch (Exception e) {
	    // A failed first read is tried once more.
	    try {
		ospfId = se.request(req).getVarBind(0).getValue().toString();
	    } catch (Exception ex) {
		ex.printStackTrace();
		// On a second failure, ready stays false and the form is neither refreshed nor loaded.
		return;
	    }
        }

	System.out.println("OSPF ID is " + ospfId);


        // ActionGroup.refresh is called once here, while ready is false, and once more after ready
        // is set to true.
        ActionGroup.refresh();

        // Listeners stay detached while the OIDs for ospfId are registered, polled and filled in.
        controller.detachListeners();
        runActions(null, pendingValues, session);
        session.pollNow();
        fillValues(null, pendingValues, session);
        controller.refreshFields();
        controller.attachListeners();

        // Values that were just loaded count as unchanged.
        changed = false;
        ready = true;
        ActionGroup.refresh();
    }

    public FormField getIndexField() {
	return fields[0];
    }

    public boolean applyToDevice() {
        // Label-visual fields only display values and are skipped. The first field that fails
        // validation ends the method before any SNMP traffic is sent.
        for (int i = 0; i < fields.length; i++) {
	    if (fields[i].getVisual() instanceof LabelFieldVisual)
		continue;
	    if (!fields[i].validateValue())
		return false;
	}

	// Set the area status entry for the entered area ID.
	if (getIndexField().isModified()) {
	    IpAddress ip = (IpAddress) getIndexField().getControl().getValue();

	    SNMP_Session se = ErrorMessages.openSession(deviceInfo.toString());
	    VarBind vb = new VarBind("1.3.6.1.2.1.14.2.1.10." + ip.toString(), new Integer(4));
	    try {
		se.set(vb);
	    } catch (Exception e) {
		e.printStackTrace();
		ViewUtils.reportError("Stub Area can not be set to \"yes\" while OSPF is Redistributing");
		return false;
	    }
	    // ospfId must change before the OIDs are registered again, so the suffix builder targets
	    // the area entry just set rather than the old one.
	    ospfId = ip.toString();
	    // session.clear runs before runActions registers the fields again for the new ospfId.
	    session.clear();
	    runActions(null, pendingValues, session);
	}

	Vector values = new Vector();
        for (int i = 0; i < fields.length; i++) {
	    // The index field is left out because it was handled above; only modified, enabled
	    // controls are sent.
	    if (fields[i] != getIndexField() && fields[i].isModified() && fields[i].isEnabled())
		values.addElement(fields[i].getControl());
	}

        if (!validateValues(values))
	    return false;

	applyChanges(null, values, store);
	boolean result = store.execute();
	if (!result) {
	    int status = store.getErrorStatus();
	    // Error status 5 gets its own message; every other status is turned into text by
	    // ErrorMessages.getMessage.
	    if (status == 5) {
		ViewUtils.reportError("Stub Area can not be set to \"yes\" when " +
		    "OSPF is Redistributing or Area ID is 0.0.0.0");
	    } else
		ViewUtils.reportError(ErrorMessages.getMessage(status));
	    return false;
	}
	
	return true;
    }

    public String toString() {
        return "OSPF Area Parameters";
    }

    /**
     * Visual classes cached by createFields; they are static, so every instance shares them.
     */
    public static Class textFieldClass;
    public static Class comboBoxClass;
    public static Class labelFieldClass;

    /**
     * Loads a class by name and rethrows ClassNotFoundException as the unchecked
     * NoClassDefFoundError, so it can be used inside field-building expressions.
     */
    public static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


}
