/*
 * Route editor variant whose interface choices also depend on the Route Type field's visual type.
 * It can re-attach its radio listeners on every load because it first removes the previous ones.
 * It reuses the base layout, so at build time the interface list is filtered by
 * RouteEditor.rebuildInterfaceTable; rebuildFilteredTable replaces that list only when the IP
 * Address or Interface radio changes. loadRow writes the "Layer 2 Interface name" value straight
 * into its combo box. applyValues sends the field values without the base class's next hop and
 * route type rewriting.
 */
package unnamed;

import java.awt.Container;
import java.util.Vector;

import lucent.jdmf.viewlayer.form.LabelFieldVisual;

import javax.swing.JComboBox;

public class NamedRouteEditor extends RouteEditor
{
	private VlanManagerBase nameMap;
	/**
	 * The three listeners are kept so addRadioListeners can remove them before attaching new ones;
	 * all three are always assigned together.
	 */
	private java.awt.event.ItemListener ipAddressListener;
	private java.awt.event.ItemListener interfaceListener;
	private java.awt.event.ItemListener discardListener;
    public NamedRouteEditor(String name, FormField[] fields, Object title, Container container, SnmpTableModel tableModel, VlanManagerBase nameMap)
    {
        super(name, fields, title, container, tableModel);
        this.nameMap = nameMap;
    }
    
