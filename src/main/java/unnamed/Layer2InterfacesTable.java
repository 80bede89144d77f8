/*
 * Defines the layer 2 interface table: seven columns from interface name through interface number,
 * backed by a PortTable model. Rows are created and deleted by writing status codes to one object
 * identifier through the model. Creation writes 5, commits the row and then writes 1; if the
 * commit fails it writes 6 and reports the setter's error. Deletion writes 6 unless the row value
 * at vlanIdIndex is 0xfff, and duplicating a row commits the pending row. The node reports that it
 * cannot save or edit and that it has no selected rows.
 */
package unnamed;

import java.util.Vector;

import lucent.jdmf.viewlayer.form.FieldInt;
import lucent.jdmf.viewlayer.form.FieldMacAddress;
import lucent.util.ViewUtils;

public class Layer2InterfacesTable extends TableNode implements RowActions 
{

	/**
	 * Index into the row vector that deleteRow reads and compares against 0xfff.
	 */
	public final int vlanIdIndex = 6;
	public final int zeroFlag = 0;
	public final int oneFlag = 1;
	
	/**
	 * Creates the PortTable model on the first call and returns that same instance afterwards.
	 */
	public SnmpTableModel getModel() {
		if (model == null) {
			model = new PortTable(oid,this);
		}
		return model;
	}

	public Layer2InterfacesTable(String name) {
		super(name);
		// Assigned after the superclass constructor has run, so it replaces any value that
		// constructor set.
		nodeName = "L2_Interfaces";		
	}

	public String toString() {
		return "Layer 2 Interfaces";
	}
	public boolean canSave() {
		return false;
	}

	public boolean canEdit() {
		return false;
	}
	public static Class textFieldVisualClass;
	public static Class labelFieldVisualClass;
	public static Class checkBoxVisualClass;
	public static Class booleanClass;
	public static Class comboBoxVisualClass;
	public static Class comboBoxClass;
	
