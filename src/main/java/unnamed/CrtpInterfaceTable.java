/*
 * Presents per-port cRTP header-compression settings as a table whose canSave and canEdit both
 * report false. startLoader refreshes the action group and starts a thread on run. That thread
 * clears the model's stopped flag, reloads the first column's combo, and hands off to the base
 * loader only if nothing set the flag meanwhile. createColumns defines thirteen column editors,
 * and getModel lazily creates a PortTableModel. The editor panel from createEditor fills its
 * fields from a model row, deriving Format and Mode instead of copying them. Row creation and
 * deletion are refused, and isDuplicable commits the model's pending row.
 */
package unnamed;

import java.awt.Container;
import java.util.Vector;

import lucent.jdmf.viewlayer.form.FieldInt;
import lucent.util.ViewUtils;

public class CrtpInterfaceTable extends TablePanelBase implements RowActions
{   
	public final int defaultValue = 0;
	public CrtpInterfaceTable( final String oid )
	{
		super( oid );
		nodeName = "CRTP_Interfaces";
	}
	public String toString()
	{
		return "cRTP Interfaces";
	}
	/**
	 * The first call builds a PortTableModel bound to this panel's oid and to this panel. Later
	 * calls return that same instance, so every caller shares one model.
	 */
	public SnmpTableModel getModel()
	{
		if (model == null)
			return model  = new PortTableModel( oid, this  );
		return model;
	}
	/**
	 * Runs the loading work off the calling thread. run is executed by the new Thread, not inline,
	 * so this method returns at once.
	 */
	public void startLoader()
	{
		ActionGroup.refresh();
		(new Thread( this )).start();
	}
	/**
	 * Clearing stopped before the reload lets another thread set it during the combo reload and so
	 * cancel the base load that would follow.
	 */
	public void run()
	{
		((SnmpTableModel)model).stopped = false;
		((ComboColumn)columns[ 0 ]).reload();
		if ( ! ((SnmpTableModel)model).stopped)
		{
			// This calls super, not this. this.startLoader would start another thread running
			// run() again.
			super.startLoader();
		}
		else		{ 
			// Reached only when the flag was set during the reload. Nothing is loaded and the flag
			// is just printed.
			System.out.println( "m_model.m_shouldStop is " + ((SnmpTableModel)model).stopped );
		}
	}
	
        public boolean canSave()
        {
                        return false;
        }
        
        public boolean canEdit()
        {
                        return false;
        }
        
        /**
         * The arguments are not consulted. The panel is always titled "Create New" and built from
         * fieldEditors, the shared TableNode.formPanel and the lazily created model.
         */
        public UndoableTablePanel createEditor( String a, FormField[] a2, Object a3, Container a4, SnmpTableModel a5 )
        {
                        return new UndoableTablePanel("Create New", fieldEditors, null, TableNode.formPanel, getModel())
                        { 
                        // Fills each form field from one model row; fields[i] pairs with model
                        // column i + 1 when editability is set. The row must hold an Integer at
                        // index 4 and a numeric string form at index 0, or the casts and parsing
                        // below throw.
                        public void loadRow( Vector row, int rowIndex )
                        {
                                this.row = rowIndex;
                                tableModel.getColumns();
                                tableModel.getRowState( rowIndex );
                                detachListeners();
                                // the model's notifying flag is switched off while the fields are filled and restored afterwards
                                boolean wasNotifying = tableModel.isReadOnly();
                                if ( wasNotifying )
                                {
                                        tableModel.setReadOnly( false );
                                }
                                for ( int i = 0; i < fields.length; i++ )
                                {
                                        if ( fields[ i ].getName().equals( "Format" ) )
                                        {
                                                // Any positive count shows "IPHC": for example, 16
                                                // gives "IPHC" while 0 gives "N/A". The raw value is
                                                // never shown for this field.
                                                if ( ((Integer) row.get( 4 )).intValue() > 0 )
                                                {
                                                        fields[ i ].setValue( "IPHC" );
                                                }
                                                else
                                                {
                                                        fields[ i ].setValue( "N/A" );
                                                }
                                        }
                                        else if ( fields[ i ].getName().equals( "Mode" ) )
                                        {
                                                Object port = row.get( 0 );
                                                // The port number is parsed from the first row
                                                // element, and a non-numeric value throws
                                                // NumberFormatException. Only bridge-range or tunnel
                                                // ports keep their stored Mode; every other port
                                                // gets the fixed value below.
                                                if ( !VlanManager.isBridgeRange( new Integer( port.toString() ) ) && !VlanManager.isTunnel( new Integer( port.toString() ).intValue() ) )
                                                {
                                                        // 3 is the "N/A" mode
                                                        fields[ i ].setValue( new Integer( 3 ) );
                                                        fields[ i ].setEditable( false );
                                                }
                                                else
                                                {
                                                        fields[ i ].setValue( row.elementAt( i ) );
                                                }
                                        }
                                        else
                                        {
                                                fields[ i ].setValue( row.elementAt( i ) );
                                        }
                                        // This runs after every branch, so the model's answer for
                                        // column i + 1 sets the final editable state of each
                                        // field, the Mode field included.
                                        fields[ i ].setEditable( tableModel.isCellEditable( rowIndex, i + 1 ) );
                                }
                                refreshFields();
                                // Puts back the flag saved before the loop, whatever its earlier
                                // value.
                                tableModel.setReadOnly( wasNotifying );
                        }
                        };
        }

