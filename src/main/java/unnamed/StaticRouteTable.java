/*
 * Swing table panel that lists, edits, creates and deletes static IP routes held in an SNMP table
 * on the device at the given address. createColumns fixes the column order that the index
 * constants rely on. The RouteTableModel builds each row from walked var-binds plus one extra Get
 * for the interface, and it derives each row's instance suffix from Destination, Netmask,
 * interface index, Next Hop and Static Preference. Creation and deletion write values to the
 * column OID ending in .13. buildEditPanel wires the detail form so that Redistribute and Cost
 * stay in step and Route Type enables or disables Next Hop and the interface.
 */
package unnamed;

import jaltatia.snmp.SNMP_Session;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;

import lucent.jdmf.viewlayer.form.FieldInt;
import lucent.util.ViewUtils;

public class StaticRouteTable extends TablePanelBase implements RowActions {

	/**
	 * Created in createColumns and null until then. It maps interface indices to names and names
	 * back to indices.
	 */
	public  VlanManagerBase indexHelper;
	/**
	 * Stays null if the walker cannot be built for the address.
	 */
	public  SnmpTableWalker routeTable = null;
	/**
	 * Passed to VlanManager.hasPortRow to decide whether DHCP is offered as a route type.
	 */
	public final int tableId = 167774722;

	/**
	 * Some methods use these indices on model rows, where slot 0 is the index column, and others
	 * use them on row values or form fields, which lack that slot. With the order from
	 * createColumns, statusColumn in the first case and routeTypeColumn in the second both reach
	 * Route Type. interfaceColumn and ifNameColumn are both 3.
	 */
	public final int interfaceColumn = 3;
	public final int ifNameColumn = 3;
	public final int enabledColumn = 5;
	public final int costColumn = 6;
	public final int nextHopColumn = 7;
	public final int routeTypeColumn = 8;
	public final int statusColumn = 9;

	public FormField costField,redistributeField;
	/**
	 * Static, so the list that deleteSelected walks is shared by every instance.
	 */
	public static Vector routes = new Vector();

	/**
	 * classForName loads these classes on first use, and later columns reuse them from these
	 * fields.
	 */
	public static Class textFieldVisualClass, comboBoxVisualClass;
	public static Class comboBoxClass, checkBoxVisualClass, booleanClass;



	/**
	 * Creates the RouteTableModel on the first call and returns that same instance afterwards.
	 */
	public SnmpTableModel getModel() {
    if (model == null) {
       model = new RouteTableModel(oid, this);
       return model;
    } else return model;
  }

	public String toString(){
		return "Static Routing Table";
	}




	/**
	 * An invalid address leaves routeTable null; the stack trace is printed and construction
	 * carries on.
	 */
	public StaticRouteTable(String address) {
		super(address);


		try {
			routeTable = new SnmpTableWalker(new IpAddress(address));
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}

		nodeName = "Static_Routing_Table";
	}

	/**
	 * The dialog is built from fieldEditors, the shared form panel, getModel() and indexHelper.
	 * fieldEditors must therefore be filled before this is called, as buildEditPanel does.
	 */
	public UndoableTablePanel createEditor(String name, FormField[] fields, Object newKey, Container holder, SnmpTableModel model) {

		UndoableTablePanel dialog = new NamedRouteEditor("Create New", this.fieldEditors, null, TableNode.formPanel, getModel(), indexHelper);
		return dialog;
	}


	/**
	 * Refreshes the action group, then does the loading on a new thread through run.
	 */
	public void startLoader() {

		ActionGroup.refresh();
		new Thread(this).start();
	}



	/**
	 * Reloads the interface choices first so buildRow can resolve interface names. It then hands
	 * over to the inherited loader unless the model was stopped in the meantime. Calling
	 * super.startLoader avoids this class's override, which would start yet another thread.
	 */
	public void run() {

		((SnmpTableModel)model).stopped = false;
		((ComboColumn)columns[interfaceColumn]).reload();
		if (!((SnmpTableModel)model).stopped)
			super.startLoader();

	}




