/*
 * Shows a read-only SNMP table of per-interface TCP header compression settings and counters.
 * Columns come from createColumns, each tied to an OID, and rows are loaded by a background thread
 * that first reloads the interface combo column before running the base loader. The table model is
 * created lazily as a RowCommitModel that reports back to this object, and the editor panel
 * derives a Format value for each row from its connection counts. createRow, deleteRow, canEdit
 * and canSave all refuse.
 */
package unnamed;

import java.awt.Container;
import java.util.Vector;

import lucent.jdmf.viewlayer.form.FieldInt;
import lucent.util.ViewUtils;

/**
 * SnmpTable object for jcompression explorer TCPHeader layer.  
 *
 */

public class TcpHeaderCompressionInterfaces extends TablePanelBase implements RowActions{

    /**
     * Class objects for the field visuals and value types, looked up through class$ the first time
     * createColumns needs them and reused after that.
     */
    public static Class comboBoxVisualClass;
    public static Class comboBoxClass;
    public static Class checkBoxVisualClass;
    public static Class booleanClass;
    public static Class textFieldVisualClass;


    public TcpHeaderCompressionInterfaces(String label) {
	    super(label);
        nodeName= "TCP_Header_Compression_Interfaces";
    }


    /**
     * Display name, distinct from the underscore-separated nodeName set in the constructor.
     */
    public String toString() {
        return "TCP Header Compression Interfaces";
    }



    /** Gets the SnmpTaqbleModel. */
    public SnmpTableModel getModel() {
	    // The first call builds the model over oid with this object as its row handler; later
	    // calls return the same model.
	    if(model == null)
	        return model = new RowCommitModel(oid, this);
	    else
	        return model;

    }


    public void     startLoader() {

	    // The base startLoader runs later from run on the new thread, so this call returns before
	    // any data is loaded.
	    ActionGroup.refresh();
	    (new Thread(this)).start();
    }


    /** Thread method that queries data from the agent; started by startLoader. */

    public void run() {

	    ((SnmpTableModel) model).stopped=false;     
	    ((ComboColumn) columns[0]).reload();
	 
	    // The stopped flag is cleared before the combo reload, so only a stop set during that
	    // reload skips the base load.
	    if(!((SnmpTableModel) model).stopped)
	        super.startLoader();
	    else
          System.out.println("m_model.m_shouldStop is "+((SnmpTableModel) model).stopped);
    }


    /** no editing of cells allowed */
    public boolean canEdit(){
        return false;
    }


    public boolean canSave() {
        return false;
    }


    /**
     *  Extends the functionality of the UndoableTablePanel so that 
     *  the format of the 'Format' column is dependent upon the interface type of the
     *  'Layer 2 Interface' column.
     */

    public UndoableTablePanel createEditor(String title, FormField[] v, final Object value, final Container frame, final SnmpTableModel model) {
    	// The panel is built from fieldEditors, the shared form panel and getModel(); loadRow
    	// below fills its fields from one row's data vector.
    	return new UndoableTablePanel("Create New", fieldEditors, null, TableNode.formPanel, getModel())
    	    {
    	       
	           
               
    	            public void loadRow(Vector data, int row) {

    	                this.row = row;
    	                final SnmpTableModel tableModel = super.tableModel;
    	                tableModel.getColumns();
    	                tableModel.getRowState(row);

    	                detachListeners();
    	                // Set modify ability to true for create
    	                boolean saved = tableModel.isReadOnly();
    	                // Read-only is lifted while fields are filled and their editability is
    	                // set, and the saved value is put back after refreshFields.
    	                if (saved) tableModel.setReadOnly(false);
    	                //Check the encapsulation type of the Layer2Interace Column
    	                for(int i = 0;i<fields.length;i++){
    	                    if(fields[i].getName().equals("Format")){
    	                        // Per createColumns, data index 0 is the Layer 2 Interface name, 4
    	                        // is Actual TCP connections and 6 is Actual RTP connections; index
    	                        // 0 must parse as an integer and 4 and 6 must be Integers or the
    	                        // casts below fail.
    	                        Object connections = data.get(0);
    	                        Object rtpConn = data.get(6);
    	                        Object tcpConn = data.get(4);
    	                     
    	                        // sortByColumn maps the interface value to a type code; only codes
    	                        // 1, 2 and 5 can yield anything but N/A.
    	                        int connection = PortTable.sortByColumn(new Integer(connections.toString()).intValue());
    	                        System.out.println("The inteface type is:  "+connection);
    	                        System.out.println("The rtpConn is:  "+rtpConn);
    	                        System.out.println("The tcpConn type is:  "+tcpConn);
    	                        //vj connections == vj protocol
    	                        //rtp connections == iphc protocol
    	                       if(connection == 1){
    	                             if (((Integer) rtpConn).intValue() > 0) {
    	                       			fields[i].setValue("IPHC");
    	                       		 }else if(((Integer) tcpConn).intValue() > 0){
    	                       		 fields[i].setValue("VJ");
    	                       		}else { 
    	                       			fields[i].setValue("N/A");
    	                        	}
    	                        }  else if(connection == 2){
    	                        	if (((Integer) rtpConn).intValue() > 0) {
    	                       			fields[i].setValue("IPHC");
    	                       		} else{ 
    	                       			fields[i].setValue("N/A");
    	                       		}
    	                        }  else if(connection == 5){
    	                        	if (((Integer) tcpConn).intValue() > 0) {
    	                       			fields[i].setValue("VJ");
    	                       		} else{ 
    	                       			fields[i].setValue("N/A");
    	                        	}
    	                        }    else{
                                    fields[i].setValue("N/A");
    	                       	}

    	                    }else{
    	                		// Other fields take the data value at their own index.
    	                		fields[i].setValue(data.elementAt(i));
    	                    }//Else it is one of the static fields


    	                    // Field i is checked against model column i + 1, one past its data
    	                    // index.
    	                    boolean writable = tableModel.isCellEditable(row, i + 1);
    	                    fields[i].setEditable(writable);
    	                }

    	                refreshFields();
    	                tableModel.setReadOnly(saved);
    	            }

    	        
        };
    }


