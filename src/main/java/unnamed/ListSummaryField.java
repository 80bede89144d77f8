/*
 * Shows a Vector-valued cell as a one-line summary instead of the whole list.
 */
package unnamed;

import java.util.Vector;

import javax.swing.ImageIcon;

public class ListSummaryField extends FieldCellEditor {
	
	private final VrrpInterfacePage owner;
	public ListSummaryField( final VrrpInterfacePage owner, final FormField section, final boolean hidden, final boolean readOnly, final ImageIcon icon, final Oid descriptorOid, final Class javaClass, final boolean internal , boolean bv ) {
		super( (FormField)section, hidden, readOnly, icon, descriptorOid, javaClass, internal , bv);
		this.owner = owner;		
	}
		
	/**
	 * A null list yields the text "null" and an empty one yields "". A single element yields its
	 * toString, and two or more yield "Click for details". A non-Vector value fails the cast.
	 */
	public Object toDisplayValue( Object value ) {
		Vector list = (Vector) value;
		if( list == null )
			return "null";
		if( list.size() == 0 )
			return "";
		if( list.size() > 1 )
			return "Click for details";
		return list.elementAt(0).toString();
	}
	
}
