/*
 * Table column whose width is measured from a short sample text in the default JTable font, not
 * from the column's data.
 */
package unnamed;

import java.awt.FontMetrics;

import javax.swing.ImageIcon;
import javax.swing.JTable;

public class RtpLabelColumn extends FieldCellEditor 
{
    public RtpLabelColumn(
	FormField field, boolean isEditable, boolean isReadOnly, ImageIcon icon,
	Oid descriptor, Class result, boolean isBold, boolean isUnderlined)
    {
	super(field, isEditable, isReadOnly, icon, descriptor, result, isBold,
	      isUnderlined);
    }

    /** column width taken from the width of a header-like text */
    public int getWidth(boolean headersAreVisible)
    {

        JTable atable = new JTable();       
        FontMetrics metrics = atable.getFontMetrics(atable.getFont());        
        String stringWidth = "";
        
        // For example, the label Max RTP Connections or Max TCP connections measures "Max RTP  ",
        // and any other label measures "Actual RTP  ". Twelve pixels of padding are added,
        // whatever headersAreVisible is.
        if (!(this.getField().getLabel().equals( "Max RTP Connections" )) && !(this.getField().getLabel().equals( "Max TCP connections" )) )            
            stringWidth = "Actual RTP  ";
        else
            stringWidth = "Max RTP  ";
    	
	return metrics.stringWidth(stringWidth.toString()) + 12;

    }   
    
 }
