/*
 * Describes the fourteen columns of the table whose node name is "RIP_Interfaces", building on
 * RipInterfaces. The constructor sets that node name, getModel lazily builds and caches one
 * UnnumberedColumnModel bound to this object, and createColumns returns a fresh array of
 * FieldCellEditor columns, each pairing a form field with an Oid. Visual and editor classes are
 * resolved by name through loadClass and kept in public static fields, so each class is looked up
 * once per JVM unless a field is set back to null. Several fields override getDisplayText so that
 * empty, zero or numeric-coded values reach the user as readable labels.
 */
package unnamed;

import lucent.jdmf.viewlayer.form.FieldInt;

/**
 * Column definitions for the "RIP_Interfaces" table.
 */

public class RipInterfaces2 extends RipInterfaces {
    /**
     * Lazily filled cache for the text field visual class, shared by every instance and by every
     * column that uses it. Each column tests it for null inline, so the first column to need it
     * calls loadClass and all later columns reuse the stored Class.
     */
    public static Class textFieldClass = null;
    /**
     * Cache for the combo box visual class, filled the first time a combo column (index 4, 6, 7,
     * 10, 11 or 12) is built.
     */
    public static Class comboBoxClass = null;
    /**
     * Cache for the JComboBox class, passed as the editor argument of every combo column; the
     * text-field columns pass null in that place instead.
     */
    public static Class jComboBoxClass = null;
    /**
     * Cache for the check box visual class, used only by the Status column at index 5.
     */
    public static Class checkBoxClass = null;
    /**
     * Cache for java.lang.Boolean, passed as the editor argument of the Status column alongside
     * the check box visual.
     */
    public static Class booleanClass = null;

    /**
     * Hands the row oid to the superclass before setting the node name used for this table.
     */
    public RipInterfaces2(String oid) {
        super(oid);
        // Runs after super(oid), so it replaces any node name the superclass constructor may have
        // assigned.
        nodeName = "RIP_Interfaces";
    }

    /**
     * Returns the same model object on every call after the first, built from the inherited oid
     * and this object as column source.
     */
    public SnmpTableModel getModel() {
        if (model == null) {
            // The assignment is used as the return value, so the first call both stores and
            // returns the new UnnumberedColumnModel without a second read of the field.
            return model = new UnnumberedColumnModel(oid, this);
        }
        return model;
    }

