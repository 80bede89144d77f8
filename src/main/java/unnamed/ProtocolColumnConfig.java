/*
 * Table column whose editor is a combo box holding two protocol labels, filled once when the
 * column is constructed. When editing starts, the combo selects the cell's current value and takes
 * the table's selection background.
 */
package unnamed;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

import lucent.util.ViewUtils;

public class ProtocolColumnConfig extends FieldCellEditor 
{
    // a combo box for the protocol types
    public JComboBox protocolCombo = new JComboBox();

    
    public ProtocolColumnConfig(
	FormField field, boolean isEditable, boolean isReadOnly, ImageIcon icon,
	Oid descriptor, Class result, boolean isBold, boolean isUnderlined)
    {
	super(field, isEditable, isReadOnly, icon, descriptor, result, isBold,
	      isUnderlined);
        // Filling the combo here gives it its items before configureEditor installs it. Each
        // further populateItems call would add both labels again.
        populateItems();
    }

    /** installs the protocol combo box as cell editor */
    public void configureEditor(TableColumn col)
    {
 	col.setCellEditor(new DefaultCellEditor(protocolCombo) {
	  public Component getTableCellEditorComponent(
             JTable table, Object value, boolean isSelected,
	     int row, int column)
	  {
	    protocolCombo.setSelectedItem(value);
	    ViewUtils.setBackgroundRecursive(protocolCombo,
			       table.getSelectionBackground());
	    return protocolCombo;
	  }
	});			
        
        
   }

 public void populateItems() {
   
    
    // Only the label at index 1 of each pair is added, so the combo shows and edits display text
    // rather than the numeric codes.
    String [][] data = {{"1", "IETF"}, {"2", "Non IETF"}};
   
    for(int i=0; i < data.length; i++)
    protocolCombo.addItem(data[i][1]);   
 }


    
}