	public FieldCellEditor[] createColumns() { 
		// Each entry pairs a field, which gives the label, visual class and option list, with a
		// column editor bound to one object identifier. Option rows pair a stored value with its
		// shown text: Oper Status shows 1 as Enable, 2 as Disable and 5 as Standby in a combo box,
		// and Admin Status shows 1 up and 2 down as a check box.
		return (new FieldCellEditor[] { 
				
				new FieldCellEditor(
						new StringField("Interface Name", "Interface Name", true, true, textFieldVisualClass == null ? (textFieldVisualClass = loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual"))
								: textFieldVisualClass,  
								(new String[][] {
						   		{"FabricFastEthernet x:xxxx","FabricFastEthernet x:xxxx"}}), 
								null,null,  null), false, true, null, 
								new Oid(".1.3.6.1.2.1.31.1.1.1.1"), null, true, false),
				
								new FieldCellEditor(
										new StringField("Interface Description", "Interface Description", true, true, textFieldVisualClass == null ? (textFieldVisualClass = loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual"))
												: textFieldVisualClass, null, null, null, null), false,
										false, null, new Oid(             
												".1.3.6.1.4.1.6889.2.1.6.2.2.1.1.6"), null, true, false),
				new FieldCellEditor(
						new FieldMacAddress("MAC Address", "MAC Address", false, true, labelFieldVisualClass == null ? (labelFieldVisualClass = loadClass("lucent.jdmf.viewlayer.form.LabelFieldVisual"))
								: labelFieldVisualClass, null, null, null, null), false,
						true, null, new Oid(".1.3.6.1.2.1.2.2.1.6"), null, true, false),
						
                                                new FieldCellEditor(
						new IpAddressValidator("Peer Address", "Peer Address", true, 
								true, textFieldVisualClass == null ? (textFieldVisualClass = loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual"))
										: textFieldVisualClass, null, null, null, null), false, true, null,    
										new Oid(".1.3.6.1.4.1.6889.2.1.6.2.2.1.1.2"), null, true, false),								
								
				new FieldCellEditor(
						new FieldInt("Admin Status", "Admin Status", true, true, checkBoxVisualClass == null ? (checkBoxVisualClass = loadClass("lucent.jdmf.viewlayer.form.CheckBoxFieldVisual"))
								: checkBoxVisualClass, (new String[][] {{"Admin Status"},{"1", "up"}, {"2","down"}}), null, null, null), false, false,
								null, new Oid(".1.3.6.1.2.1.2.2.1.7"), booleanClass == null ? (booleanClass = loadClass("java.lang.Boolean")) 
										: booleanClass, true, false),
										new FieldCellEditor(new FieldInt("Oper Status", "Oper Status", true, true, comboBoxVisualClass == null ? (comboBoxVisualClass = loadClass("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual"))
												: comboBoxVisualClass, (new String[][] {{"1", "Enable"},{"2","Disable"},{"5", "Standby"}

										}), new Integer(1), null, null), false, true, null,
										new Oid(".1.3.6.1.2.1.2.2.1.8"), comboBoxClass == null ? (comboBoxClass = loadClass("javax.swing.JComboBox")) 
												: comboBoxClass, true, false),
				
				new FieldCellEditor(
						new FieldInt("Interface No.", "Interface No.", true, true, textFieldVisualClass == null ? (textFieldVisualClass = loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual"))
								: textFieldVisualClass, null, null, null, null), true, true, null,
								new Oid(".1.3.6.1.2.1.2.2.1.1"), null, true, true)

		});    
	}

		public boolean createRow(Vector v) 
		{
			// Step one writes 5; a nonzero result skips the commit and returns false without any
			// message.
			if(getModel().setValue(new Oid(".1.3.6.1.4.1.81.31.3.1.1.3"), new Integer(5))== 0)
			{		if(getModel().commitRow() == 0)
				{			if(getModel().setValue(new Oid(".1.3.6.1.4.1.81.31.3.1.1.3"), new Integer(1))==0)
							return true;
				}
				else
				{
					// After a failed commit this writes 6, the same value deleteRow uses, and then
					// turns the setter's error status into text for the report.
					getModel().setValue(new Oid(".1.3.6.1.4.1.81.31.3.1.1.3"), new Integer(6));
					ViewUtils.reportError("Failed to create layer 2 \n" + ErrorMessages.getMessage(getModel().setter.getErrorStatus()));
				}
			}
			return false;
		}

		public boolean deleteRow(Vector v) {  
			//represents the vlan id
			
			if(((Integer)v.elementAt(vlanIdIndex)).intValue() == 0xfff)
			{
				ViewUtils.reportError("Delete vlan Generic is not allowed");
				return false;
			}
			else{

				// A nonzero result from writing 6 is shown with the message about a bound IP
				// interface.
				if (getModel().setValue(new Oid(".1.3.6.1.4.1.81.31.3.1.1.3"),					
						new Integer(6)) == 0) {					
					return true;				
				}
				else{
					ViewUtils.reportError("The interface you are trying to delete\nhas an IP interface bound to it.\nYou must delete that interface first", true);
					return false;
				}
			}		
		}

		public boolean isDuplicable(Vector v) {
			// Commits the pending row; on failure ErrorMessages turns the setter's error status
			// into the text shown.
			if((getModel().commitRow() == 0))
				return true;
			else
			{
				ViewUtils.reportError(ErrorMessages.getMessage(getModel().setter.getErrorStatus()));
				return false;
			}
		} 

		public String getRowLabel(Vector v) {return null; }
		
		/**
		 * Always false, so callers see no selected rows in this table.
		 */
		public boolean hasSelectedRows()    
		{
			return false;
		}

		/**
		 * Turns a missing class into the unchecked NoClassDefFoundError, the same lookup the other
		 * tables use.
		 */
		public static Class loadClass(String s) {
			try {
				return (Class.forName(s));
			} 
			catch(ClassNotFoundException _ex) {
				throw new NoClassDefFoundError(_ex.getMessage());
			}		
		}

	
	
}