    /**
     * Builds a new set of column editors on each call; nothing is cached here, so callers that
     * need stable editor instances must keep the returned array. Array index is the column
     * position, and each entry combines a field (two label strings, two flags, a visual class, an
     * optional value/label table and further nulls) with the editor flags, an Oid and an optional
     * editor class.
     */
    public FieldCellEditor[] createColumns() {
        FieldCellEditor thisColumn[];
        // The size must match the number of assignments below; adding a column means growing this
        // count, or an ArrayIndexOutOfBoundsException is thrown at the new index.
        thisColumn = new FieldCellEditor[14];

        // Interface name column, a plain text field whose single-row choice table maps the sample
        // string to itself, so the stored value and its label are identical.
        thisColumn[0] = new FieldCellEditor(
                                            new StringField(
                                                            "IP Interface Name",
                                                            "IP Interface Name",
                                                            false,
                                                            true,
                                                            ( textFieldClass == null) ? textFieldClass = loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual") : textFieldClass,
                                                            new String[][] { { "FabricFastEthernet x:xxxx", "FabricFastEthernet x:xxxx" } },
                                                            null, null, null),
                                            false, false, null,
                                            new Oid(".1.3.6.1.4.1.81.31.1.2.1.11"),
                                            null, true, false);

        // IP address column built on an anonymous IpAddressValidator subclass, so the display rule
        // below applies only to this column and not to other IpAddressValidator fields.
        thisColumn[1] = new FieldCellEditor(
                                            new IpAddressValidator(
                                                                   "IP Address",
                                                                   "IP Address",
                                                                   false,
                                                                   true,
                                                                   ( textFieldClass == null) ? textFieldClass = loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual") : textFieldClass,
                                                                   null, null,
                                                                   null, null) {
                                                // Turns the raw value into text, replacing missing
                                                // or placeholder addresses with "N/A" so the cell
                                                // never shows an empty or zero address.
                                                public String getDisplayText() {
                                                    Object value = getValue();
                                                    String ret = null;
                                                    if (value != null) {
                                                        ret = value.toString();
                                                        if (ret.length() == 0 || ret.startsWith("0.0.0.")) {
                                                            ret = "N/A";
                                                        }
                                                    } else {
                                                        // A null value, as for a row not yet read, shows
                                                        // "N/A" rather than an empty cell.
                                                        ret = "N/A";
                                                    }
                                                    return ret;
                                                }
                                            }, true, true, null,
                                            new Oid(
                                                    ".1.3.6.1.4.1.81.31.1.21.1.1"),
                                            null, true, false);

        // Reference address column, also an anonymous IpAddressValidator subclass, whose display
        // rule is narrower than the one in column 1.
        thisColumn[2] = new FieldCellEditor(
                                            new IpAddressValidator(
                                                                   "Reference IP Address",
                                                                   "Reference IP Address",
                                                                   false,
                                                                   true,
                                                                   ( textFieldClass == null) ? textFieldClass = loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual") : textFieldClass,
                                                                   null, null,
                                                                   null, null) {
                                                public String getDisplayText() {
                                                    Object value = getValue();
                                                    String ret = null;
                                                    if (value != null) {
                                                        ret = value.toString();
                                                        if (ret.length() == 0 || ret.equals("0.0.0.0")) {
                                                            ret = "N/A";
                                                        }
                                                    } else {
                                                        ret = "N/A";
                                                    }
                                                    return ret;
                                                }
                                            }, false, true, null,
                                            new Oid(
                                                    ".1.3.6.1.4.1.81.31.1.2.1.17"),
                                            null, true, false);

        // Type column, an integer field with a text field visual plus a four-entry code table;
        // both the field's getDisplayText and the editor's toDisplayValue are overridden to turn
        // the code into its label.
        thisColumn[3] = new FieldCellEditor(
                                            new FieldInt(
                                                         "Type",
                                                         "Type",
                                                         true,
                                                         false,
                                                         ( textFieldClass == null) ? textFieldClass = loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual") : textFieldClass,
                                                         new String[][] {
                                                                 { "1", "Static" },
                                                                 { "2", "PPP Negotiated" },
                                                                 { "3", "DHCP" },
                                                                 { "4", "Unnumbered" } },
                                                         null, null, null) {
                                                // Converts the numeric code held by the field into
                                                // the label from the choice table above, comparing
                                                // the string form of the value.
                                                public String getDisplayText() {
                                                    Object value = getValue();
                                                    String ret = null;
                                                    if (value != null) {
                                                        ret = value.toString();
                                                        // Compares strings, so the value "3" gives "DHCP"
                                                        // whether getValue returns an Integer 3 or the
                                                        // String "3", since both print as "3".
                                                        if (ret.equals("1")) {
                                                            ret = "Static";
                                                        } else if (ret.equals("2")) {
                                                            ret = "PPP Negotiated";
                                                        } else if (ret.equals("3")) {
                                                            ret = "DHCP";
                                                        } else if (ret.equals("4")) {
                                                            ret = "Unnumbered";
                                                        } else {
                                                            // Any code outside 1 to 4, for example 5 or 0, shows
                                                            // as an empty string rather than the raw number.
                                                            ret = "";
                                                        }
                                                    } else {
                                                        ret = "";
                                                    }
                                                    return ret;
                                                }
                                            }, false, true, null,
                                            new Oid(
                                                    ".1.3.6.1.4.1.81.31.1.2.1.16"),
                                            null, true, false) {
                                                // Repeats the mapping in getDisplayText(), so the editor and the
                                                // field show the same label. Changing the choices
                                                // table means changing both places.
                                                public Object toDisplayValue(
                                                                             Object value) {
                                                    // Mirrors the null branch of getDisplayText, so a
                                                    // missing value is blank both in the editor and in
                                                    // the field.
                                                    if (value == null) {
                                                        return "";
                                                    }
                                                    String ret = value.toString();
                                                    if (ret.equals("1")) {
                                                        return "Static";
                                                    } else if (ret.equals("2")) {
                                                        return "PPP Negotiated";
                                                    } else if (ret.equals("3")) {
                                                        return "DHCP";
                                                    } else if (ret.equals("4")) {
                                                        return "Unnumbered";
                                                    } else {
                                                        return "";
                                                    }
                                                }
                                            };

        // State column edited through a combo box; the choice table lists code 2 ("Inactive")
        // before code 1 ("Active"), and that row order is the order the entries are given to the
        // field.
        thisColumn[4] = new FieldCellEditor(
                                            new FieldInt(
                                                         "State",
                                                         "State",
                                                         false,
                                                         true,
                                                         ( comboBoxClass == null) ? comboBoxClass = loadClass("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual") : comboBoxClass,
                                                         new String[][] {
                                                                 { "2",
                                                                     "Inactive" },
                                                                 { "1", "Active" } },
                                                         null, null, null),
                                            false, true, null,
                                            new Oid(".1.3.6.1.4.1.81.31.1.4.1.6"), 
                                            ( jComboBoxClass == null) ? jComboBoxClass = loadClass("javax.swing.JComboBox") : jComboBoxClass, 
                                            true, false);

        // Status column shown as a check box, with Boolean as the editor class; its table has a
        // one-element row holding "Status" before the two value/label pairs 1 "enable" and 2
        // "disable".
        thisColumn[5] = new FieldCellEditor(
                                            new FieldInt(
                                                         "Status",
                                                         "Status",
                                                         true,
                                                         true,
                                                         ( checkBoxClass == null) ? checkBoxClass = loadClass("lucent.jdmf.viewlayer.form.CheckBoxFieldVisual") : checkBoxClass,
                                                         new String[][] {
                                                                 { "Status" },
                                                                 { "1",
                                                                     "enable" },
                                                                 { "2",
                                                                     "disable" } },
                                                         null, null, null),
                                            false, false, null,
                                            new Oid(
                                                    ".1.3.6.1.4.1.81.31.1.21.1.8"),
                                            ( booleanClass == null) ? booleanClass = loadClass("java.lang.Boolean") : booleanClass, 
                                            true, false);

        // RIP version column, a combo box over codes 1 and 2 labelled "Rip1" and "Rip2".
        thisColumn[6] = new FieldCellEditor(
                                            new FieldInt(
                                                         "RIP Version",
                                                         "RIP Version",
                                                         true,
                                                         true,
                                                         ( comboBoxClass == null) ? comboBoxClass = loadClass("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual") : comboBoxClass,
                                                         new String[][] {
                                                                 { "1", "Rip1" },
                                                                 { "2", "Rip2" } },
                                                         null, null, null),
                                            false, false, null,
                                            new Oid(".1.3.6.1.4.1.81.31.1.4.1.8"), 
                                            ( jComboBoxClass == null) ? jComboBoxClass = loadClass("javax.swing.JComboBox") : jComboBoxClass, 
                                            true, false);

        // Send/receive mode column with three codes; code 2 here means "talkDefault-listen", which
        // differs from code 2 in the default route mode column at index 10.
        thisColumn[7] = new FieldCellEditor(
                                            new FieldInt(
                                                         "Send Receive Mode",
                                                         "Send Receive Mode",
                                                         true,
                                                         true,
                                                         ( comboBoxClass == null) ? comboBoxClass = loadClass("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual") : comboBoxClass,
                                                         new String[][] {
                                                                 {
                                                                     "1",
                                                                     "talk-listen" },
                                                                 {
                                                                     "2",
                                                                     "talkDefault-listen" },
                                                                 { "3",
                                                                     "listen-only" } },
                                                         null, null, null),
                                            false, false, null,
                                            new Oid(".1.3.6.1.4.1.81.31.1.4.1.7"), 
                                            ( jComboBoxClass == null) ? jComboBoxClass = loadClass("javax.swing.JComboBox") : jComboBoxClass, 
                                            true, null);

        // Cost column, a free integer text field with no choice table, so any integer the field
        // accepts can be entered.
        thisColumn[8] = new FieldCellEditor(
                                            new FieldInt(
                                                         "Cost",
                                                         "Cost",
                                                         true,
                                                         true,
                                                         ( textFieldClass == null) ? textFieldClass = loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual") : textFieldClass,
                                                         null, null, null, null),
                                            false, false, null,
                                            new Oid(".1.3.6.1.4.1.81.31.1.4.1.2"),
                                            null, true, false);

        // Default route metric column, an integer text field like Cost but read from a different
        // Oid subtree; this and every later column pass true as the last editor argument.
        thisColumn[9] = new FieldCellEditor(
                                            new FieldInt(
                                                         "Default Route Metric",
                                                         "Default Route Metric",
                                                         true,
                                                         true,
                                                         ( textFieldClass == null) ? textFieldClass = loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual") : textFieldClass,
                                                         null, null, null, null),
                                            false, false, null,
                                            new Oid(
                                                    ".1.3.6.1.4.1.81.31.1.21.1.7"),
                                            null, true, true);

        // Default route mode column; it shares label "talk-listen" for code 1 with column 7, but
        // here code 2 is "talk-only", so the two tables cannot be merged by code.
        thisColumn[10] = new FieldCellEditor(
                                             new FieldInt(
                                                          "Default Route Mode",
                                                          "Default Route Mode",
                                                          true,
                                                          true,
                                                          ( comboBoxClass == null) ? comboBoxClass = loadClass("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual") : comboBoxClass,
                                                          new String[][] {
                                                                  {
                                                                      "1",
                                                                      "talk-listen" },
                                                                  {
                                                                      "2",
                                                                      "talk-only" } },
                                                          null, null, null),
                                             false, false, null,
                                             new Oid(
                                                     ".1.3.6.1.4.1.81.31.1.4.1.4"), 
                                             ( jComboBoxClass == null) ? jComboBoxClass = loadClass("javax.swing.JComboBox") : jComboBoxClass, 
                                             true, true);

        // Split horizon column with three codes, 1 "poisonReverse", 2 "splitHorizon" and 3 "none".
        thisColumn[11] = new FieldCellEditor(
                                             new FieldInt(
                                                          "Split Horizon",
                                                          "Split Horizon",
                                                          true,
                                                          true,
                                                          ( comboBoxClass == null) ? comboBoxClass = loadClass("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual") : comboBoxClass,
                                                          new String[][] {
                                                                  { "1",
                                                                      "poisonReverse" },
                                                                  { "2",
                                                                      "splitHorizon" },
                                                                  { "3",
                                                                      "none" } },
                                                          null, null, null),
                                             false, false, null,
                                             new Oid(
                                                     ".1.3.6.1.4.1.81.31.1.4.1.3"), 
                                             ( jComboBoxClass == null) ? jComboBoxClass = loadClass("javax.swing.JComboBox") : jComboBoxClass, 
                                             true, true);

        // Authentication type column, a combo box over codes 1 "None" and 2 "Simple".
        thisColumn[12] = new FieldCellEditor(
                                             new FieldInt(
                                                          "Auth Type",
                                                          "Auth Type",
                                                          true,
                                                          true,
                                                          ( comboBoxClass == null) ? comboBoxClass = loadClass("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual") : comboBoxClass,
                                                          new String[][] {
                                                                  { "1",
                                                                      "None" },
                                                                  { "2",
                                                                      "Simple" } },
                                                          null, null, null),
                                             false, false, null,
                                             new Oid(
                                                     ".1.3.6.1.4.1.81.31.1.21.1.3"), 
                                             ( jComboBoxClass == null) ? jComboBoxClass = loadClass("javax.swing.JComboBox") : jComboBoxClass, 
                                             true, true);

        // Authentication key column using BoundedStringField with 16 as its last argument; both
        // label strings carry trailing spaces, so any code that looks a column up by its label
        // must include those spaces.
        thisColumn[13] = new FieldCellEditor(new BoundedStringField(
                                                                    "Auth Key                    ",
                                                                    "Auth Key                    ",
                                                                    true,
                                                                    true,
                                                                    ( textFieldClass == null) ? textFieldClass = loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual") : textFieldClass,
                                                                    null, null,
                                                                    null,
                                                                    null, 16),
                                             false, false, null,
                                             new Oid(
                                                     ".1.3.6.1.4.1.81.31.1.21.1.4"),null, true, true);

        // Every index from 0 to 13 has been filled above, so callers receive no null entries.
        return thisColumn;
    }

    /**
     * Resolves a class by its fully qualified name with Class.forName, used by the inline caches
     * in createColumns so each column expression can load a class without a try block.
     */
    public static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Converts the checked ClassNotFoundException into an unchecked NoClassDefFoundError
            // carrying only the message text, so a missing visual class stops column creation with
            // an Error instead of forcing createColumns to declare the exception; the original
            // exception is not attached as the cause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
