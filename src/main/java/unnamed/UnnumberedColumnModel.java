package unnamed;

public class UnnumberedColumnModel extends SnmpTableModel 
{
  // Colum Numbers
	
  public final int portColumn = 2;  
  public final int vlanColumn = 3;  
  public final int typeColumn = 4; 	
    
  // Constructor

  public UnnumberedColumnModel(IpAddress ipaddress, 
                               RowActions rowactions)
  {
  	super(ipaddress, rowactions);
  }

  /**
   * Port and vlan cells are exclusive by type: an "Unnumbered" row shows N/A for port, any other
   * type shows N/A for vlan.
   */
  public Object getValueAt(int r, int c) {
  // display n/a in the vlan id column for numbered interfaces
  // and in the port column for unnumbered ones
    
    if( (c == vlanColumn) && (!"Unnumbered".equals(super.getValueAt(r, typeColumn))))
	return "N/A";
    if( (c == portColumn) && ("Unnumbered".equals(super.getValueAt(r, typeColumn))))
	return "N/A";
    else
  	return super.getValueAt(r,c);
  		
  }
	
}
