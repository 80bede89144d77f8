package unnamed;

import java.util.Vector;

import lucent.util.ViewUtils;

/**
 * Class <code>ParameterRowValidator</code> validates the Rows Selected
 * on a per Parameter basis.
 * This extends <code>SnmpTableModel</code>.
 */
public class ParameterRowValidator extends SnmpTableModel {

    public ParameterRowValidator(IpAddress ip, RowActions rowActions){
      super(ip, rowActions);
    }
    
    /** Checks that the row has at least three values, that the first two
     * are not null and that the third is neither blank nor "0".
     *
     * @param v is the array list of the Parameters and their values.
     *
     * @return boolean is true if the values are not blank or false if the values are blank.
     */
    public boolean isRowValid(Vector v)
    {
        // The size check runs first, so rows shorter than three are rejected before elementAt is
        // reached.
        if(v.size() < 3 || v.elementAt(0) == null || v.elementAt(1) == null 
                        || v.elementAt(2) == null
                        || v.elementAt(2).toString().equals("") 
                        || v.elementAt(2).toString().equals("0"))
        {
            // The user is told as well as the caller getting false.
            ViewUtils.reportError("Some Parameters are missing");
            return(false);
        }
        return(true);
    }                                                  
                                   
}
