/*
 * Describes an OSPF interface table. createColumns lists seventeen column editors, each bound to
 * an SNMP object, and getModel lazily builds one model subclass that rewrites values and
 * editability row by row. The model masks some cells based on others; for example, one address
 * column shows "N/A" according to whether column 5 reads "Unnumbered". It also decides State and
 * Status editability from the interface index and IP address. Class objects for the visual and
 * value types are looked up once and cached in static fields, and "Type" is the key field.
 */
package unnamed;

import java.util.Vector;

import lucent.jdmf.viewlayer.form.FieldInt;

public class OspfInterfaceTable extends OspfInterfaces2
{
	/**
	 * Model column indexes. Of these, stateColumn and statusColumn are read by the model's
	 * isCellEditable override below.
	 */
	public final int ifNameColumn = 2;
	public final int l2IndexColumn = 3;
	public final int ipAddressColumn = 4;
	public final int ipTypeColumn = 5;
	public final int stateColumn = 6;
	public final int statusColumn = 9;
	public final int authTypeColumn = 13;
	public final int authKeyColumn = 17;
	 
	public OspfInterfaceTable( String a1 )
	{
		super( a1 );
		nodeName = "OSPF_Interfaces";
	}
    
    /**
     * The model is created on the first call and reused afterwards. Its anonymous subclass
     * overrides OID resolution, displayed values and editability.
     */
    public SnmpTableModel getModel()
    {
    	if (model == null)
    	{
    		return model = new SnmpTableModel( oid, this  )
    		{
    			public int column = 13;
				public Oid resolveOid( String s, Oid oid )
				{
					// Only the field of columns[13] gets a trailing 0 appended to its OID. Every
					// other name returns the Oid unchanged.
					if( s.equals( columns[13].getField().getName() ) )
						{
						 
							oid.append( 0 );
					
						}
					return oid;					
				}
				
				// Masks are checked in order and the first match wins. Column 17 is blanked when
				// column 16 reads "MD5". Column 4 shows "N/A" unless column 5 is "Unnumbered", and
				// column 3 shows "N/A" when it is. So exactly one of columns 3 and 4 shows a real
				// value.
				public Object getValueAt( int row, int col )
				{
					
					if( (col == 17) && ((super.getValueAt(row,16)).toString()).equals("MD5"))
					{
						return null;
					}
					else if( (col == 4) && !("Unnumbered".equals(super.getValueAt(row,5))) )
					{
						return "N/A";
					}
					else if( (col == 3) && ("Unnumbered".equals(super.getValueAt(row,5))) )
					{
						return "N/A";
					}	
					else 
					{    
						return super.getValueAt( row, col );
					}
					
				}
				
				public boolean isCellEditable( int row, int col )
				{
					// The interface index comes from element 0 of the raw data row chosen by
					// indexes[row]. A failed lookup makes the cell read-only, but a non-numeric
					// index throws at the Integer parse.
					if ( col == stateColumn )
					{
						String index = null;
						try 
						{
							index = ( ((Vector) this.getDataVector().get( indexes[ row ] )).get( 0 ).toString() );
						}
						catch (Exception e)
						{
							return ( false );
						}
						Integer ifm = new Integer( index );
						// The State cell is editable only for VLAN, bridge-range or tunnel
						// interfaces.
						if ( ( VlanManager.isVlan( ifm.intValue() ) || VlanManager.isBridgeRange( ifm ) || VlanManager.isTunnel( ifm.intValue() ) ) )
						{
							return ( true );
						}
						else
						{
							return ( false );
						}
					}
					else if ( col == statusColumn )
					{						
						System.out.println("The value of status column: " + getRowValues(row).elementAt(8));						
						String ipAddress = null;
						try
						{
							// The IP address is read from element 2 of the row values, and a
							// failed read makes the Status cell read-only.
							ipAddress = getRowValues(row).elementAt(2).toString();
							System.out.println("The IP Address is: "+ipAddress);
						}
						catch (Exception e)
						{
							System.out.println("Returning false in exception");
							return (false);	
						}
						IpAddress ip = new IpAddress(ipAddress);
						System.out.println("The ip is: "+ip.toString());	

						if ( ip != null )
						{
							byte b[] = ip.getBytes();
							for ( int i = 0; i < b.length; i++ )
							{
								System.out.println( "bytes[" + i + "] --> " + b[i] );
							}
							if ( ( b[0] == 0 )&& ( b[1] == 0 ) && ( b[2] == 0 ) && ( (b[3] & 0xff) >= 1 ) && ( (b[3] & 0xff) <= 255 ) )
							{
								System.out.println("Returning true ");
								return false;
							}
						}			
						System.out.println("Returning false");
						return true;
					} 
					else
					{
						// Every column other than State and Status keeps the base model's answer.
						return super.isCellEditable( row, col );
					}
				}
    		};
    	}
    	return model;
    }
    
