/*
 * Provides a column editor for an authentication type. The constructor fills a JComboBox with
 * labels, and configureEditor installs a SecondComboCellEditor, built from this field and that
 * combo, as the column's cell editor.
 */
package unnamed;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

public class AuthTypeEditorField extends FieldCellEditor
{
	public JComboBox authTypeComboBox;
	private final OspfInterfaceTable owner;
	public AuthTypeEditorField( final OspfInterfaceTable owner, FormField field, boolean a2, boolean a3, ImageIcon ico, Oid a5, Class a6, boolean a7 , boolean bv)
	{
		super( field, a2, a3, ico, a5, a6, a7 , bv);
		this.owner = owner;
		this.authTypeComboBox = new JComboBox();
		this.populateAuthTypes();
	}
	
	public void configureEditor( TableColumn column )
	{
		TableCellEditor combo = new SecondComboCellEditor( this, authTypeComboBox);
		column.setCellEditor( combo );
	}
	
	public void populateAuthTypes()
	{
		// Only the label half of each code/label pair is added, so the combo lists "None" and then
		// "Simple".
		String[][] array = { { "0" , "None" } , { "1" , "Simple" } } ;
		for ( int i = 0; i < array.length; i++ )
		{
			authTypeComboBox.addItem( array[ i ][ 1 ] );
		}
		
	}
}
