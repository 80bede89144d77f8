/*
 * Combo column whose cell editor rebuilds its choices every time editing starts. It calls the
 * inherited refreshComboBox and reload, then removes choices for rows that are not management
 * interfaces when the edited row's column 9 reads DHCP. Last, it selects the cell's current value
 * and paints the combo with the table's selection background.
 */
package unnamed;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

import lucent.util.ViewUtils;

public class InterfaceTable2 extends ProtocolComboField 
{

    
    public InterfaceTable2(VlanManagerBase vlanManagerBase, int valueType, 
                           boolean includeAll, FormField formfield, boolean editable, 
                           boolean readOnly, ImageIcon imageicon, Oid oid, 
                           Class valueClass, boolean enabled, boolean checked)
    {
        super(vlanManagerBase, valueType, includeAll, formfield, editable, readOnly, imageicon, oid, 
              valueClass, enabled, checked);
    }
    public void configureEditor(TableColumn tablecolumn)
    {
	
	// set the IP table combo editor (slide down)
	     tablecolumn.
		 setCellEditor(
		 new DefaultCellEditor(comboBox) {
		     public Component getTableCellEditorComponent(JTable jtable, 
	                                   Object obj, boolean flag, int i, 
	                                   int j)
		     {
		          // refresh the combo box with fresh data
			 refreshComboBox();
			 reload();
			 // Column 9 is read through the JTable, so it uses view coordinates, and its text
			 // decides the DHCP filtering.
			 Object col = jtable.getValueAt(i,9);
	                 for(int p=0; p < rows.length; p++)
	                 { 
			     if(rows[p] != null)
      			     {
				  // Each entry of rows holds an interface type code at index 0 that must parse as
				  // an integer, and the label shown in the combo at index 1. A non-numeric code
				  // throws NumberFormatException.
				  Integer interfaceType = 
				     Integer.valueOf(rows[p][0]);
				  // DHCP rows only offer management interfaces
				  if( col.toString().equals("DHCP") && 
				      (!VlanManager.isMgmt(interfaceType)))
				  {
					comboBox.removeItem(rows[p][1]);
		                  }
			     }
                         }
		          comboBox.setSelectedItem(obj);
		          ViewUtils.setBackgroundRecursive(comboBox, 
			                        jtable.getSelectionBackground());
		          return comboBox;
		      }
		 });

	
    }


}