    /** 
     *     Implement RowActions.createColumns.  Creates columns for given oid.
     */
    public FieldCellEditor[] createColumns() {

        // The VlanManager over the same oid is handed only to the first column.
        VlanManager manager = new VlanManager(oid);
        

	    // The array order fixes the field indices loadRow uses: 0 interface name, 1 TCP Header
	    // Compression, 2 Format, 3 Max TCP connections, 4 Actual TCP connections, 5 Compression
	    // Ratio, 6 Actual RTP connections. Format is given no OID, and in the editor its value is
	    // set by loadRow. The check box maps 1 to enable and 2 to disable, with 1 as default, and
	    // Max TCP connections defaults to 16.
	    return new FieldCellEditor[] {

     	    new ProtocolComboField(manager, 2, true, 	
     	            new FieldInt("Layer 2 Interface name", "Layer 2 Interface name", true, true, 
                    comboBoxVisualClass != null? comboBoxVisualClass:(comboBoxVisualClass=class$("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual")), 
                null                          , new Integer(0)                                            , null   , null                 ),
				     true,true, null, new Oid(".1.3.6.1.4.1.81.31.1.15.1.1.1"),
				     comboBoxClass != null? comboBoxClass:(comboBoxClass=class$("javax.swing.JComboBox")),true, false),
	        
	        
    
				     new FieldCellEditor(
				             new FieldInt("TCP Header Compression", "TCP Header Compression",
				                  true  ,  true, 
                        checkBoxVisualClass != null? checkBoxVisualClass:(checkBoxVisualClass=class$("lucent.jdmf.viewlayer.form.CheckBoxFieldVisual")),
		                 new String[][] { { "TCP Header Compression" }, { "1", "enable" },
		                        { "2", "disable" } }, new Integer(1), null,null ),
		    false, false, null,new Oid(".1.3.6.1.4.1.81.31.1.15.1.1.2"),booleanClass!=null ? booleanClass:(booleanClass=class$("java.lang.Boolean")),true,false),	

				     new ProtocolColumnEditor(
				             new StringField("Format","Format",true  ,  true, 
				                           textFieldVisualClass != null? textFieldVisualClass:(textFieldVisualClass=class$("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")), 
				                           new String[][] { { "IPHC","IPHC" }, { "VJ","VJ" },{ "N/A","N/A" } },new String("VJ") , null, null), false,
				                   true,null,null, null, true, false),
    
     		
    			
    
    
				    new RtpLabelColumn(new FieldInt("Max TCP connections", "Max TCP connections",true  ,  true, 
	                           textFieldVisualClass != null? textFieldVisualClass:(textFieldVisualClass=class$("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")), 
			            null            , new Integer(16)                                            , null   , null                 
		            ), false, false,null,new Oid(".1.3.6.1.4.1.81.31.1.15.1.1.3"),null ,true,false),
		    
                      				     
				    new RtpLabelColumn(new FieldInt("Actual TCP connections", "Actual TCP connections",true  ,  true, 
			                                 textFieldVisualClass != null? textFieldVisualClass:(textFieldVisualClass=class$("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")), 
			                            null            , null                                             , null   , null),
                 false, true,null,new Oid(".1.3.6.1.4.1.81.31.1.15.1.1.4"),null ,true,false),        
	        
  
		        
				   new FieldCellEditor(
			 	           new PercentField("Compression Ratio", "Compression Ratio", true  ,  true, 
			                                 textFieldVisualClass != null? textFieldVisualClass:(textFieldVisualClass=class$("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")),          
			                             null             , null                                            , null   , null
			                    ), false,true,null, new Oid(".1.3.6.1.4.1.81.31.1.15.1.1.17"),null,true, false),  
			    
			    	       
			    new RtpLabelColumn(new FieldInt("Actual RTP connections", "Actual RTP connections",  false, false, 
			                                     textFieldVisualClass != null? textFieldVisualClass:(textFieldVisualClass=class$("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")),    
			            null                , null                                             , null   , null
			           ),false, true, null,new Oid(".1.3.6.1.4.1.81.31.1.15.1.1.7"),null,true,false) };
                      
	    
    
    
    }


    /** no creation of ROWS allowed */
    public boolean createRow(Vector data) {

        return false;
    }


    /** no deletion of ROWS allowed */
    public boolean deleteRow(Vector data) {

        return false;
    }


    public boolean isDuplicable(Vector data) {

	    // A commitRow result of 0 counts as success; any other result shows the message for the
	    // setter's error status and returns false.
	    if (model.commitRow() == 0)
	        return true;

	    else
	    ViewUtils.reportError(ErrorMessages.getMessage(model.setter.getErrorStatus()));
	    return false;
    }


    public String getRowLabel(Vector data) {

    	return null;
    }


    /** Loads a class by name for the column definitions. */
    public static Class class$(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // The checked lookup failure is rethrown as an Error, so a missing class surfaces
            // unchecked from createColumns.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


    
}
