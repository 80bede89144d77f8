/*
 * Provides a column editor for an interface type. The constructor fills a JComboBox with labels,
 * and configureEditor installs a ComboCellEditor2, built from this field and that combo, on the
 * given column.
 */
package unnamed;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

public class IpTypeEditorField extends FieldCellEditor
{
        public JComboBox typeComboBox;
        private final OspfInterfaceTable owner;
        
        public IpTypeEditorField( final OspfInterfaceTable owner, FormField field, boolean a2, boolean a3, ImageIcon ico, Oid a5, Class a6, boolean a7 , boolean bv )
        {
                super( field, a2, a3, ico, a5, a6, a7 , bv );
                this.owner = owner;
                this.typeComboBox = new JComboBox();
                this.populateTypes();
        }
        
        public void configureEditor( TableColumn column )
        {
                TableCellEditor combo = new ComboCellEditor2( this, typeComboBox);
                column.setCellEditor( combo );
        }
        
        public void populateTypes()
        {
                // Labels are added in array order, so the combo shows "Point To Point" then "Point
                // To Multi Point"; the codes 3 and 5 stay in this array.
                String[][] array = { { "3","Point To Point" } ,{"5" , "Point To Multi Point" }} ;
                for ( int i = 0; i < array.length; i++ )
                {
                        typeComboBox.addItem( array[ i ][ 1 ] );
                }
                
        }
}
