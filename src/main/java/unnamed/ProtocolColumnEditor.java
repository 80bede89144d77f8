/*
 * Configures a column so each cell shows a label, IPHC, VJ or N/A, derived from three fields of
 * the row's model data. The renderer is an anonymous class that reuses this editor's single text
 * field for every cell, so its text and colors are set on every call.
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

public class ProtocolColumnEditor extends FieldCellEditor {
	public final JTextField textField = new JTextField();
	
	public ProtocolColumnEditor(FormField formField, boolean boolIsString,
			boolean boolIsToTrim, ImageIcon imageIcon, Oid oid,
			Class valueClass, boolean isReverse, boolean boolIsDataClass) {
		super(formField, boolIsString, boolIsToTrim, imageIcon, oid,
				valueClass, isReverse, boolIsDataClass);
		
	}
	
	public void configureEditor(TableColumn column) {
		super.configureEditor(column);
		textField.setHorizontalAlignment(JTextField.CENTER);
		column.setCellRenderer(new DefaultTableCellRenderer() {
			public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected, boolean hasFocus,
					int row, int column) {
				SnmpTableModel snmpTableModel = (SnmpTableModel) table.getModel();
				// Maps the view row to the model row through indexes when indexes is set.
				Vector vecData =
				(Vector) snmpTableModel.getDataVector().elementAt(
                snmpTableModel.indexes == null ? row : snmpTableModel.indexes[row]);
				Object objectType = vecData.elementAt(1);
				Object rtpIpcon = vecData.elementAt(7);
				Object vjConn = vecData.elementAt(5);
				
				if(isSelected) {
					textField.setForeground(table.getSelectionForeground());
					textField.setBackground(table.getSelectionBackground());
				} else {
					textField.setForeground(table.getForeground());
					textField.setBackground(Color.white);	
				}
				// Column 1 must print as an integer, and columns 5 and 7 must hold Integers, or
				// the parse or the cast throws.
				int iType = PortTable.sortByColumn(new Integer(objectType.toString()).intValue());
				System.out.println("The inteface type is:  " + iType);
				System.out.println("The rtpConn is:  " + rtpIpcon);
				System.out.println("The tcpConn type is:  " + vjConn);
				// Type 1 shows IPHC when column 7 is positive, otherwise VJ when column 5 is
				// positive. Type 2 checks only column 7, and type 5 checks only column 5. Every
				// other type shows N/A. Example: type 1 with column 7 = 0 and column 5 = 3 shows
				// VJ.
				if(iType == 1){
				if(((Integer)rtpIpcon).intValue() > 0){
					textField.setText("IPHC");
					return textField;
				}
				else if ( ((Integer) vjConn ).intValue() > 0 ){
					textField.setText("VJ");
					return textField;
				}
				else{
					textField.setText("N/A");
					return textField;
				}
				}
				else if (iType == 2 ){
					if (((Integer)rtpIpcon).intValue() > 0){
					textField.setText("IPHC");	
					return textField;
					}
				else{
					textField.setText("N/A");	
					return textField;
				}
					
		}else if (iType == 5 ){
			if (((Integer)vjConn).intValue() > 0){
			textField.setText("VJ");	
			return textField;
			}
		else{
			textField.setText("N/A");	
			return textField;
		}
			
}
		else {
			
			textField.setText("N/A");	
			return textField;
		}
		
	}
		} );
	}	
}