	public void rebuildFilteredTable(FormField field)
	{
		String[][] oldRows = (String[][])interfaceField.getOptions();
		int vlans = 1;
        for (int j = 0; j < oldRows.length; j++)
        {
            Integer portIndex = new Integer(oldRows[j][0]);
            // Because && binds tighter than ||, a port is kept if it is a management port, or if
            // it is a VLAN, bridge range, tunnel or ATM port and the field's visual type is not
            // "3". With type "3", only row 0 and management ports remain. Row 0 is always copied,
            // so the options must not be empty.
            if ((VlanManager.isVlan(portIndex.intValue()) || VlanManager.isBridgeRange(portIndex) || VlanManager.isTunnel(portIndex.intValue()) || VlanManager.isAtm(portIndex)) && !field.getVisual().getType().toString().equals("3")||VlanManager.isMgmt(portIndex))
	        {
		    	vlans++;
	        }
        }
        String[][] indexTable = new String[vlans][2];
        indexTable[0][0] = oldRows[0][0];
        indexTable[0][1] = oldRows[0][1];
       
		int j = 1;
        for (int i = 0; i < oldRows.length; i++)
        {
            Integer portIndex = new Integer(oldRows[i][0]);
            if ((VlanManager.isVlan(portIndex.intValue()) || VlanManager.isBridgeRange(portIndex) || VlanManager.isTunnel(portIndex.intValue()) || VlanManager.isAtm(portIndex)) && !field.getVisual().getType().toString().equals("3")|| VlanManager.isMgmt(portIndex))
	        {
                indexTable[j][0] = oldRows[i][0];
				indexTable[j][1] = oldRows[i][1];
	            j++;
	        }
        }		
        interfaceField.setOptions(indexTable);
        interfaceField.setVisibleOptions(indexTable);
	}
	public void addRadioListeners()
	{
		// Checking one listener is enough, since all three are set together. Removing the old ones
		// keeps each button at a single listener however often loadRow calls this.
		if (ipAddressListener != null)
		{
			ipAddressButton.removeItemListener(ipAddressListener);
			interfaceButton.removeItemListener(interfaceListener);
			discardButton.removeItemListener(discardListener);
		}
		ipAddressListener = new java.awt.event.ItemListener()
		{
			public void itemStateChanged(java.awt.event.ItemEvent e)
			{
				// Filters by the Route Type field, so buildLayout must have found a shown "Route
				// Type" field; the Discard handler does not filter again.
				rebuildFilteredTable(routeTypeCombo.getField());
				nextHopField.setEnabled(true);
				interfaceCombo.getField().setEnabled(false);
				if (nextHopField.getValue() != null && (nextHopField.getValue().toString().startsWith("127.50") || nextHopField.getValue().toString().compareTo("0.0.0.0") == 0))
				{
					try
					{
						nextHopField.setValue(new LocalhostAddress(""));
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
					}
					interfaceCombo.getField().setValue(interfaceCombo.getField().getDefaultValue());
				}
				refreshField(nextHopField);
				refreshField(interfaceCombo.getField());
			}
		};
		ipAddressButton.addItemListener(ipAddressListener);
		interfaceListener = new java.awt.event.ItemListener()
		{
			public void itemStateChanged(java.awt.event.ItemEvent e)
			{
				rebuildFilteredTable(routeTypeCombo.getField());
				nextHopField.setEnabled(false);
				interfaceCombo.getField().setEnabled(true);

				try
				{
					nextHopField.setValue(new LocalhostAddress(""));
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
				refreshField(interfaceCombo.getField());
				refreshField(nextHopField);
			}
		};
		interfaceButton.addItemListener(interfaceListener);
		discardListener = new java.awt.event.ItemListener()
		{
			public void itemStateChanged(java.awt.event.ItemEvent e)
			{
				nextHopField.setEnabled(false);
				interfaceCombo.getField().setEnabled(false);
		        nextHopField.setValue(new LocalhostAddress("0.0.0.0"));
		        interfaceCombo.getField().setValue(interfaceField.getDefaultValue());
				refreshField(interfaceCombo.getField());
				refreshField(nextHopField);
			}
		};
		discardButton.addItemListener(discardListener);
	}
    
	    public void loadRow(java.util.Vector row, int number)
    {
        //
        // load a row from the form view
        //
        Object vlanName = null;
        // Stores the row index that applyValues later passes to validateRow.
        super.row = number;
        
        tableModel.getColumns();
        tableModel.getRowState(number);

        // disconnect listeners
        detachListeners();

        boolean enabled = false;
        if (tableModel.isReadOnly())
        {
            enabled = true;
            tableModel.setReadOnly(false);
        }

        // reset the value
        for (int i = 0; i < fields.length; i++)
        {
            // set the value

            if (!fields[i].getName().equals("Layer 2 Interface name"))
            {
                fields[i].setValue(row.elementAt(i));
            }
            else
            {
            	String rows[][]= (String[][])fields[i].getOptions();
            	String options;
                // The "Layer 2 Interface name" value is selected in its combo by its string form
                // rather than through setValue; a null value passes null, which clears the
                // selection.
                if (row.elementAt(i) != null){
                    options = row.elementAt(i).toString();
                }
                else{
                    options = null;
                }
                ((JComboBox)fields[i].getVisual().getComponent()).setSelectedItem(options);
            }
            // now set the fields according to column permissions
            fields[i].setEditable(tableModel.isCellEditable(number, i+1));
       }



        // now figure out the state of the radio buttons based on the nexthop address
        //
        if (nextHopField.isEmpty() || interfaceField.isEmpty())
        {
        	// Listeners are replaced on every load. Unlike the base version, the radios are not
        	// enabled again here, so they keep the enabled state an earlier load left.
        	addRadioListeners();

            if (nextHopField.getValue() != null && (nextHopField.getValue().toString().compareTo("0.0.0.0") == 0 || nextHopField.getValue().toString().startsWith("127.50")))
            {
                    if (nextHopField.getValue().toString().compareTo("0.0.0.0") != 0)
                    {
                        interfaceButton.setSelected(true);
                        nextHopField.setEnabled(false);
                    }
                    else
                    {
                        discardButton.setSelected(true);
                        nextHopField.setEnabled(false);
                        interfaceField.setEnabled(false);
                    }
            }
            else
            {
            	ipAddressButton.setSelected(true);
            	interfaceField.setEnabled(false);
            }
        }
        else
        {
        	if (nextHopField.getValue() == null || nextHopField.getValue().toString().equals("0.0.0.0"))
			{
				discardButton.setSelected(true);
				nextHopField.setEditable(false);
			}
        	disableRadios();
        }
        // another pass for selected values
        refreshFields();
        // and finally set the Form to read-only if necessary
        tableModel.setReadOnly(enabled);
    }

  public void applyValues()
    {
        // first, make sure that all fields are valid
        Vector row = new Vector();

		for (int i = 0; i < fields.length; i++)
		{
			if (!(fields[i].getVisual() instanceof LabelFieldVisual))
			{
				// Label-only visuals are skipped. Fields that are shown, or whose column i+1 is
				// read-only, are validated, and the first invalid one ends the apply with nothing
				// written.
				if (fields[i].isShown() || tableModel.getColumns()[i+1].isReadOnly())
				{
					if (fields[i].validateValue() == false)
					{						
						return;
					}
				}
			}
		}
		boolean discard = false;
		for (int i = 0; i < fields.length; i++)
		{            
			
			// Values go into the row exactly as the fields hold them, so an empty next hop and the
			// route type are not rewritten here.
			row.addElement(fields[i].getValue());
		}
		//
		// if all valid, apply it to the table
		//
		if (!tableModel.isRowValid(row))
		{
			return;
		}

		// Hands the row to the table model at the index loadRow stored, then disables the set
		// button and resets the form.
		tableModel.validateRow(row, super.row);

		getSetButton().setEnabled(false);
		resetValues();
	}

}
