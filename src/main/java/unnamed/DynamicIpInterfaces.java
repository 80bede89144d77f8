/*
 * Shows a table of dynamic IP interfaces read over SNMP, where existing rows may be changed but
 * not created or deleted. getModel builds one table model. Its commitEdits stops any open cell
 * edit, then checks each row in state 3 and passes it to the validator's isDuplicable before
 * marking it state 2. Its commitRow gathers the changed columns of currentRow into one SNMP set.
 * createColumns defines eight columns and the vlanManager that feeds the Layer 2 combo at index 4.
 * startLoader runs run on a new thread, which reloads that combo before the table itself loads.
 */
package unnamed;

import java.util.Vector;

import javax.swing.CellEditor;

import lucent.jdmf.viewlayer.form.FieldInt;
import lucent.util.ViewUtils;

public class DynamicIpInterfaces extends TablePanelBase implements RowActions{
    public DynamicIpInterfaces(String oid){
	super(oid);
	nodeName="Dynamic_IP_Interfaces"; 
    }

    public String toString() {
	return "Dynamic IP Interfaces";
    }
    
    /**
     * Creates the anonymous model on the first call and returns the same instance afterwards;
     * isDuplicable reaches commitRow through it.
     */
    public SnmpTableModel getModel() {
	if (model == null) {
	    model = new SnmpTableModel(oid, this) {
		public int commitRow() {
		    // The state and values are read for currentRow, so callers must set currentRow first,
		    // as commitEdits does.
		    int status = getRowState(currentRow);
		    Vector v = getRowValues(currentRow);
		    // Prepending the state lines v up with the row vector, which keeps the state at
		    // element 0, so v and rv can be compared element by element.
		    v.add(0, new Integer(status));
		    Vector rv = getRowVector(currentRow);
		    for (int i = 0; i < v.size(); i++) {
			// A column is skipped when it has no descriptor OID, its field is not editable, its
			// value is null, the column reports itself editable or read-only, or the row is in
			// state 3 and the value equals the stored one.
			if (columns[i].getDescriptor() == null ||
			    !columns[i].getField().isEditable() ||
			    v.elementAt(i) == null ||
			    columns[i].isEditable() ||
			    columns[i].isReadOnly() ||
			    (status == 3 &&
			     v.elementAt(i).equals(rv.elementAt(i))))
			    continue;
			// column OID extended by the row's instance key
			Oid oid = Oid.withInstance(columns[i].getDescriptor(),
					     buildInstanceKey(getRowValues(currentRow)));
			// resolveOid may replace the OID, keyed by the field name.
			oid = resolveOid(columns[i].getField().getName(), oid);
			
			Object p = v.elementAt(i);
			
			System.out.println("The Oid is "+oid.toString()+" value is "+p.toString());				
			
			// Each remaining column adds one variable, and all of them go out together in the
			// single execute call below.
			setter.addVariable(oid,
					p);
		    }
		    
		    if(!setter.execute() )
			System.out.println(ErrorMessages.getMessage(setter.getErrorStatus()));
		    
		    // The error status is returned whether or not execute succeeded; callers treat 0 as
		    // success.
		    return setter.getErrorStatus();
		}
		public boolean commitEdits() {
                    // Stopping the cell editor first pushes a pending edit into the model before
                    // the rows are read.
                    table.getSelectionModel().clearSelection();
		    CellEditor editor = table.getCellEditor();
		    if (editor != null) editor.stopCellEditing();
		    for (int i = 0; i < getDataVector().size(); i++) {
			int state = ((Integer)getRowVector(i).elementAt(0)).intValue();
			// currentRow is set before validation because commitRow works on currentRow, and the
			// isDuplicable methods in this document call commitRow.
			currentRow = i;
			switch(state) {
			case 3:
			    // rows in state 3 must pass validation before they are marked with state 2
			    if(! (isRowValid(getRowValues(i)) && validator.isDuplicable( getRowValues(i)) ) ) {
				// The first failing row is selected and false is returned; earlier rows already
				// hold state 2 and later rows are not checked.
				table.getSelectionModel().setSelectionInterval(i,i);
				return false;
			    }
			    getRowVector(i).setElementAt(new Integer(2), 0);
			    break;
			}
		    } //for loop
		    return true;
		} //End of Method
	    }; //Model Ends Here
	}    
	return model;
    } //GetModel()
	 
