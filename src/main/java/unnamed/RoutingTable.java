package unnamed;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.table.TableColumn;

import lucent.jdmf.viewlayer.form.FieldInt;
import lucent.util.ViewUtils;

public class RoutingTable extends TableNode implements RowActions {
    
    
    /**
     * If building the walker throws, the stack trace is printed and walker stays null.
     */
    public RoutingTable(String oid) {	
	super(oid);
	try {
	    walker = new SnmpTableWalker(new IpAddress(oid));
	}catch( Exception e){
	    e.printStackTrace();
	}
	
	nodeName="Routing_Table";
	
    }
    
    /**
     * The arguments are not used. The editor always gets the "Create New" title, this node's
     * fieldEditors, formPanel and model.
     */
    public UndoableTablePanel createEditor(String title, FormField [] fields, Object context,
					Container parent, SnmpTableModel model) {
	
	RouteEditor editor = new RouteEditor("Create New", fieldEditors, null, formPanel, getModel());
	    
       	return editor;
    } 

    /**
     * Creates the RouteTableModel on the first call and reuses it afterwards.
     */
    public SnmpTableModel getModel(){
	
	if (model == null)
	    return model = new RouteTableModel(oid, this);
	else return model;
    }
    
    public void startLoader() {
	ActionGroup.refresh();
	new Thread(this).start();
    }
    
    /**
     * Runs on the thread started by startLoader: it clears stopped and reloads the Layer 2 combo
     * at column 4. Only if no stop arrived during that reload does it call the superclass loader.
     */
    public void run() {
	((SnmpTableModel) model).stopped = false;
	((ComboColumn)columns[4]).reload();
	if (!((SnmpTableModel) model).stopped)
	    super.startLoader();
    }
    
    public String toString() {
	
	return "Routing Table";
	
    }
	

