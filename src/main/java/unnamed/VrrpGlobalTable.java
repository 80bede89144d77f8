/*
 * Defines a one-field device form for the global VRRP status. createParameters maps the status key
 * to its SNMP object with read-write access, and createFields builds a check-box field that
 * carries a FieldKey made from the same VRRP_STATUS constant.
 */
package unnamed;

import lucent.jdmf.viewlayer.form.FieldInt;

public class VrrpGlobalTable extends DeviceForm
{
    public RowAction[] columns;
    
    public VrrpGlobalTable( String a1 )
    {
        super( a1 );
    }
    
    /**
     * The array is also kept in the public columns field, which holds the result of the most
     * recent call.
     */
    public RowAction[] createParameters( )
    {
        columns = new RowAction[]
                  {
                  new MappedField( FieldKey.VRRP_STATUS, ".1.3.6.1.4.1.81.31.1.14.1", AccessLevel.READ_WRITE, null, false  )
                  };
        return columns;
    }
    
    public FormField[] createFields()
    {
        // The option table begins with a one-element caption row, followed by the code/label pairs
        // 1 Enable and 2 Disable.
        return new FormField[]
                {
                new FieldInt( "VRRP Status" , "VRRP Status" , true , true , 
                (checkBoxFieldVisualClass == null)? (checkBoxFieldVisualClass = loadClass("lucent.jdmf.viewlayer.form.CheckBoxFieldVisual")) : checkBoxFieldVisualClass ,
                new String[][] { {"VRRP Status"},{"1","Enable"},{"2","Disable"} }, null , new FieldKey(FieldKey.VRRP_STATUS, null) , null)
               
                };
    }
    
    public String toString()
    {
        return "VRRP Global Parameters";
    }
    
    public static Class checkBoxFieldVisualClass;
    /**
     * A missing class becomes an unchecked NoClassDefFoundError, so the lookup inside the field
     * expression needs no try block.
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
