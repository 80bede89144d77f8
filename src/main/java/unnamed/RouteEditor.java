/*
 * Form panel for editing one route row, where the "Next Hop" field and the field right after it
 * merge into a three-way radio choice: next hop address, interface, or discard. buildLayout must
 * run first, since it creates the radio buttons and records the two fields and the Route Type
 * visual. loadRow copies a table row into the fields and picks the radio from the next hop value.
 * applyValues validates the fields, rewrites Next Hop and Route Type from that choice, and hands
 * the row back to the table model.
 */
package unnamed;

import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.util.Vector;

import lucent.jdmf.viewlayer.form.LabelFieldVisual;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class RouteEditor extends UndoableTablePanel
{
    public FormField nextHopField;
    public FormField interfaceField;
    public int nextHopIndex;
    public int interfaceIndex;
    public FieldVisualPanel interfaceCombo;
    public FieldVisualPanel routeTypeCombo;
    public JRadioButton ipAddressButton;
    public JRadioButton interfaceButton;
    public JRadioButton discardButton;
    /**
     * Makes loadRow attach the radio listeners only once, however many rows are loaded.
     */
    private boolean radioListenersAdded;

    public RouteEditor(String name, FormField[] fields, Object title, Container container, SnmpTableModel tableModel)
    {
        super(name, fields, title, container, tableModel);
        addConfigurable(this);
    }

    public void buildLayout(FormField[] fields)
    {
        addSpacer();

        // lay out the visible fields; next hop and interface share one panel
        for (int i = 0; fields != null && i < fields.length; i++)
        {
            if (fields[i].isShown())
            {
                try
                {
                	// the next hop field and the following interface field become a radio group
                	if (fields[i].getName().compareTo("Next Hop") == 0)
                	{
						// The interface field must sit right after Next Hop; i++ skips it so it is
						// not laid out a second time.
						nextHopField = fields[i];
						nextHopIndex = i;
						interfaceField = fields[i+1];
						interfaceIndex = i+1;
						JPanel nexthopPanel = createNextHopPanel();
						container.add(nexthopPanel);
						addSpacer();
						i++;
				 	}
					else
					{						
						FieldVisualPanel visualPanel = (FieldVisualPanel)fields[i].getVisual();
						// Only a shown "Route Type" field is recorded; NamedRouteEditor's
						// listeners read routeTypeCombo, so it stays null if that field is hidden.
						if (fields[i].getName().compareTo("Route Type") == 0)
						{
							routeTypeCombo = (FieldVisualPanel)fields[i].getVisual();
						}
						visualPanel.setBackground(container.getBackground());
						visualPanel.setParentContainer(container);
						visualPanel.setAlignmentX(0.5f);
                    	sizeField(visualPanel);
                    	container.add(visualPanel);
                    	addSpacer();
                	}
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        container.setLayout(new javax.swing.BoxLayout(container, javax.swing.BoxLayout.Y_AXIS));

        // prepare the buttons
        createButtons();
        
        // and add the buttons
        addButtons();
        
        // pad the bottom of the visible panel
        addSpacer();

        // finally, refresh all fields
        refreshFields();
    }
    
    private JPanel createNextHopPanel()
    {
    	rebuildInterfaceTable();
		Color bg = container.getBackground();
		JPanel panel = new JPanel();
		panel.setBackground(bg);
		// A GridLayout with 3 rows and five children gets two columns filled row by row: each
		// radio sits beside its input, and Discard pairs with an empty cell.
		panel.setLayout(new GridLayout(3,1));
		panel.setBorder(BorderFactory.createTitledBorder(nextHopField.getLabel()));
		ipAddressButton = new JRadioButton("IP Address");
		ipAddressButton.setBackground(bg);
		interfaceButton = new JRadioButton(interfaceField.getLabel());
		interfaceButton.setBackground(bg);
		discardButton = new JRadioButton("Discard");
		discardButton.setBackground(bg);
		FieldVisualPanel nextHopPanel = (FieldVisualPanel)nextHopField.getVisual();
		interfaceCombo = (FieldVisualPanel)interfaceField.getVisual();
		nextHopPanel.setBackground(bg);
		interfaceCombo.setBackground(bg);
		// Field labels are removed since the titled border and the radio texts name the inputs.
		removeLabels(interfaceCombo);
		removeLabels(nextHopPanel);
		panel.add(ipAddressButton);
		panel.add(nextHopPanel);
		panel.add(interfaceButton);
		panel.add(interfaceCombo);
		panel.add(discardButton);
		ButtonGroup group = new ButtonGroup();
		group.add(ipAddressButton);
		group.add(interfaceButton);
		group.add(discardButton);
		return panel;
	}

	private static void removeLabels(FieldVisualPanel nextHopPanel)
	{
    	// getComponents returns a copy of the child array, so removing labels inside the loop
    	// skips none.
    	java.awt.Component[] components = nextHopPanel.getComponents();
    	for (int i = 0; i < components.length; i++)
    	{
    		if (components[i] instanceof JLabel)
    		{
    			nextHopPanel.remove(components[i]);
    		}
    	}
	}
	
	public void rebuildInterfaceTable()
	{
		// Keeps option row 0 unconditionally plus each option whose port is a VLAN, bridge range
		// or tunnel. The first pass counts the rows to size the table and the second fills it. For
		// example, indexes 0, 5 and 9 with only 5 passing give [row 0, row 5]. The options must
		// hold at least one row.
		String[][] oldRows = (String[][])interfaceField.getOptions();
		int vlans = 1;
        for (int j = 0; j < oldRows.length; j++)
        {
            Integer portIndex = new Integer(oldRows[j][0]);
            if (VlanManager.isVlan(portIndex.intValue()) || VlanManager.isBridgeRange(portIndex) || VlanManager.isTunnel(portIndex.intValue()))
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
            if (VlanManager.isVlan(portIndex.intValue()) || VlanManager.isBridgeRange(portIndex) || VlanManager.isTunnel(portIndex.intValue()))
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
		// The handlers do not check the state change, so switching radios runs the handler of the
		// button being deselected as well as that of the newly selected one.
		ipAddressButton.addItemListener(new java.awt.event.ItemListener()
		{
			public void itemStateChanged(java.awt.event.ItemEvent e)
			{
				rebuildInterfaceTable();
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
		});
		interfaceButton.addItemListener(new java.awt.event.ItemListener()
		{
			public void itemStateChanged(java.awt.event.ItemEvent e)
			{
				rebuildInterfaceTable();
				nextHopField.setEnabled(false);
				interfaceCombo.getField().setEnabled(true);

				try
				{
					// Choosing an interface blanks the next hop; applyValues fills an empty next
					// hop itself.
					nextHopField.setValue(new LocalhostAddress(""));
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
				refreshField(interfaceCombo.getField());
				refreshField(nextHopField);
			}
		});
		discardButton.addItemListener(new java.awt.event.ItemListener()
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
		});
	}
	
	public void disableRadios()
	{
		ipAddressButton.setEnabled(false);
		interfaceButton.setEnabled(false);
		discardButton.setEnabled(false);
	}
    public void loadRow(java.util.Vector row, int number)
    {
        //
        // load a row from the form view
        //
        super.row = number;
        
        tableModel.getColumns();
        tableModel.getRowState(number);

        // disconnect listeners
        detachListeners();

        // The model is made writable while the fields are filled, and enabled remembers the
        // original read-only state so the last line restores it. Field i maps to table column i+1.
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
            fields[i].setValue(row.elementAt(i));
            // now set the fields according to column permissions
            fields[i].setEditable(tableModel.isCellEditable(number, i+1));
        }
        // now figure out the state of the radio buttons based on the nexthop address
        //
        if (nextHopField.isEmpty() || interfaceField.isEmpty())
        {
        	if (!radioListenersAdded)
        	{
        		addRadioListeners();
        		radioListenersAdded = true;
        	}
        	ipAddressButton.setEnabled(true);
        	interfaceButton.setEnabled(true);
        	discardButton.setEnabled(true);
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

    public void refreshField(FormField field)
    {
        field.refresh();		
    }

    public void applyValues()
    {
        // first, make sure that all fields are valid
        Vector row = new Vector();

		// Label-only visuals are skipped. Fields that are shown, or whose column i+1 is read-only,
		// are checked, and the first failure returns with the table untouched.
		for (int i = 0; i < fields.length; i++)
		{
			if (!(fields[i].getVisual() instanceof LabelFieldVisual))
			{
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
			
			
			// Next Hop must come before Route Type in field order, because the discard flag set
			// here is read when Route Type is reached later in this same pass.
			if (fields[i].getName().equals("Next Hop"))
			{
				// An empty next hop, the interface choice, is stored as 127.50.0.0. The value must
				// not be null, and the next field's value must parse as an integer or
				// NumberFormatException is thrown.
				if (fields[i].getValue().toString().equals(""))
				{
					String vnetName = (fields[i+1].getValue().toString());
			        int j = new Integer(vnetName).intValue();
					fields[i].setValue(new IpAddress("127.50." + 0 + "." + 0));
				}
			    if (fields[i].getValue().toString().compareTo("0.0.0.0") == 0)
			    {
			    	discard = true;
			    }
			}
			if (fields[i].getName().compareTo("Route Type") == 0)
			{
				// Route Type becomes 2 for a discard route and 1 otherwise, replacing whatever the
				// form held.
				if (discard)
				{
					fields[i].setValue(new Integer(2));
				}
				else
				{
					fields[i].setValue(new Integer(1));
				}
			}
			row.addElement(fields[i].getValue());
		}
		//
		// if all valid, apply it to the table
		//
		if (!tableModel.isRowValid(row))
		{
			return;
		}

		// Uses the row index stored by loadRow, so a row must be loaded before applying.
		tableModel.validateRow(row, super.row);

		getSetButton().setEnabled(false);
		resetValues();
	}
    
 }
