/*
 * Table column that renders each cell as one centered text field reading IPHC or N/A. The choice
 * comes from column 5 of the underlying data row, not from the cell's own value. The view row is
 * mapped through the model's indexes array when it exists. The field takes the table's selection
 * colors when selected, or the table foreground on white otherwise.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

public class IphcColumnConfig extends FieldCellEditor 
{
    // text field used to render the cells of this column
    public final JTextField iphcField = new JTextField();

    public IphcColumnConfig(
	FormField field, boolean isEditable, boolean isReadOnly, ImageIcon icon,
	Oid descriptor, Class result, boolean isBold, boolean isUnderlined)
    {
	super(field, isEditable, isReadOnly, icon, descriptor, result, isBold,
	      isUnderlined);
    }

    /** shows "IPHC" when the row's value in column 5 is positive, else "N/A" */
    public void configureEditor(TableColumn col)
    {
	super.configureEditor(col);

	iphcField.setHorizontalAlignment(JTextField.CENTER);

		
        
	col.setCellRenderer( new DefaultTableCellRenderer() {
	  
          public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex) { 
          
            // The renderer works only on tables whose model is an SnmpTableModel; any other model
            // fails this cast.
            SnmpTableModel tabModel = (SnmpTableModel)table.getModel();
	    Vector vector = (Vector) tabModel.getDataVector().elementAt(
	        tabModel.indexes == null ? rowIndex : tabModel.indexes[rowIndex]);

            Object rtpValue = vector.elementAt(5);
	      if (isSelected) {
		
		iphcField.setForeground(table.getSelectionForeground());
		iphcField.setBackground(table.getSelectionBackground());
	      }else {
               iphcField.setForeground(table.getForeground());
               iphcField.setBackground(Color.white);
	      }
                
	   
	    // Column 5 must hold an Integer. For example, 3 shows IPHC, while 0 or -2 shows N/A.
	    if (((Integer)rtpValue).intValue() > 0)
     	    {
	    	iphcField.setText("IPHC");
	    	return iphcField;
	    }
       
            iphcField.setText("N/A");
	    return iphcField;
	     
	  }
       
        });
        
        
    }
}