    public FieldCellEditor[] createColumns( )
    {
    	// Field order sets the column order: index 4 is the address-type field and index 5 is the
    	// "Type" key field. Each Class argument is fetched through the static cache.
    	return new FieldCellEditor[]
    	{
    		new FieldCellEditor( 
	 				new StringField
	 					( "IP Interface Name", "IP Interface Name", false, true, 
	 							(textFieldVisualClass == null)? (textFieldVisualClass = loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldVisualClass,
	 							new String[][] { { "FabricFastEthernet x:xxxx" , "FabricFastEthernet x:xxxx" } }, null, null, null ), false, false, null, new Oid( ".1.3.6.1.4.1.81.31.1.2.1.11" ),null, true, false ),

	 		new FieldCellEditor( new FieldInt("L2 Interface Index", "L2 Interface Index" , false , false , 
					(textFieldVisualClass == null)? (textFieldVisualClass = loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldVisualClass , null , null , null , null ) , false , false ,null , new Oid( ".1.3.6.1.4.1.81.31.1.2.1.1" ) , null , true , false),
	 		
	 		new FieldCellEditor(new IpAddressValidator("IP Address" , "IP Address", false , true ,
							(textFieldVisualClass == null)? (textFieldVisualClass = loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldVisualClass , null , null , null , null ){public String getDisplayText()
							{									
									Object ipAddressObject = getValue();
									Object nullPointer = null;
									String ipAddress = null;
					            	if ( ipAddressObject != null )
									{
									   ipAddress = ipAddressObject.toString();
									   if ((ipAddress.length() == 0) || (ipAddress.startsWith("0.0.0."))) {
					            							return "N/A";}
					            	else
					            		return ipAddress;
					                }
					            	return "N/A";
							}
							},			
							true , true , null , new Oid( ".1.3.6.1.4.1.81.31.1.18.1.1" ) , null , true , false ),

	 		new FieldCellEditor(new IpAddressValidator("Reference IP Address" , "Reference IP Address", false , true ,
							(textFieldVisualClass == null)? (textFieldVisualClass = loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldVisualClass , null , null , null , null ){public String getDisplayText()
							{									
									Object ipAddressObject = getValue();
									Object nullPointer = null;
									String ipAddress = null;
					            	if ( ipAddressObject != null )
									{
									   ipAddress = ipAddressObject.toString();
									   if ((ipAddress.length() == 0) || (ipAddress.equals("0.0.0.0"))) 
									   	{
									   		return "N/A";
									   	}
					            	else
					            		return ipAddress;
					                }
					           return "N/A";
							}
							},		 			
					 		false, true , null , new Oid( ".1.3.6.1.4.1.81.31.1.2.1.17" ) , null , true , false ),	 		
					
			new FieldCellEditor(new FieldInt("IP Address Type" , "IP Address Type" , false , false , 
					(textFieldVisualClass==null)?( textFieldVisualClass= loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldVisualClass ,
					new String[][] { { "1" , "Static" },
					{ "2" , "PPP Negotiated" },
					{ "3" , "DHCP" },
					{ "4" , "Unnumbered" } }, null , null , null ) {public String getDisplayText()
					{									
							// The field's display text maps codes "1" to "4" to their labels. Null
							// or any other code yields an empty string.
							Object ipTypeObject = getValue();								       
					
							String ipType = null;
                            if (ipTypeObject != null ) 
			                {
								ipType = ipTypeObject.toString();
							    if ( ipType.equals( "1" ) )
								{
									return "Static";
								}
								if ( ipType.equals( "2" ) )
								{
									return "PPP Negotiated";
								}
								if ( ipType.equals( "3" ) )
								{
									return "DHCP";
								}
								if ( ipType.equals( "4" ) )
								{
									return "Unnumbered";
								}
								return "";
			                }									
							return "";	    	
					}
					 
					} , false , true , null , new Oid( ".1.3.6.1.4.1.81.31.1.2.1.16" ) , null , true , false ){
					 // Uses the same code-to-label mapping for table cells, as the field's
					 // getDisplayText does for the field. So "4" displays as "Unnumbered", the
					 // value the model's getValueAt compares against column 5.
					 public Object toDisplayValue( Object value )
				        {
				            String a = ( value == null ) ? null : value.toString();
				            if ( a == null ) return "";
				            if ( a.equals( "1" ) )
				            	{ return "Static"; }
				            else if ( a.equals( "2" ) )
				            	{ return "PPP Negotiated"; }
				          	else if ( a.equals( "3" ) )
				          		{ return "DHCP"; }
				          	else if ( a.equals( "4" ) )
				          		{ return "Unnumbered"; }
				            else
				            	{ return ""; }
				        }},
				                                         
							
	 		new IpTypeEditorField( this,
	 			new FieldInt("Type" , "Type" , true , true , 
					(comboBoxFieldVisualClass == null)? (comboBoxFieldVisualClass = loadClass("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual")) : comboBoxFieldVisualClass , 
					new String[][] { 
							{ "1" , "broadcast" } ,
							{ "3" , "Point To Point" },
							{ "5" , "Point To Multi Point" } } , null, 
							null , null ) , false , false , null , new Oid( ".1.3.6.1.4.1.81.31.1.18.1.4" ) , 
							(jComboBoxClass2 == null)? (jComboBoxClass2 = loadClass("javax.swing.JComboBox")) : jComboBoxClass2, true , false ),
				new FieldCellEditor(new FieldInt("" , "" , true , false , 
					(textFieldVisualClass == null)? (textFieldVisualClass = loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldVisualClass , null , null , null , null ) , 
					true , false , null , new Oid( ".1.3.6.1.4.1.81.31.1.18.1.2" ) , null , true , false  ),
									
			new FieldCellEditor(new FieldInt("State" , "State" , false , true , 
					(comboBoxFieldVisualClass == null)? (comboBoxFieldVisualClass = loadClass("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual")) : comboBoxFieldVisualClass , 
					new String[][] { { "1" , "down" } , { "2" , "loopback" } , { "3" , "waiting" } , { "4" , "pointToPoint" } , 
					               { "5", "designatedRouter"}, { "6", "backupDesignatedRouter"}, { "7" , "otherDesignatedRouter"}}, null , null , null ) , false , false , null , new Oid( ".1.3.6.1.4.1.81.31.1.18.1.12" ) 
					, (jComboBoxClass2 == null)? (jComboBoxClass2 = loadClass("javax.swing.JComboBox")) : jComboBoxClass2 , true , false ),
					
			new FieldCellEditor(new FieldInt("Status" , "Status" , true,  true ,
					(checkBoxFieldVisualClass == null)? (checkBoxFieldVisualClass = loadClass("lucent.jdmf.viewlayer.form.CheckBoxFieldVisual")) : checkBoxFieldVisualClass, 
					new String[][] {{"Status"},{"1","enable"},{"2","disable"}}, null , null , null ), false , false , null , new Oid( ".1.3.6.1.4.1.81.31.1.18.1.5" ) , 
					(booleanClass2 == null)? (booleanClass2 = loadClass("java.lang.Boolean")) : booleanClass2, true , false ),

			new FieldCellEditor(new IpAddressValidator("Designated Router" , "Designated Router", false , true ,
					(textFieldVisualClass == null)? (textFieldVisualClass = loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldVisualClass , 
					null , null , null , null ), false , true , null , new Oid( ".1.3.6.1.4.1.81.31.1.18.1.13" ) , null , true , false ),
							
			new FieldCellEditor(new IpAddressValidator("Backup Designated Router" , "Backup Designated Router", false , true ,
					(textFieldVisualClass == null)? (textFieldVisualClass = loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldVisualClass , null , null , null , null ), 
							false , true , null , new Oid( ".1.3.6.1.4.1.81.31.1.18.1.14" ) , null , true , false ),
			new FieldCellEditor(new FieldInt("Priority" , "Priority" , true , true , 
					(textFieldVisualClass == null)? (textFieldVisualClass = loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldVisualClass , null , new Integer( 1 ) , null , null ) , 
			false , false , null , new Oid( ".1.3.6.1.4.1.81.31.1.18.1.6" ) , null , true , true),
			new FieldCellEditor( new FieldInt("Cost", "Cost" , true , true , 
					(textFieldVisualClass == null)? (textFieldVisualClass = loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldVisualClass , null , null , null , null ) , false , false , null , 
			new Oid( ".1.3.6.1.4.1.81.31.1.19.1.4" ) , null , true , true ),
			new FieldCellEditor(new FieldInt("Hello Interval" , "Hello Interval" , true , true , 
					(textFieldVisualClass == null)? (textFieldVisualClass = loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldVisualClass , null , new Integer(10) , null , null ) , 
			false , false , null , new Oid( ".1.3.6.1.4.1.81.31.1.18.1.9" ) , null , true , true ),
			
			new FieldCellEditor(new FieldInt("Dead Interval" , "Dead Interval" , true , true , 
					(textFieldVisualClass == null)? (textFieldVisualClass = loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldVisualClass , null , new Integer(40) , null , null ) , 
			false , false , null , new Oid( ".1.3.6.1.4.1.81.31.1.18.1.10" ) , null , true , true ),
			 
			
			new AuthTypeEditorField( this,
				new FieldInt("Auth Type" , "Auth Type" , true , true , 
					(comboBoxFieldVisualClass == null)? (comboBoxFieldVisualClass = loadClass("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual")) : comboBoxFieldVisualClass , 
					new String[][] { { "0" , "None" } , { "1" , "Simple" } , { "2" , "MD5" } }, null , null , null ) , false , false , null , new Oid( ".1.3.6.1.4.1.81.31.1.18.1.20" ), 
					(jComboBoxClass2 == null)? (jComboBoxClass2 = loadClass("javax.swing.JComboBox")) : jComboBoxClass2, true , true ),
				new FieldCellEditor(new BoundedStringField("Auth Key" , "Auth Key" , true , true , 
					(textFieldVisualClass == null)? (textFieldVisualClass = loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldVisualClass , null , null , null , null , 8 ) , 
						false , false , null , new Oid( ".1.3.6.1.4.1.81.31.1.18.1.16" ) , null , true , true ),    			
    	};
    }	
	
	/**
	 * Static and shared across instances. Each stays null until loadClass fills it on first use
	 * inside createColumns.
	 */
	public static Class textFieldVisualClass, comboBoxFieldVisualClass, jComboBoxClass2, checkBoxFieldVisualClass, booleanClass2;
	
	/**
	 * Wraps the checked ClassNotFoundException in NoClassDefFoundError so the lookups inside the
	 * column expressions need no try block.
	 */
	public static Class loadClass(final String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
	public String[] getKeyFields()
	{
		final String[] keyFields={"Type"};
		return keyFields;
	}

}