	/**
	 * The array order fixes the column indices. Once the model prepends its index column,
	 * Redistribute lands at 5, Cost at 6 and Route Type at 9, matching enabledColumn, costColumn
	 * and statusColumn. This method also creates indexHelper, which buildRow and buildInstanceKey
	 * use later.
	 */
	public FieldCellEditor[] createColumns() {

		indexHelper = new VlanManager(oid);
		FieldCellEditor[] retVal = {
													new FieldCellEditor(
															new IpAddressValidator("Destination",
															"Destination",
															true,
															true,
															(textFieldVisualClass != null ? textFieldVisualClass :
																	(textFieldVisualClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual"))),
																	null, null, null, null),
																	true, true, null,
																	new Oid(".1.3.6.1.4.1.81.31.1.22.1.1"),
																	null, true, false),
							    new FieldCellEditor(new IpAddressValidator("Netmask", "Netmask", true, true,
							    		(textFieldVisualClass != null ? textFieldVisualClass :
															(textFieldVisualClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual"))),
							    		null, null, null, null, "The value should be a Netmask"),
							    		true, true,
							    		null, new Oid(".1.3.6.1.4.1.81.31.1.22.1.2"), null, true, false),
										new RouteCellField(new RouteAddressField("Next Hop", "Next Hop", true, true,
												 (textFieldVisualClass != null ? textFieldVisualClass :
													(textFieldVisualClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual"))),
												 null, null, null, null,
												 (byte) 127, (byte) 42, (byte) 43
												 ), true, true, null,
												 new Oid(".1.3.6.1.4.1.81.31.1.22.1.7"),
												 null, true, false),

												new InterfaceTable2(
														indexHelper,
														2,
														true,
														new FieldInt("Layer 2 Interface name", "Layer 2 Interface name", true, true,
														(comboBoxVisualClass != null ? comboBoxVisualClass :
														(comboBoxVisualClass = classForName("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual"))),
														null, new Integer(0), null, null),
														true, true, null,
														new Oid(".1.3.6.1.4.1.81.31.1.22.1.6"),
														(comboBoxClass != null ? comboBoxClass : (comboBoxClass = classForName("javax.swing.JComboBox"))),
														true, false),

												new CheckBoxColumn(this,
														new FieldInt("Redistribute", "Redistribute", true, true,
																(checkBoxVisualClass != null ? checkBoxVisualClass : (checkBoxVisualClass = classForName("lucent.jdmf.viewlayer.form.CheckBoxFieldVisual"))),
																new String[][] {{"Redistribute"}, {"1", "Enable"}, {"2", "Disable"}}, new Integer(1), null, null),
																false, false, null, null,
																(booleanClass != null ? booleanClass : (booleanClass = classForName("java.lang.Boolean"))),
												true, false),


												new FieldCellEditor(new FieldInt("Cost", "Cost", true,true,
														(textFieldVisualClass != null ? textFieldVisualClass :
															(textFieldVisualClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual"))),
												 null, new Integer(1), null, null
												 ), false, false, null, new Oid(".1.3.6.1.4.1.81.31.1.22.1.9"), null, true, false),

												new FieldCellEditor(new FieldInt("Permanent", "Permanent", true, true,
														(checkBoxVisualClass != null ? checkBoxVisualClass :
															(checkBoxVisualClass = classForName("lucent.jdmf.viewlayer.form.CheckBoxFieldVisual"))),
												 new String[][] {{"Permanent"}, {"1", "Enable"}, {"2", "Disable"}}, new Integer(2), null, null
												 ), false, false, null,	new Oid(".1.3.6.1.4.1.81.31.1.22.1.10"), (booleanClass != null ? booleanClass : (booleanClass = classForName("java.lang.Boolean"))), true, false),

												new FieldCellEditor(new FieldInt("Static Preference", "Static Preference", true,true,
													(comboBoxVisualClass != null ? comboBoxVisualClass :
														(comboBoxVisualClass = classForName("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual"))),
												 new String[][] {{"250", "low"}, {"0", "high"}}, new Integer(250), null, null
												 ), true, true, null, new Oid(".1.3.6.1.4.1.81.31.1.22.1.5"),
												 (comboBoxClass != null ? comboBoxClass : (comboBoxClass = classForName("javax.swing.JComboBox"))),
												 true, false),

												new RouteTypeColumn(this,
														new FieldInt("Route Type", "Route Type", false, true,
																(comboBoxVisualClass != null ? comboBoxVisualClass :
																	(comboBoxVisualClass = classForName("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual"))),
																new String[][] {{"1", "Via"}, {"2", "Discard"}, {"3", "DHCP"}, {"4", "Regular"}}, null, null, null),
																false, false, null,	new Oid(".1.3.6.1.4.1.81.31.1.22.1.8"),
																(comboBoxClass != null ? comboBoxClass : (comboBoxClass = classForName("javax.swing.JComboBox"))),
																true, false),

												new FieldCellEditor(new FieldInt("Active", "Active", false, true,
														(comboBoxVisualClass != null ? comboBoxVisualClass :
															(comboBoxVisualClass = classForName("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual"))),
												 new String[][] {{"1", "Yes"}, {"2", "No"}}, null, null, null
												 ), false, true, null,	new Oid(".1.3.6.1.4.1.81.31.1.22.1.12"), (comboBoxClass != null ? comboBoxClass : (comboBoxClass = classForName("javax.swing.JComboBox"))), true, false)
		};
		return retVal;


	}

	// Narrows the interface choices, or the route types offered, to the valid ones
	public void filterOptions( FormField options, FormField routeField) {

		// For the interface list, the first option is kept as a leading entry. Ports passing
		// isMgmt are also kept, and ports passing isVlan, isBridgeRange, isTunnel or isAtm are
		// kept only while the route field's text is not "3". At least one option must exist,
		// because ports[0] is copied unconditionally.
		if(options.getName().equals("Layer 2 Interface name")) {
			String[][] ports = (String[][]) options.getOptions();
			// Starts at 1 to reserve slot 0 for the first option. This first pass only counts, so
			// the array can be sized exactly.
			int total = 1;
			for(int i=0;i<ports.length;i++) {
				Integer index = new Integer(ports[i][0]);
				// && binds tighter than ||, so passing isMgmt alone keeps a port whatever the
				// route type.
				if((VlanManager.isVlan(index.intValue()) || VlanManager.isBridgeRange(index) || VlanManager.isTunnel(index.intValue())|| VlanManager.isAtm(index))&& !(routeField.getVisual().getType().toString()).equals("3") || VlanManager.isMgmt(index))
					total++;
			}
			String[][] filtered = new String[total][2];
			filtered[0][0] = ports[0][0];
			filtered[0][1] = ports[0][1];
			int x = 1;
			for(int j=0;j<ports.length;j++) {

				Integer index = new Integer(ports[j][0]);
				if((VlanManager.isVlan(index.intValue()) || VlanManager.isBridgeRange(index) || VlanManager.isTunnel(index.intValue()) || VlanManager.isAtm(index)) && !routeField.getVisual().getType().toString().equals("3") || VlanManager.isMgmt(index)) {
					filtered[x][0] = ports[j][0];
					filtered[x][1] =ports[j][1];
					x++;
				}
			}

			// Both the full and the visible lists are replaced, so a later call narrows this
			// result further unless the caller resets the options first.
			options.setOptions(filtered);
			options.setVisibleOptions(filtered);
		}
		else {
			// Any other key field gets the route types, with DHCP offered only when hasPortRow
			// accepts tableId. This is the same rule RouteTypeColumn uses for the table's combo.
			String[][] selectOptions = (String[][])null;
			if (VlanManager.hasPortRow(tableId))
				selectOptions = new String[][] {{"1", "Via"}, {"2", "Discard"}, {"3", "DHCP"}, {"4", "Regular"}};
			else
				selectOptions = new String[][] {{"1", "Via"}, {"2", "Discard"}, {"4", "Regular"}};
			options.setOptions(selectOptions);
			options.setVisibleOptions(selectOptions);
		}

	}


	/**
    * Fields whose options are filtered in the edit panel.
    */
	public String[] getKeyFields() {
	  return new String[] {"Layer 2 Interface name", "Route Type"};
	}


	/**
	 * SNMP table model for the route entries. It builds rows from walked var-binds, writes cells
	 * through its setter, and listens to the route type combo.
	 */
	protected class RouteTableModel extends SnmpTableModel implements ItemListener {


		public RouteTableModel(IpAddress address, RowActions actions) {
			super(address, actions);
		}

		// Next Hop and the interface name are written through other OIDs of the route entry
		public Oid resolveOid(String name, Oid key) {
			if (name.equals("Next Hop")) {
				key = new Oid(".1.3.6.1.4.1.81.31.1.22.1.4");
			}

			if (name.equals("Layer 2 Interface name")) {
				key = new Oid(".1.3.6.1.4.1.81.31.1.22.1.3");
			}
			// Any other name keeps the OID built from the column's own descriptor.
			return key;
		}

		public Object getValueAt(int index, int column)     {

			// In model rows statusColumn holds the route type, so status is the route type's
			// value.
			String status = super.getValueAt(index, statusColumn).toString();

			if (column == interfaceColumn) {
				if ("DHCP".equals(status) && "0.0.0.0".equals(super.getValueAt(index, interfaceColumn)))
					return "Unassigned";			}
			return super.getValueAt(index, column);
		}

		// keeps the redistribute checkbox and the cost column in step with each other
		public void setValueAt(Object o, int row, int column) {

			// Redistribute and Cost are tied together. Checking sets cost 1 and unchecking sets
			// 16. A cost of 16 unchecks, any other cost in 1..16 checks. A null cost changes
			// nothing, and an out-of-range cost is reported and the old cost put back.
			Object oldCost = (column == costColumn) ? super.getValueAt(row, column) : null;
			// The new value is stored before it is checked, so an out-of-range cost sits in the
			// row until oldCost replaces it below.
			super.setValueAt(o, row, column);
            if (column == enabledColumn) {
                 if ( ((Boolean)o).booleanValue())
						super.setValueAt(new Integer(1), row, column + 1);
					   else
						super.setValueAt(new Integer(16), row, column + 1);
            }
            else if(column == costColumn) {
                	// The display value is parsed through the Cost field, and the Integer is read
                	// back from that field rather than taken from o.
                	this.columns[costColumn].parseDisplayValue(o);
                	Integer cost = (Integer)this.columns[costColumn].getField().getValue();
                	if(cost == null) return;
                        if(((cost.intValue() < 1) || (cost.intValue() > 16))){
                                ViewUtils.reportError("Cost must be a value between 1 -16");
                                super.setValueAt(oldCost, row, column);
                                return;
                        }
                        if((cost.intValue() == 16))
                                super.setValueAt(new Boolean(false), row, column -1);
                        else
                                super.setValueAt(new Boolean(true), row, column -1);

                }

		}



		/**
		 * Fired by the route type combo, which RouteTypeColumn.configureEditor registers it on. It
		 * asks isCellEditable about every column of the selected row.
		 */
		public void itemStateChanged(ItemEvent event) {

			FieldCellEditor[] fields = ((TableNode)StaticRouteTable.this).model.getColumns();
			for (int i=0; i<fields.length; i++) {
				((TableNode)StaticRouteTable.this).model.isCellEditable(getTable().getSelectedRow(), i);
			}
		}



		public void init(FieldCellEditor[] cols, JTable table) {

			this.table = table;
			// Columns are shifted one slot right so that slot 0 holds indexColumn and model
			// indices match the constants.
			this.columns = new FieldCellEditor[cols.length + 1];
		    this.columns[0] = indexColumn;
			for (int i = 0; i < cols.length; i++)
				this.columns[i + 1] = cols[i];
			initColumns();
			installHeaderListener(table);
			// On the first load only, each column with a descriptor is registered for the walk,
			// except the five that buildRow fills itself. Registration order is the order in which
			// buildRow consumes var-binds, so both name lists must stay identical.
			if (firstLoad) {
		       for (int i = 0; i < columns.length; i++)  {
		    	   if (columns[i].getDescriptor() == null)  continue;
		    	   if(!columns[i].getField().getName().equals("Destination")
		    			   && !columns[i].getField().getName().equals("Netmask") 
		    			   && !columns[i].getField().getName().equals("Next Hop")
		    			   && !columns[i].getField().getName().equals("Layer 2 Interface name")
		    			   && !columns[i].getField().getName().equals("Static Preference"))
		    		   dataSource.addVarBindType(columns[i].getDescriptor(),
		    				   columns[i].getAddressType());
		       }
		       firstLoad = false;
			}
		 }

		 /**
		  * Writes the current row through the setter and returns the error status. createRow and
		  * isDuplicable treat 0 as success.
		  */
		 public int commitRow()
    {

        Object objValue = null;
        Object objDefValue = null;
		Oid oid = null;
		int nRowState = getRowState(currentRow);
        Vector vctValues = null;
		Vector vctDefValues = null;


		// For row state 1 the full row vector is used. Otherwise the state is prepended at slot 0
		// so that positions line up with columns, whose slot 0 is the index column.
		if (nRowState == 1)
		{
			vctValues = this.getRowVector(currentRow);
		}
		else
		{
			vctValues = this.getRowValues(currentRow);
			vctValues.add(0, new Integer(nRowState));
		}

		// The row vector also serves as the baseline for spotting changed values in state 3.
		vctDefValues = this.getRowVector(currentRow);

        for (int i = 0; i < vctValues.size(); i++)
        {
            objValue = vctValues.elementAt(i);
            if (columns[i].getDescriptor() == null)  continue;
            if (!columns[i].getField().isShown()) continue;
            if (objValue == null) continue;
			// Editable columns are skipped; these are the columns buildInstanceKey puts into the
			// instance suffix. Read-only columns are skipped too, except in row state 1.
			if (columns[i].isEditable() ||
				(columns[i].isReadOnly() && (nRowState != 1)))
					continue;

			// only changed values are written for a modified row
			if (nRowState ==  3)
			{
				objDefValue = vctDefValues.elementAt(i);
				if (objValue.equals(objDefValue)) continue;

			}

			// Cost and Permanent are not written when the route type is 2
            if ( (columns[i].getField().getName().equals("Cost") ||
					columns[i].getField().getName().equals("Permanent") )
				  && vctValues.elementAt(statusColumn).toString().equals("2"))
			{
				continue;
			}

				// The instance suffix is built from fresh row values, not vctValues, so the state
				// prepended above never enters the key.
				oid = Oid.withInstance(this.columns[i].getDescriptor(), buildInstanceKey(getRowValues(currentRow)));
				Oid oid2 = resolveOid(this.columns[i].getField().getName(),oid);
				Object objTemp = vctValues.elementAt(i);
				System.out.println("-------  Adding to setter Oid " +
						oid2.toString() + " value is " + objTemp.toString() +
						" of class " + objTemp.getClass());
				this.setter.addVariable(oid2, objTemp);


        }

        // A failed execute is only printed here; callers see it through the returned status.
        if (!this.setter.execute())
        {
           System.out.println(ErrorMessages.getMessage(this.setter.getErrorStatus()));
        }
        return this.setter.getErrorStatus();
    }

		 /**
		  * Turns one walked row into a model row. Slot 0 is the Integer 2, and Destination,
		  * Netmask, Next Hop and Static Preference are decoded from the instance suffix. The
		  * interface name comes from a separate Get, and the remaining columns take var-binds in
		  * order. Returns null when the cost is null.
		  */
		 public Vector buildRow(Vector vbs)  {

             Vector result = new Vector();
			 int pos = 0;

			VarBind2 vb = (VarBind2)vbs.get(0);
			vb.getValue();
			String strIndex = vb.getOid().toString();


			// Only the prefix's length is used for the cut, so the first var-bind's OID must have
			// a column prefix of this same length. What follows the dot is the instance suffix.
			strIndex = strIndex.substring(".1.3.6.1.4.1.81.31.1.22.1.3".length() + 1);
			result.addElement(new Integer(2));


			Vector vIndex = new Vector();
			// The interface index is read with its own Get on the OID ending in .6 for the same
			// instance, because init does not register that column for the walk.
			vIndex.add(".1.3.6.1.4.1.81.31.1.22.1.6." + strIndex);
			String strFormattedPine = null;

			SNMP_Session session = ErrorMessages.openSession(target.toString());
			SnmpRequest sreq = new SnmpRequest("Get");
			sreq.setOids(vIndex);
			// If the Get fails, the trace is printed, strFormattedPine stays null, and the
			// interface falls back to index 0 below.
			try
			{

				String strDummy = ((VarBind)session.request(sreq).getVarBinds().get(0)).getValue().toString();
				strFormattedPine = strDummy;
			}

			catch(SnmpRequestException ex)
			{
				ex.printStackTrace();
			}

			// Starts at 1 because slot 0 already holds the Integer 2.
			for (int i = 1; i < this.columns.length; i++)  {
				if (this.columns[i].getDescriptor() == null)
					result.addElement(this.columns[i].getDefaultValue());
				else {

					  	if (this.columns[i].getField().getName().equals("Destination"))	{
					  		this.columns[i].getField().setValue(extractDestination(strIndex));
					  		result.addElement(extractDestination(strIndex));
					  	}
					  	if (this.columns[i].getField().getName().equals("Netmask")) {
					  		result.addElement(extractNetmask(strIndex));
					  	}
					  	if (this.columns[i].getField().getName().equals("Next Hop")) {
					  		this.columns[i].getField().setValue(extractRowIndex(strIndex));
					  		result.addElement(extractRowIndex(strIndex));
					  	}
					  	if(this.columns[i].getField().getName().equals("Layer 2 Interface name")) {
					  		if(strFormattedPine == null)
					  			strFormattedPine="0";
					  		// An unknown index yields an empty name rather than failing the row.
					  		PortEntry port = indexHelper.findVlan(new Integer(strFormattedPine));
					  		if(port != null)
					  			result.addElement(port.getName());
					  		else
					  			result.addElement("");
					  	}
					  	if (this.columns[i].getField().getName().equals("Static Preference")) {
							 // Static Preference is the last dot-separated segment of the suffix,
							 // for example 250 from ...168.1.1.250.
							 result.addElement(new Integer(lastOidSegment(strIndex)));
					  	}

					  	if (!this.columns[i].getField().getName().equals("Destination")  && !this.columns[i].getField().getName().equals("Netmask")
					  			 && !this.columns[i].getField().getName().equals("Next Hop")
					  			&& !this.columns[i].getField().getName().equals("Layer 2 Interface name")
				  			   && !this.columns[i].getField().getName().equals("Static Preference") ) {
					  		// pos advances only here, which matches var-binds to columns in the
					  		// order init registered them.
					  		result.addElement( ((VarBind2)vbs.elementAt(pos++)).getValue());
					 }
				}
			}
			// derive the redistribute field from the cost
			Integer cost = (Integer)result.elementAt(costColumn);
	  		// A null cost drops the whole row. Otherwise slot 5, Redistribute, gets 2 (Disable)
	  		// for cost 16 and 1 (Enable) for any other cost.
	  		if(cost == null)
	  			return null;
	  		if((cost.intValue() == 16))
				result.setElementAt(new Integer(2), 5);
			else
				result.setElementAt(new Integer(1),5);


			return result;
		}

	public String buildInstanceKey(Vector values) {
		StringBuffer ret = new StringBuffer();
		String nht = null;  //next hop
		String sp = null;  //static preference
		String ifIndex = "0";
		// A non-null label from validator replaces the built key entirely.
		if (validator.getRowLabel(values) != null)
			return validator.getRowLabel(values);

		for (int i = 0; i < values.size(); i++) {
			// values[i] pairs with columns[i+1] because the values lack the index column.
			if (!this.columns[i+1].isEditable())
				 continue;
			// A dot goes only before ordinary parts after the first. The three special columns are
			// collected aside and appended at the end in a fixed order.
			if (!(ret.toString()).equals("") &&  !this.columns[i + 1].getField().getName().equals("Next Hop")
					&& !this.columns[i + 1].getField().getName().equals("Static Preference")
					&& !this.columns[i + 1].getField().getName().equals("Layer 2 Interface name"))
					ret.append(".");
			if (this.columns[i + 1].getField().getName().equals("Next Hop")
					|| this.columns[i + 1].getField().getName().equals("Static Preference")
					|| this.columns[i + 1].getField().getName().equals("Layer 2 Interface name")) {
					if (this.columns[i + 1].getField().getName().equals("Next Hop")) {
						if (values.elementAt(i) == null
							|| values.elementAt(routeTypeColumn).toString().equals("1"))
							nht = "0.0.0.0";
						else
							nht = values.elementAt(i).toString();
					}
					if (this.columns[i + 1].getField().getName().equals("Static Preference")) {

						// Discard routes (type 2) always use preference 0.
						if (values.elementAt(routeTypeColumn).toString().equals("2"))
							sp = "0";
						else
							sp = values.elementAt(i).toString();
					}
					if (this.columns[i + 1].getField().getName().equals("Layer 2 Interface name")) {

						// Only Via and DHCP routes carry an interface. A numeric value is taken as
						// the index; otherwise the name is looked up, and an unknown name leaves
						// 0.
						if(values.elementAt(routeTypeColumn).toString().equals("1") ||
								values.elementAt(routeTypeColumn).toString().equals("3")) {
							try {
								Integer.parseInt(values.elementAt(i).toString());
								ifIndex = values.elementAt(i).toString();
							} catch(NumberFormatException ex) {
								PortEntry vlan = indexHelper.findVlanByName(values.elementAt(i).toString());
								if (vlan != null)
									ifIndex = vlan.getIndex().toString();
							}
						}

					}



			}
			else  {

				ret.append(values.elementAt(i).toString());
			}

		}




		ret.append("." + ifIndex);
		ret.append("." + nht);
		ret.append("." + sp);

		System.out.println("************The index is: " + ret + "**************");

		return ret.toString();
	}

	/**
	 * Editability depends on the row state, treated as 1 if it cannot be read, and on the route
	 * type in statusColumn. The checks run in order, the first match wins, and anything unmatched
	 * falls to the inherited rule.
	 */
	public boolean isCellEditable(int row, int col) {

		int state = 0;
		try  {
			state = getRowState(row);
		}
		catch (Exception e) {
			e.printStackTrace();
			state = 1;
		}

		// The route type is cast to Integer, so the row vector must hold an Integer in that slot.
		int sta = ((Integer)getRowVector(row).elementAt(statusColumn)).intValue();

		// In row state 1 the route type itself is editable.
		if (col == statusColumn && state == 1) return true;
		// In state 1, column 4 is locked for Discard and Regular routes, and interfaceColumn is
		// locked for Via, Discard and DHCP routes.
		if (col == 4 && state == 1 && (sta == 2 || sta == 4))
			return false;
		if (col == interfaceColumn && state == 1 && (sta == 2 || sta == 1 || sta == 3))
			return false;
				if (col == statusColumn && state == 1) return true;
		// For Discard routes, costColumn, nextHopColumn and enabledColumn are locked in any row
		// state.
		if ((col == costColumn || col == nextHopColumn || col == enabledColumn) && sta == 2)
			return false;
		return super.isCellEditable(row, col);
	}
  }


	/**
	 * Creates a route in three steps: write 5 to the OID ending in .13, commit the row, then write
	 * 1 to that OID. If the commit fails, the error is reported and 6 is written, the same value
	 * deleteRow uses.
	 */
	public boolean createRow(Vector values) {


			 if(getModel().setValue(new Oid(".1.3.6.1.4.1.81.31.1.22.1.13"), new Integer(5)) == 0) {
	          if(getModel().commitRow() == 0) {
	          getModel().setValue(new Oid(".1.3.6.1.4.1.81.31.1.22.1.13"), new Integer(1));
	             return true;
	          }
	          else {

		          ViewUtils.reportError(ErrorMessages.getMessage(getModel().setter.getErrorStatus()));
	        	  getModel().setValue(new Oid(".1.3.6.1.4.1.81.31.1.22.1.13"), new Integer(6));

	          }
	        }
	        else  {
	          ViewUtils.reportError("A creation of static route failed. Please refer to help for further details.");
	        }

	        return false;
			}






	/**
	 * Rebuilds an address from dot-separated tokens 10 to 13 of the instance suffix, where
	 * buildInstanceKey puts the next hop. For example, 10.0.0.0.255.0.0.0.3.192.168.1.1.250 gives
	 * 192.168.1.1.
	 */
	public IpAddress extractRowIndex(String index) {

	    // The tokenizer starts with whitespace delimiters, but nextToken(".") switches it to dots
	    // before the first token is taken.
	    StringTokenizer stk = new StringTokenizer(index);
	    StringBuffer addr = new StringBuffer("");
	    int count = 0;
	    while(stk.hasMoreTokens()) {
	      count++;
	      String num = stk.nextToken(".");
	       // count is 1-based. Tokens outside 10..13 are read but dropped, and no dot follows the
	       // last kept token.
	       if(count < 10 || count > 13)
	        continue;
	      addr.append(num);
	      if(count < 13)
	        addr.append(".");
	    }

	    return new IpAddress(addr.toString());

	  }

/**
 * Same scan over tokens 1 to 4; the example suffix above gives 10.0.0.0.
 */
public IpAddress extractDestination(String index) {

	    StringTokenizer stk = new StringTokenizer(index);
	    StringBuffer addr = new StringBuffer("");
	    int count = 0;
	    while(stk.hasMoreTokens()) {
	      count++;
	      String num = stk.nextToken(".");
	      if(count < 1 || count > 4)
	        continue;
	      addr.append(num);
	      if(count < 4)
	        addr.append(".");
	    }

	    return new IpAddress(addr.toString());

	  }

/**
 * Same scan over tokens 5 to 8; the example suffix gives 255.0.0.0.
 */
public IpAddress extractNetmask(String index) {

    StringTokenizer stk = new StringTokenizer(index);
    StringBuffer addr = new StringBuffer("");
    int count = 0;
    while(stk.hasMoreTokens()) {
      count++;
      String num = stk.nextToken(".");
       if(count < 5 || count > 8)
    	   continue;
      addr.append(num);
      if(count < 8)
        addr.append(".");
    }

    return new IpAddress(addr.toString());

  }


/**
 * Returns the text after the last dot. A string with no dot comes back whole, since lastIndexOf
 * gives -1.
 */
public String lastOidSegment(String index) {

	String ret  = index.substring(index.lastIndexOf(".") + 1);
	return ret;
  }


/**
 * Deletes by writing 6 to the OID ending in .13; on failure a fixed message is reported.
 */
public boolean deleteRow(Vector values)
	  {
		int error;
		if ((error = getModel().setValue(new Oid(".1.3.6.1.4.1.81.31.1.22.1.13"), new Integer(6))) == 0)
			return true;
		else {
				ErrorMessages.getMessage(error);
				ViewUtils.reportError("Deletion of row failed.");
		}
		return false;

	  }



	/**
	 * Commits the model's current row and reports the setter's error status when it is not 0.
	 */
	public boolean isDuplicable(Vector values) {


  		 if(getModel().commitRow() == 0)
       return true;
     else
       ViewUtils.reportError(ErrorMessages.getMessage(getModel().setter.getErrorStatus()));

     return false;
	}



	/**
	 * Always null, so this panel supplies no row label of its own.
	 */
	public String  getRowLabel(Vector values) {

	   return null;
  	}

	public Vector getSelectedEntries() {

		return routes;
	}
	/**
	* Passes each selected entry through a temporary new row and
	* restores the table selection afterwards.
	*/
	public void deleteSelected()
	{
		// The selection is saved first so it can be put back after each entry is processed.
		int[] selection = TableNode.table.getSelectedRows();
		for(int i = 0 ; i < getSelectedEntries().size(); i++)
		{
			 int newRow = super.model.addNewRow();
			 // Each entry is cloned before slot 3 is set to 0, so the shared routes vector keeps
			 // its own values.
			 Vector info = (Vector)((Vector)getSelectedEntries().elementAt(i)).clone();
			 info.setElementAt(new Integer(0), 3);
			 // The temporary row is removed, and the selection restored, only when validateRow
			 // returns something other than -2.
			 if (super.model.validateRow(info, newRow) != -2)
			 {
				 super.model.removeIndexedRow(newRow);
				 // Restore selection
				 if (selection != null && selection.length>0)
                 {
                    // setSelectionInterval replaces the selection with the first saved row; the
                    // loop then adds each saved row back.
                    TableNode.table.getSelectionModel().setSelectionInterval(selection[0],selection[0]);
                    for (int x=0; x<selection.length; x++)
                    {
                        TableNode.table.getSelectionModel().addSelectionInterval(selection[x],selection[x]);
                    }
                 }


			 }
		}

		// Any open cell editor is dropped once all entries are processed.
		if( TableNode.table.isEditing()) TableNode.table.removeEditor();


	}

	/**
	 * Builds the detail form for a row. fieldEditors gets clones of the model's fields without the
	 * index column, and the interface field is preset from the row's interface name. Options are
	 * copied and key fields filtered. Listeners then tie Cost to Redistribute and Route Type to
	 * the Next Hop and interface fields. Returns the shared bottom panel.
	 */
	public JPanel buildEditPanel(int row, boolean isAdjusting) {

		FieldCellEditor[] fields = getModel().getColumns();

		if (this.editDialog == null || 1 == 1)  {

			// One slot fewer than the model's columns, because the model's slot 0 is the index
			// column.
			fieldEditors = new FormField[fields.length - 1];


		 for (int i = 0; i < fieldEditors.length; i++) {
			if (!fields[i + 1].getField().getName().equals("Layer 2 Interface name"))
		 		fieldEditors[i] = (FormField)fields[i + 1].getField().clone();

			else {
				fieldEditors[i] = (FormField)fields[i + 1].getField().clone();
				// The row stores the interface by name while the form field takes its index, so
				// the name is looked up. An unknown name leaves the clone's value.
				if(getModel().getRowValues(row).elementAt(interfaceColumn) != null) {
					if( indexHelper.findVlanByName(getModel().getRowValues(row).elementAt(interfaceColumn).toString()) != null)
					  fieldEditors[i].setValue(indexHelper.findVlanByName(getModel().getRowValues(row).elementAt(interfaceColumn).toString()).getIndex());
				}
			}

		 }

		TableNode.formPanel.removeAll();
		editDialog = createEditor("Create New", fieldEditors, null, TableNode.formPanel, getModel());
	  }

         for (int i = 0; i < fieldEditors.length; i++)  {
		 	// Options are recopied from the model on each call, so filterOptions narrows the full
		 	// lists rather than an earlier result.
		 	fieldEditors[i].setOptions(fields[i + 1].getField().getOptions());

			if (fieldEditors[i] != null && isKeyField(fieldEditors[i].getName()))   {
				// fieldEditors[routeTypeColumn] is the Route Type field, since fieldEditors also
				// lacks the index column.
				filterOptions(fieldEditors[i], fieldEditors[routeTypeColumn]);
			}
			// Checked columns are hidden in the form unless showHidden is set.
			if(fields[i + 1].isChecked() && !TableNode.showHidden)
				fieldEditors[i].setShown(false);
			else
				fieldEditors[i].setShown(true);

        }


		editDialog.loadRow(getModel().getRowValues(row), row);

		this.model.setReadOnly(false);
		TableNode.formPanel.revalidate();
	  editDialog.resetValues();


		FormField interfaceField = editDialog.findField("Layer 2 Interface name");
		FormField nextHopField = editDialog.findField("Next Hop");
		FormField routeField = editDialog.findField("Route Type");

		// For a selected row in state 1, Next Hop starts enabled, before the route type handler
		// below adjusts it.
		if(model.getRowState(model.getTable().getSelectedRow()) == 1) {
			nextHopField.setEnabled(true);
			nextHopField.refresh();
		 	TableNode.bottomPanel.validate();
		}


		redistributeField = editDialog.findField("Redistribute");
		costField = editDialog.findField("Cost");



	// On a permanent focus loss the typed cost is checked against 1..16 and Redistribute is set to
	// match: 16 gives 2 (Disable), and any other value in range gives 1 (Enable).
	costField.getVisual().getValueComponent().addFocusListener(new FocusAdapter() {
		  public void focusLost(FocusEvent event)   {
			  // Temporary focus losses, such as a window switch, are ignored.
			  if (event.isTemporary()) return;
			  String strVal = costField.getVisual().getType();
			  int intVal =  -1;
			  try {
				  intVal = Integer.parseInt(strVal);
			  }
			  catch(Exception ex){
			  }; //will err on the side of validation
			  System.out.println("strVal " + strVal);
			  System.out.println("intVal " + intVal);

			  // Text that does not parse leaves -1 and is reported like any other out-of-range
			  // value; Redistribute then stays unchanged.
			  if ((intVal == -1)|| (intVal < 1 || intVal  > 16))
			  {
				  ViewUtils.reportError("Cost must be a value between 1 -16");
				  return;
			  }
			 if(intVal == 16)
				 redistributeField.setValue(new Integer(2));

			  else
				  redistributeField.setValue(new Integer(1));

			 redistributeField.refresh();


		  }
	  });


		editDialog.attachListeners();
		// Only handleChange does work; applyValues and resetValues return at once.
		editDialog.addConfigurable(new ConfigurableField() {
			FormField routeTypeField = routeField;


			public void applyValues() {
				return;
			}

			public void resetValues() {
				return;
			}

			public void handleChange(ChangeEvent2 event) {

				// Changing Redistribute rewrites Cost: Disable (2) sets 16 and anything else sets
				// 1, the reverse of the focus rule above.
				if (((FieldComponent)event.getSource()).getName().equals("Redistribute"))	{
				    redistributeField.validateValue();
				    if(((Integer)redistributeField.getValue()).intValue() == 2)
				    	costField.setValue(new Integer(16));
				    else
				    	costField.setValue(new Integer(1));
   	 				costField.refresh();
				}


				if (((FieldComponent)event.getSource()).getName().equals("Route Type"))	{

				 routeTypeField.validateValue();
				 interfaceField.validateValue();
				 // Via first restores the interface options from the model, since filterOptions
				 // replaces the field's list; the other types filter whatever list the field
				 // holds. Via and DHCP keep the interface enabled, Regular keeps Next Hop enabled,
				 // and Discard disables both.
				 if(routeTypeField.getValue().toString().equals("1")) {
					// interfaceColumn + 1 skips the model's index column to reach the interface
					// field.
					interfaceField.setOptions(getModel().getColumns()[interfaceColumn + 1].getField().getOptions());
					filterOptions(interfaceField, routeTypeField);
					nextHopField.setEnabled(false);
					interfaceField.setEnabled(true);
				 }
				 else if (routeTypeField.getValue().toString().equals("2")) {
					 filterOptions(interfaceField, routeTypeField);
						nextHopField.setEnabled(false);
						interfaceField.setEnabled(false);
				 }
				 else if (routeTypeField.getValue().toString().equals("4")) {
					 filterOptions(interfaceField, routeTypeField);
						nextHopField.setEnabled(true);
						interfaceField.setEnabled(false);
				 }

				 else if (routeTypeField.getValue().toString().equals("3")) {
					 filterOptions(interfaceField, routeTypeField);
						nextHopField.setEnabled(false);
						interfaceField.setEnabled(true);
				 }
         		// Both fields are refreshed and the panel revalidated whatever the type, including
         		// values outside 1..4.
         		nextHopField.refresh();
				interfaceField.refresh();
				 StaticRouteTable.getFormPanel().validate();
			    }

			}
		});


	return TableNode.bottomPanel;
	  }


	/**
	 * Copying of entries is allowed.
	 */
	  public boolean isCopyAllowed() {
		  return true;
	  }


     /**
      * Asks for a start destination in a modal dialog and reloads the table from there.
      * Cancelling, or an invalid address, does nothing further after clearSource.
      */
     public void onLoaded()   {

	   clearSource();

	   FormField addressField = new IpAddressValidator("Destination",
				   "Destination",
					true,
					true,
					(textFieldVisualClass != null ? textFieldVisualClass :
							(textFieldVisualClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual"))),
							null, new IpAddress("0.0.0.0"), null, null);


				   // The address field's visual is pinned to 200 by 20 pixels and centred inside a
				   // plain panel for the dialog.
				   FieldVisualPanel startPanel = (FieldVisualPanel)addressField.getVisual();
				   startPanel.setMinimumSize(new Dimension(200, 20));
				   startPanel.setPreferredSize(new Dimension(200, 20));
				   startPanel.setMaximumSize(new Dimension(200,20));
				   startPanel.setAlignmentX(.5f);

				   JPanel tmp = new JPanel();
				   startPanel.setParentContainer(tmp);
				   tmp.add(startPanel);



		// 0 is JOptionPane.OK_OPTION, so only OK continues.
		if (ViewUtils.showModalDialog(TableNode.mainPanel, tmp, "Start Point",
										JOptionPane.OK_CANCEL_OPTION, -1) == 0)  {
			if (addressField.validateValue()) {
				Oid resetter;
				IpAddress resetValue = (IpAddress)addressField.getValue();
				if(resetValue.intValue() != 0)
					resetter = new Oid(new IpAddress(resetValue.intValue() - 1).toString());
				else
				 resetter = new Oid(resetValue.toString());
				super.model.setOid(resetter);
				startLoader();
			}

	   }
   }


      /**
       * Places the split-pane divider. A saved location wins; otherwise the space is sized to the
       * visible fields. For example, a 600-pixel pane with 8 visible fields gives 600 - (170 + 11
       * * 20) = 210.
       */
      public void updateDividerLocation(){

		int total = 0;
		int location ;

		// Nothing happens while details are hidden or before buildEditPanel has created
		// fieldEditors.
		if (!TableNode.detailsVisible) return;
  		if (fieldEditors == null) return;

  		//if dividerLocation is set, use it and exit
		if (( location = getSavedDividerLocation()) !=  -1 ) {
			TableNode.splitPane.setDividerLocation(location);
			return;
		}


		// default divider location, calculated from the number of input fields
		for(int i = 0; i < this.fieldEditors.length; i++) {
			// A field counts when its column is unchecked, or hidden columns are shown, and the
			// field itself is marked shown.
			if ( !super.columns[i].isChecked() || TableNode.showHidden ) {
				if (super.columns[i].getField().isShown())
					total ++;
			}
		}
		location = TableNode.splitPane.getHeight() - (170 + (total + 3) * 20);
		TableNode.splitPane.setDividerLocation(location);



	}


      /**
       * Wraps ClassNotFoundException in NoClassDefFoundError, an unchecked error, so the column
       * initialisers can call this without a try block.
       */
      public static Class classForName(String name) {

		try {
			return Class.forName(name);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}


  /**
   * The same bottom panel that buildEditPanel returns.
   */
  public static JPanel getFormPanel() {
   	  return TableNode.bottomPanel;
   }


}
