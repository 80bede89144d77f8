/*
 * Pairs a VLAN id with a name and orders entries by id alone, so two entries with the same id
 * compare as equal whatever their names. toString shows only the id, as in VLAN 10: .
 */
package unnamed;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Vector;

/** 
	Pairs a VLAN id with a name; items are ordered by id.
 */
 
public class VlanId implements Comparable, Serializable { 
   
    public int vlanId;    
    private String name;
    private transient Vector cache = new Vector();  

	public VlanId(int vlanId, String name) {
		this.vlanId  = vlanId;
		this.name = name;  
	}
    
	public String getName() {
		return name;  
	}

	public int getVlanId() {
		return this.vlanId;  
	}   
	     
	public String toString() {
		StringBuffer sb = new StringBuffer("VLAN ");
		sb.append(vlanId).append(": ");
		return new String(sb);
	}
    
    // recreates the transient cache after deserialization
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		cache = new Vector();
	}

	public int compareTo (Object vlanId2) 
	{  
		// Any argument other than a VlanId throws ClassCastException; id 10 compared with 20 gives
		// -1.
		VlanId  vlan2 = (VlanId) vlanId2;   
		    
        if (vlanId > vlan2.getVlanId()) 
        {  
            return 1;   
        }      
        else if (vlanId == vlan2.getVlanId()) 
        {   
            return 0;  
        }		  
		else 
		{  
            return -1;  
        } 
	}  

}