	/**
	 * The array order fixes the column order: index 2 is the derived Format field and the last
	 * entry is Mode. Each Class argument is loaded on first use and cached in the static fields
	 * below, so later columns and later calls reuse it.
	 */
	public FieldCellEditor[] createColumns( )
	{
		
		// One VlanManager for this oid is created per call and handed only to the first column's
		// editor.
		final VlanManager vlm = new VlanManager( oid);
		return new FieldCellEditor[]
		{
			new ProtocolComboField( vlm, 2, true, 
				new FieldInt( "Layer 2 Interface name" , "Layer 2 Interface name" , true , true , 
					(comboBoxFieldVisualClass == null)? (comboBoxFieldVisualClass = loadClass("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual")) : comboBoxFieldVisualClass , null , new Integer(0) , null , null ) , true , true , 
					null , new Oid( ".1.3.6.1.4.1.81.31.1.15.1.1.1" ), 
					(jComboBoxClass == null)? (jComboBoxClass = loadClass("javax.swing.JComboBox")) : jComboBoxClass , true, false ),
				new FieldCellEditor( new FieldInt( "RTP Header Compression" , "RTP Header Compression" , true , true , 
					(checkBoxFieldVisualClass == null)? (checkBoxFieldVisualClass = loadClass("lucent.jdmf.viewlayer.form.CheckBoxFieldVisual")) : checkBoxFieldVisualClass ,
					new String[][] { {"RTP Header Compression"},{"1","enable"}, {"2","disable"} }, new Integer( 1 ), null , null ) ,
				false , false , null , new Oid( ".1.3.6.1.4.1.81.31.1.15.1.1.5" ) , 
				(booleanClass == null)? (booleanClass = loadClass( "java.lang.Boolean" )) : booleanClass , true , false ), 
				new IphcColumnConfig( new StringField( "Format" , "Format" , true , true , 
					(textFieldVisualClass == null)? (textFieldVisualClass = loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldVisualClass ,
					new String[][] { { "IPHC" , "IPHC" } ,{ "N/A", "N/A"} }, new String("N/A"), null, null ),
					false, true, null, null, null, true, false
				),	

				new RtpLabelColumn( new FieldInt( "Max RTP Connections" , "Max RTP Connections" , true , true , 
						(textFieldVisualClass == null)? (textFieldVisualClass = loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldVisualClass , null , new Integer( 16 ) , null , null ) , false , false , 
					null , new Oid( ".1.3.6.1.4.1.81.31.1.15.1.1.6" ) , null , true , false	),
				new RtpLabelColumn( 
					new FieldInt( "Actual RTP connections" , "Actual RTP connections" , true , true , 
						(textFieldVisualClass == null)? (textFieldVisualClass = loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldVisualClass , null , null , null , null ) , 
					false , true , null , new Oid( ".1.3.6.1.4.1.81.31.1.15.1.1.7" ) , null , true , false ),

				new FieldCellEditor( new FieldInt( "Min Port" , "Min Port" , true , true , 
					(textFieldVisualClass == null)? (textFieldVisualClass = loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldVisualClass , null , null , null , null ) , 
				false , false , null , new Oid( ".1.3.6.1.4.1.81.31.1.15.1.1.13" ), null , true , false ),
				new FieldCellEditor( new FieldInt( "Max Port" , "Max Port" , true , true , 
					(textFieldVisualClass == null)? (textFieldVisualClass = loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldVisualClass , null , null , null , null ) , false , false ,
				null , new Oid( ".1.3.6.1.4.1.81.31.1.15.1.1.14" ), null , true , false ),
				new FieldCellEditor( new FieldInt( "Max Period" , "Max Period" , true , true , 
					(textFieldVisualClass == null)? (textFieldVisualClass = loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldVisualClass , null , new Integer( 256 ) , null , null ) , 
				false , false , null , new Oid( ".1.3.6.1.4.1.81.31.1.15.1.1.11" ), null , true , false ),
				new FieldCellEditor( new FieldInt( "Max Time" , "Max Time" , true , true , 
					(textFieldVisualClass == null)? (textFieldVisualClass = loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldVisualClass , null , new Integer( 5 ), null , null ) , 
				false , false , null , new Oid( ".1.3.6.1.4.1.81.31.1.15.1.1.12" ), null , true , false ),
				
				new FieldCellEditor( new PercentField( "Compression Ratio" , "Compression Ratio" , true , true , 
					(textFieldVisualClass == null)? (textFieldVisualClass = loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldVisualClass , null , null , null , null ) , 
				false , true , null , new Oid( ".1.3.6.1.4.1.81.31.1.15.1.1.15" ) , null , true, false ),
				
				new RtpLabelColumn( 
					new FieldInt( "Max TCP connections" , "Max TCP connections" , true , false , 
						(textFieldVisualClass == null)? (textFieldVisualClass = loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldVisualClass , null , new Integer( 16 ) , null , null ) , 
					false , false , null , new Oid( ".1.3.6.1.4.1.81.31.1.15.1.1.3" ) , null , true , false ),
				new RtpLabelColumn( new FieldInt( "Actual TCP connections" , "Actual TCP connections" , true , false , 
					(textFieldVisualClass == null)? (textFieldVisualClass = loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldVisualClass , null , null , null , null ) , 
					false , true , null , new Oid( ".1.3.6.1.4.1.81.31.1.15.1.1.4" ) , null , true , false ),

			new ProtocolColumnConfig( 
					new FieldInt("Mode", "Mode" , true , true ,
					(comboBoxFieldVisualClass == null)? (comboBoxFieldVisualClass = loadClass("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual")) : comboBoxFieldVisualClass , 
					new String[][] { { "1" , "IETF" } , {"2","Non IETF"} , { "3", "N/A" } }, new Integer(1), null , null ) , false , false , null , new Oid( ".1.3.6.1.4.1.81.31.1.15.1.1.16" ) , 
                                        (jComboBoxClass == null)? (jComboBoxClass = loadClass("javax.swing.JComboBox")) : jComboBoxClass,true, false  ) {
					// Maps a chosen label back to a stored code. "IETF" becomes "1", and every
					// other label, "Non IETF" and "N/A" included, becomes "2". A failure inside
					// setFromString returns false. A null argument throws at toString, before the
					// try block.
					public boolean parseDisplayValue( Object a )
                                        {
                                        	String str = a.toString();
                                        	try {
                                        
                                        	if ( a.equals("IETF") )
                                        		return field.setFromString( "1" );
                                        	else
                                        		return field.setFromString( "2" );
                                        } catch ( Exception e )
                                        	{ 
                                        	return false;
                                        } 
                                        }
                                        }
		};
		
	}
    /**
     * Only a field named "Mode" is changed; it gets the same three code/label options as its
     * column definition. Every other field is left as it is.
     */
    public void prepareField( FormField a )
    {
    	if ( a.getName().equals( "Mode" ) )
    	{
    		System.out.println("Inside loop for Mode");
    		a.setOptions( (new String[][] { { "1", "IETF" }, { "2", "Non IETF" }, { "3" , "N/A" } }) );
    	}
    }

	/**
	 * A new one-element array is built on each call, so callers may change it freely.
	 */
	public String[] getKeyFields() {
                final String[] rv = { "Mode" };
		return rv;
	}	

	public boolean createRow( Vector a1 ) { return false; }
	
	public boolean deleteRow( Vector a1 ) { return false; }
	
	/**
	 * Calling this commits the model's pending row as a side effect. A result of 0 from commitRow
	 * counts as success; any other result shows the setter's error status as a message and answers
	 * false.
	 */
	public boolean isDuplicable( Vector a1 ) {
		if (model.commitRow() == 0) {
			return true;
		}
		ViewUtils.reportError(ErrorMessages.getMessage(model.setter.getErrorStatus()));
		return false;
	}
	
	public String getRowLabel( Vector a ) { return null; }
	
	/**
	 * Shared by all instances. Each is null until the first createColumns call that needs it fills
	 * it in.
	 */
	public static Class comboBoxFieldVisualClass, jComboBoxClass, checkBoxFieldVisualClass, booleanClass, textFieldVisualClass;
	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the
	 * lookups inside the column expressions need no try block. Only the message is carried over,
	 * not the original exception.
	 */
	public static Class loadClass(final String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
	}
}