    /**
     * Built in the constructor and used only by createRow to walk the Layer 2 column.
     */
    public SnmpTableWalker walker = null;
    /**
     * These are row-vector positions that must match createColumns: 3 is Next Hop, 4 is Layer 2
     * Interface name and 5 is Protocol.
     */
    public final int nextHopColumn = 3;
    public final int layer2Column = 4;
    public final int protocolColumn = 5;
    /**
     * Both fields are set by buildEditPanel from the edit dialog and read by its listeners.
     */
    public FormField costField;
    public FormField redistributeField;
    public FieldCellEditor [] createColumns() 
    {
	 vlanManager = new VlanManager(oid);
		
	 return new FieldCellEditor [] { 	    
	     //Destination
	     new FieldCellEditor(new IpAddressValidator("Destination", "Destination", true, true,
						    textFieldVisualClass == null ? (textFieldVisualClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldVisualClass, 
						    null,
						    null,
						    null,
						    null
						    ),
				 true, true, null, new Oid(".1.3.6.1.2.1.4.24.4.1.1"), null, true, false),
	     //Netmask
	     new FieldCellEditor(new IpAddressValidator("Netmask", "Netmask", true, true,
						    textFieldVisualClass == null ? (textFieldVisualClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldVisualClass, 
						    null,
						    null,
						    null,
						    null,
						    "The value should be a Netmask"
						    ),
				 true, true, null, new Oid(".1.3.6.1.2.1.4.24.4.1.2"), null, true, false),
		    //Tos
		    new FieldCellEditor(new FieldInt("Tos", "Tos", false, false,
						     comboBoxVisualClass == null ? (comboBoxVisualClass = classForName("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual")) : comboBoxVisualClass, 
						     null,
						     new Integer(0),
						     null,
						     null
						     ),
					true, true, null, new Oid(".1.3.6.1.2.1.4.24.4.1.3"), null, true, false),
		    
			//Next Hop
		    new RouteCellField(new RouteAddressField("Next Hop", "Next Hop", true, true,
								 textFieldVisualClass == null ? (textFieldVisualClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldVisualClass,
								 null,
								 null,
								 null,
								 null,
								 (byte)127, (byte)42, (byte)43
								 ),
					   true, true, null, new Oid(".1.3.6.1.2.1.4.24.4.1.4"), null, true, false),
		    
			//Layer 2 Interface Name
		     new ProtocolComboField(vlanManager,
					    2,
					    true,
					    new FieldInt("Layer 2 Interface name", "Layer 2 Interface name",
							     true,
							     true,
							     comboBoxVisualClass == null ? (comboBoxVisualClass = classForName("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual")) : comboBoxVisualClass,
							     null,
							     new Integer(0),
							     null,
							     null), 
					    false,
					    true,
					    null,
					    new Oid(".1.3.6.1.2.1.4.24.4.1.5"),
					    comboBoxClass == null ? (comboBoxClass = classForName("javax.swing.JComboBox")) : comboBoxClass,
					    true,
					    false),
		     //Protocol
		     new FieldCellEditor(new FieldInt("Protocol", "Protocol", false, true,
						      comboBoxVisualClass == null ? (comboBoxVisualClass = classForName("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual")) : comboBoxVisualClass, 
						      new String[][] { { "1", "Dhcp" }, { "2", "local" } , { "3", "static" } , { "8", "rip" },{ "13", "ospf" } },
						      new Integer(3),
						      null, 
						      null),
					 false, true, null, new Oid(".1.3.6.1.2.1.4.24.4.1.7"),
					 comboBoxClass == null ? (comboBoxClass = classForName("javax.swing.JComboBox")) : comboBoxClass, true, false),
			
		     
		    //Redistribute
		    new ToggleComponent(new FieldInt("Redistribute", "Redistribute",
				    true,
				    true,
				    checkBoxVisualClass == null ? (checkBoxVisualClass = classForName("lucent.jdmf.viewlayer.form.CheckBoxFieldVisual")) : checkBoxVisualClass,
				    new String[][] { { "Redistribute" } , { "1", "Enable" } , { "2",  "Disable" } },
				    new Integer(1),
				    null,
				    null), false, false, null, null, booleanClass == null ? (booleanClass = classForName("java.lang.Boolean")) : booleanClass, true, false) {

			// Centers the check box and installs CheckBoxCellRenderer, so cells in this column are
			// drawn through this component as well as edited by it.
			public void configureEditor(TableColumn tableColumn) {
			    super.configureEditor(tableColumn);
			    checkBox.setHorizontalAlignment(JLabel.CENTER);
			    tableColumn.setCellRenderer(new CheckBoxCellRenderer(this));
			}
		    },
		    
		    //Cost
		    new FieldCellEditor(new FieldInt("Cost", "Cost",
						     true,
						     true,
						     textFieldVisualClass == null ? (textFieldVisualClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldVisualClass,
						     null,
						     new Integer(1),
						     null,
						     null),
					false, false, null, new Oid(".1.3.6.1.2.1.4.24.4.1.11"), null, true, false),
			
       		    //Permanent
		    new FieldCellEditor(new FieldInt("Permanent", "Permanent", true,
						     true,
						     checkBoxVisualClass == null ? (checkBoxVisualClass = classForName("lucent.jdmf.viewlayer.form.CheckBoxFieldVisual")) : checkBoxVisualClass,
						     new String[][] { { "Permanent" } , { "1", "Enable" } , { "2", "Disable" } },
						     new Integer(2),
						     null,
						     null),
					false, false, null, new Oid(".1.3.6.1.2.1.4.24.4.1.14"),
					booleanClass == null ? (booleanClass = classForName("java.lang.Boolean")) : booleanClass, true, false),
		    
       		    //Static Preference
		    new FieldCellEditor(new FieldInt("Static Preference", "Static Preference", true,
						     true,
						     comboBoxVisualClass == null ? (comboBoxVisualClass = classForName("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual")) : comboBoxVisualClass,
						     new String[][] { { "250" , "low" } , { "0", "high" } },
						     new Integer(250),
						     null,
						     null),
					false, false, null, new Oid(".1.3.6.1.2.1.4.24.4.1.15"),
					comboBoxClass == null ? (comboBoxClass = classForName("javax.swing.JComboBox")) : comboBoxClass, true, false),

		    //Route Type
		    new FieldCellEditor(new FieldInt("Route Type", "Route Type", false,
						     true,
						     comboBoxVisualClass == null ? (comboBoxVisualClass = classForName("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual")) : comboBoxVisualClass,
						     new String[][] { { "1", "unreachable" } , { "2", "discard" } , { "3", "local" } , { "4", "remote" } },
						     null,
						     null,
						     null),
					false, true, null, new Oid(".1.3.6.1.2.1.4.24.4.1.6"),
					comboBoxClass == null ? (comboBoxClass = classForName("javax.swing.JComboBox")) : comboBoxClass, true, true),

		    //Route Age
		    new FieldCellEditor(new FieldInt("Route Age", "Route Age", false, true,
						     textFieldVisualClass == null ? (textFieldVisualClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldVisualClass,
						     null,
						     null,
						     null,
						     null) {
				// the age is given in hundredths of a second and shown as day:hour:min:sec
				public String convertForDisplay(Object val){
				    // Example: 9000000 hundredths is 90000 s, which gives sec 0, min 0, hour 1 and
				    // day 1, shown as 1:1:0:0. A null value yields null.
				    if (val!=null){
					int day, hour, min, sec, temp ;
					temp=  ((Integer) val).intValue()/100;
					sec = temp % 60;
					temp = temp / 60;
					min = temp % 60;
					temp = temp / 60;
					hour = temp % 24;
					temp = temp / 24;
					day = temp;
					return day+":"+hour+":"+min+":"+sec;
				    }
				    return null ;
				}
			    },
					false, true, null, new Oid(".1.3.6.1.2.1.4.24.4.1.8"), null, true, true)
			
	     }; //Array of Cell Editors Ends Here
    } //CreateColumns Ends Here
	
    public boolean createRow(Vector row) {

	// Writing 4 to the row-status column (.16) starts the creation; any nonzero result skips
	// everything else and reports the failure.
	if (getModel().setValue(new Oid(".1.3.6.1.2.1.4.24.4.1.16"), new Integer(4))==0) {
	    if (row.get(3).toString().equals("127.50.0.0") ) 
		{		
		    // A failed Layer 2 write is reported, but the walk below still runs.
		    if (getModel().setValue(new Oid(".1.3.6.1.2.1.4.24.4.1.5"), row.get(4))!=0)
			ViewUtils.reportError("The creation of a static route failed. Please refer to help for further details.");

		    String futureValue = row.get(4).toString();
		    // The walk starts from the Layer 2 column OID extended by this row's instance key, and
		    // futureValue is the value just written.
		    Oid wk_oid = Oid.withInstance(new Oid(".1.3.6.1.2.1.4.24.4.1.5"), getModel().buildInstanceKey(row));
		    walker.addVarBind(wk_oid);
		    Vector values = walker.walk();
			
		    // Each step reads one varbind and passes over rows whose Layer 2 value differs from
		    // futureValue. The loop ends when the walk returns null or reports itself incomplete.
		    while(values!=null && !walker.isIncomplete()) {
			VarBind2 wk = (VarBind2)values.get(0);
				
			if(!futureValue.equals(String.valueOf(wk.getValue()))){
			    values = walker.walkSnapshot();
			    continue;
			}
			String oidStr = wk.getOid().toString();
 				
			// Dropping the column prefix and its dot leaves the instance, from which oidToAddress
			// takes the next hop; the row is then revalidated at currentRow with the new address.
			oidStr = oidStr.substring(".1.3.6.1.2.1.4.24.4.1.5".length()+1);
			row.set(nextHopColumn, oidToAddress(oidStr));
			getModel().validateRow(row, getModel().currentRow);
			values = walker.walkSnapshot();
		    }
		}
	    // If the commit fails, the error is shown, the route is destroyed again and false is
	    // returned.
	    if (getModel().commitRow() ==  0) { return true; } 
	    else { 
		ViewUtils.reportError(ErrorMessages.getMessage(getModel().setter.getErrorStatus())); 
		getModel().setValue(new Oid(".1.3.6.1.2.1.4.24.4.1.16"), new Integer(6)); 
	    }
	}
	else ViewUtils.reportError("A creation of static route failed. Please refer to help for further details.");
return false;
 }

    // joins the 10th to 13th tokens with dots
    public String oidToAddress(String oidStr) {

	// The instance is dest(4).mask(4).tos(1).nexthop(4). With fewer than 10 tokens the result is
	// empty, and tokens after the 13th are appended with no dot.
	StringTokenizer tokenizer = new StringTokenizer(oidStr, ".");
	StringBuffer tempstr = new StringBuffer("");
	int counter = 0;
 	// Example: 10.0.0.0.255.0.0.0.0.192.168.1.1 has 192, 168, 1 and 1 as tokens 10 to 13, so the
 	// result is 192.168.1.1.
 	while(tokenizer.hasMoreTokens()){
	    counter++;
	    String token = tokenizer.nextToken();
		    
	    if(counter < 10)
 		continue;

	    tempstr.append(token);
	    if (counter < 13)
		tempstr.append(".");
	}
 	return  tempstr.toString();
    }




    /**
     * Writes 6 to the row-status column; on a nonzero status a generic message is shown and false
     * is returned.
     */
    public boolean deleteRow(Vector row) {
	int status;
 	if ((status = getModel().setValue(new Oid(".1.3.6.1.2.1.4.24.4.1.16"), new Integer(6)))==0){ 
	    return true; 
	} 
	else{ 
	    ErrorMessages.getMessage(status);
	    ViewUtils.reportError("Deletion of row failed."); 
	}		
	return false;
    }

    /**
     * Validation commits currentRow; 0 accepts the row, and any other status is shown to the user
     * and rejects it.
     */
    public boolean isDuplicable(Vector row) {
	if (getModel().commitRow() ==  0 ) return true ;
	ViewUtils.reportError(ErrorMessages.getMessage(getModel().setter.getErrorStatus()));
	return false;
    }
	

    /**
     * No row label is given, and saving, editing and selected rows all answer false.
     */
    public String getRowLabel(Vector row) {
	
	return null;
    }
    
    public boolean canSave() {

	
	return false;
    }
    
	
    public boolean canEdit() {

	return false;
    }

    public boolean hasSelectedRows() {
	return false;
    }

    /**
     * The vector is static, so the entries are shared by every RoutingTable instance, and
     * getSelectedEntries returns this vector itself.
     */
    public static Vector routes = new Vector();
    public Vector getSelectedEntries() {
	return routes;
    }
    
    /**
     * For each entry in routes, a new row is added and a clone of the entry, with Layer 2 set to
     * 0, is validated into it. A result of -2 keeps the added row and moves on. Otherwise the
     * added row is removed and the selection captured at the start is restored. Any open cell
     * editor is removed at the end.
     */
    public void deleteSelected() {
	int[] selections = table.getSelectedRows();

	int newRow = -1;
	int rowNumber = -1;
	for(int i=0; i< this.getSelectedEntries().size() ; i++) {

	    newRow = model.addNewRow() ;
	    Vector tempRowValues = (Vector)((Vector)this.getSelectedEntries().elementAt(i)).clone();
	    tempRowValues.setElementAt(new Integer(0), layer2Column);
		
	    rowNumber = model.validateRow(tempRowValues, newRow);
	    if (rowNumber == -2){ continue; }
	    model.removeIndexedRow(newRow);
	    
	    if(selections !=null && selections.length > 0){
		table.getSelectionModel().setSelectionInterval(selections[0], selections[0]);
		for(int k = 0; k < selections.length; k++)
		    table.getSelectionModel().addSelectionInterval(selections[k], selections[k]);
	    }
	}
	
	if(table.isEditing())
	    table.removeEditor();
	

    }//deleteSelected() Ends Here
		
	
    /**
     * Builds the inherited form, then ties Cost and Redistribute together: leaving the Cost field
     * sets Redistribute, and changing Redistribute sets Cost, so a cost of 16 pairs with 2 and
     * other costs pair with 1.
     */
    public JPanel buildEditPanel(int rowIndex, boolean createRow) {
	JPanel form = super.buildEditPanel(rowIndex,createRow);
	redistributeField = editDialog.findField("Redistribute");
	costField = editDialog.findField("Cost");
	costField.getVisual().getValueComponent().addFocusListener(new FocusAdapter() {
	    public void focusLost(FocusEvent e) {
		// Temporary focus loss, such as switching to another window, is ignored.
		if(e.isTemporary()) { return; }
		String strVal = costField.getVisual().getType();
		// Text that does not parse leaves -1, which fails the range check below like any value
		// outside 1 to 16; after the error is shown, Redistribute is left unchanged.
		int intVal = -1;
		try {
		    intVal = Integer.parseInt(strVal);
		} catch(Exception ex) {}
				
		System.out.println("strVal " + strVal);
		System.out.println("intVal " + intVal);

		if ((intVal == -1) || (intVal < 1) || (intVal > 16)) {
		    ViewUtils.reportError("Cost must be a value between 1 -16");
		    return;
		}
		// Example: a cost of 16 sets Redistribute to 2, while a cost of 5 sets it to 1.
		if (intVal == 16) {
		    redistributeField.setValue(new Integer(2));
		} else {
		    redistributeField.setValue(new Integer(1));
		}
		redistributeField.refresh();
	    }
	});
	ConfigurableField updateCost = new ConfigurableField() {
		public void applyValues() {}
		public void resetValues() {}
		// Only events from the Redistribute field act here; that field is validated before its
		// value is read, and 2 gives cost 16 while any other value gives cost 1.
		public void handleChange(ChangeEvent2 e) {
		    if (((FieldComponent)e.getSource()).getName().equals("Redistribute")) {
			redistributeField.validateValue();
			if (((Integer)redistributeField.getValue()).intValue() == 2)
			    costField.setValue(new Integer(16));
			else
			    costField.setValue(new Integer(1));
			costField.refresh();
		    }
		}
	    };
	// Registered with the dialog so that handleChange receives its change events.
	editDialog.addConfigurable(updateCost);
	return form;
    }
    
    public boolean isCopyAllowed() {
	return true;
    }

		
    public void onLoaded()
    {
	clearSource();
	FormField field_0;
	field_0 = new IpAddressValidator("Destination", "Destination", true, true, textFieldVisualClass == null ? (textFieldVisualClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldVisualClass, null, new IpAddress("0.0.0.0"), null, null);
			
	FieldVisualPanel panel_0 = (FieldVisualPanel)field_0.getVisual();
			    
	// Equal minimum, preferred and maximum sizes fix the single field at 200 by 20.
	panel_0.setMinimumSize(new Dimension(200, 20));
	panel_0.setPreferredSize(new Dimension(200, 20));
	panel_0.setMaximumSize(new Dimension(200, 20));
	panel_0.setAlignmentX(0.5f);
	JPanel form = new JPanel();
	panel_0.setParentContainer(form);
	form.add(panel_0);

	if (ViewUtils.showModalDialog(mainPanel, form,"Start Point",JOptionPane.OK_CANCEL_OPTION, -1) == JOptionPane.OK_OPTION && field_0.validateValue()) {
	    IpAddress ipAddress = (IpAddress)field_0.getValue();
	    if (ipAddress.intValue() != 0)
		ipAddress = new IpAddress(ipAddress.intValue() - 1);
	    Oid oid = new Oid(ipAddress.toString());
						
	    model.setOid(oid);
	    startLoader();
	}
    }

    /**
     * Nothing happens while details are hidden or before field editors exist. A saved divider
     * location is used when present. Otherwise shown columns are counted, leaving out checked ones
     * unless showHidden is set, and the divider goes to height - ((count + 3) * 20 + 170), e.g.
     * 800 - (13 * 20 + 170) = 370 for 10 columns.
     */
    public void updateDividerLocation() {
	int count = 0, location;

	if (detailsVisible) {
	    if (fieldEditors == null) { return; }
	    if ((location = getSavedDividerLocation()) != -1) {
		splitPane.setDividerLocation(location);
		return;
	    }
			
	    for (int i=0; i<fieldEditors.length; i++) {
		if (!(columns[i].isChecked() && !showHidden) && columns[i].getField().isShown()) {
		    count++;
		}
	    }

	    int centerOffset = (splitPane.getHeight() - ((count + 3) * 20 + 170));
	    splitPane.setDividerLocation(centerOffset);
	}
    }

    /**
     * Created in createColumns and given to the Layer 2 combo column.
     */
    public VlanManagerBase  vlanManager;
    /**
     * Visual and component classes are loaded once by name and cached here, shared by every
     * instance.
     */
    public static Class textFieldVisualClass;
    public static Class comboBoxVisualClass;
    public static Class comboBoxClass;
    public static Class checkBoxVisualClass;
    public static Class booleanClass;
    
    /**
     * Rethrows ClassNotFoundException as an unchecked NoClassDefFoundError, so the lookup can be
     * used inline in the column definitions.
     */
    public static Class classForName(String string) {
    	try {
    	    return Class.forName(string);
    	} catch (ClassNotFoundException exception) {
    	    throw new NoClassDefFoundError(exception.getMessage());
    	}
	}
}