    /**
     * Visual classes are loaded once by name and cached in these static fields, shared by every
     * instance.
     */
    public static Class textFieldVisualClass;
    public static Class checkBoxVisualClass;
    public static Class booleanClass;
    
    /**
     * Set by createColumns and handed to the Layer 2 combo column.
     */
    public VlanManagerBase  vlanManager;
    public FieldCellEditor [] createColumns() {
	vlanManager = new VlanManager(oid);
		
	// The column order is Interface No., IP Interface Name, IP Address, IP Netmask, Layer 2
	// Interface Name, Type, Oper Status, Redirects; run relies on index 4 being the Layer 2 combo.
	return new FieldCellEditor [] { 
	    //Interface No.
	    new FieldCellEditor(new FieldInt("Interface No.", "Interface No.", true, false,
					     textFieldVisualClass == null ? (textFieldVisualClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldVisualClass,
					     null,
					     null,
					     null,
					     null),
				true, true, null, new Oid(".1.3.6.1.4.1.81.31.9.1.1.1"), null, true, true),
		
	    //IP Interface Name
	    new FieldCellEditor(new StringField("IP Interface Name", "IP Interface Name", true, true,
						     textFieldVisualClass == null ? (textFieldVisualClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldVisualClass,
						     new String[][] { {"FabricFastEthernet x:xxxx", "FabricFastEthernet x:xxxx" } } ,
						     "",
						     null,
						     null),
				false, true, null, new Oid(".1.3.6.1.4.1.81.31.9.1.1.6"), null, true, false),
	    
		//IP Address
	    new FieldCellEditor(new IpAddressValidator("IP Address", "IP Address", true, true,
						   textFieldVisualClass == null ? (textFieldVisualClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldVisualClass,
						   null,
						   null,
						   null,
						   null
						   ),
				false, true, null, new Oid(".1.3.6.1.4.1.81.31.9.1.1.4"), null, true, false),

	    //IP Netmask
	    new FieldCellEditor(new IpAddressValidator("IP Netmask", "IP Netmask", true, true,
						   textFieldVisualClass == null ? (textFieldVisualClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldVisualClass,
						   null,
						   null,
						   null,
						   null,
						   "The value should be a Netmask"
						   ),
				false, true, null, new Oid(".1.3.6.1.4.1.81.31.9.1.1.5"), null, true, false),

       	    //Layer 2 Interface Name
	    new ProtocolComboField(vlanManager,
				    2,
				    false,
				    new StringField("Layer 2 Interface Name", "Layer 2 Interface Name",
							     true,
							     true,
							     textFieldVisualClass == null ? (textFieldVisualClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldVisualClass,
							     null,
							     null,
							     null,
							     null
							),
				    false,
				    true,
				    null,
				    new Oid(".1.3.6.1.4.1.81.31.9.1.1.2"),
				    classForName("javax.swing.JComboBox"),
				    true,
				    false,
				   "IP_DYNAMIC_INTERFACE"),  
 		//Type
 	    new FieldCellEditor(new FieldInt("Type", "Type", true,
					     true,
					     textFieldVisualClass == null ? (textFieldVisualClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldVisualClass, 
					     new String [][] { { "2",  "PPP Negotiated" }, {  "3",  "DHCP" } } , 
					     null, 
					     null, 
					     null) {
			
			// Maps the stored code to its label: "2" gives PPP Negotiated and "3" gives DHCP,
			// while any other value or null gives an empty string.
			public String getDisplayText(){
			    Object val = getValue();

			    if (val != null) {
				
				String appVal = val.toString();
				
				if (appVal.equals("2"))  return "PPP Negotiated";
				if (appVal.equals("3"))  return "DHCP";				 
				return ""; //if other stuff
			    }
			    return "";
				
			}
		    }, false, true, null, new Oid(".1.3.6.1.4.1.81.31.9.1.1.3"), null, true, false) {
 		
 		// Repeats the same mapping at the cell-editor level, so null and unknown codes also become
 		// an empty string here.
 		public Object toDisplayValue(Object val) {
 		    if(val == null) return "";
 		    else { 			
 			String strval = val.toString();
 			if (strval.equals("2"))  return "PPP Negotiated";
 			if (strval.equals("3"))  return "DHCP";
			
 		    }
				return "";
 		}
 	    }, //Type Field Cell Editor Ends
 		
 	    // Operational Status
  	    new FieldCellEditor(new FieldInt("Oper Status", "Oper Status", true, true,
					     checkBoxVisualClass == null ? (checkBoxVisualClass = classForName("lucent.jdmf.viewlayer.form.CheckBoxFieldVisual")) : checkBoxVisualClass,
					     new String[][] { { "Oper status" },
							      { "1",  "up" },
							      { "2",  "down" } },
					     null,
					     null,
					     null
					     ),
				false, true, null, new Oid(".1.3.6.1.4.1.81.31.9.1.1.7"),
				booleanClass == null ? (booleanClass = classForName("java.lang.Boolean")) : booleanClass, true, false), // Operational Status Ends

 	    //Redirects
 	    new FieldCellEditor(new FieldInt("Redirects", "Redirects", true, true,
					     checkBoxVisualClass == null ? (checkBoxVisualClass = classForName("lucent.jdmf.viewlayer.form.CheckBoxFieldVisual")) : checkBoxVisualClass, 
					     new String[][] { { "ICMP Redirect Status" },
							      { "1",  "Enable" },
							      { "2",  "Disable" } },
					     new Integer(1),
					     null,
					     null					
					     ),
				false, false, null, new Oid(".1.3.6.1.4.1.81.31.9.1.1.8"),
				booleanClass == null ? (booleanClass = classForName("java.lang.Boolean")) : booleanClass, true, false) //Redirects Ends
	    
	}; //Array of Cell Editors Ends Here
    } //CreateColumns() Ends Here
    
    /**
     * Refreshes the action group, then hands loading to run on a new thread, so the caller does
     * not wait for the combo reload.
     */
    public void startLoader() {
	ActionGroup.refresh();
	(new Thread(this)).start();
    }

    /** Loads the Layer 2 interface names before the table; a stop during that load skips it. */
    public void run() {
	((SnmpTableModel) model).stopped = false;
	((ComboColumn) columns[4]).reload();
	if (!((SnmpTableModel) model).stopped)
	    super.startLoader();
    }

    /**
     * These RowActions answer false, or null for the label, so rows cannot be created, deleted,
     * saved or edited from this table.
     */
    public boolean createRow(Vector row) {
	
	return false;
    }
     	
    public boolean deleteRow(Vector row){
	
	return false;
    }
    
    public String getRowLabel(Vector row){
	
	return null;
    }
    
    public boolean canSave(){
	
	return false;
    }

    public boolean canEdit() {
	
	return false;
    }

    /**
     * Validation here commits currentRow; a zero status means success, and any other status is
     * shown to the user and rejects the row.
     */
    public boolean isDuplicable(Vector row) {
	if(getModel().commitRow()==0)return true;
	ViewUtils.reportError(ErrorMessages.getMessage(getModel().setter.getErrorStatus()));
	return false;
    }
	 
    /**
     * Turns ClassNotFoundException into an unchecked NoClassDefFoundError, so the lookup can sit
     * inside the column-array expressions without a try block.
     */
    public static Class classForName(String string) {
	
	try {
	    
	    return Class.forName(string);
	    
	}
	catch (ClassNotFoundException exception) {
	    
	    throw new NoClassDefFoundError(exception.getMessage());
	    
	}
    }
    
} //Main Class Dynamic IP Interfaces Ends Here
