/*
 * Gives a Swing button a fixed size, a tooltip and a border that follows the mouse, then lays out
 * its text and icon by mode. styleButtonWithMode attaches a mouse listener to each button. The
 * listener's hover and pressed flags, together with the button's selected state, choose one of
 * three borders. Then one of the apply*Style methods replaces the size and text. A final
 * updateBorder call sets the starting border. Any mode other than 1, 2 or 3 keeps the 35x30 size
 * and the existing text.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.SoftBevelBorder;

public class ButtonStyler {
    public static void styleButton(AbstractButton b, String tip){
        // Mode 1 is the icon style: it clears the text and keeps the 35x30 size.
        styleButtonWithMode(b, tip, 1); // default to icon mode
    }
    public static void styleButtonWithMode(AbstractButton button, String desc, final int mode){
       
        button.setFocusPainted(false);
	Dimension size = new Dimension(35, 30);
	button.setPreferredSize(size);
	button.setMaximumSize(size);
	button.setMinimumSize(size);
	
	// Hover feedback comes only from the border swaps the listener below makes.
	button.setRolloverEnabled(false);
        
        button.setToolTipText(desc);
        
        // Swap the button's border as the mouse hovers over and presses it
	final var adapter = new MouseAdapter(){
            // Each styled button gets its own adapter, so these flags are never shared between
            // buttons.
            public boolean hovered;
            public boolean pressed;
            public Border emptyBorder = BorderFactory.createEmptyBorder();
            public Border hoverBorder = new SoftBevelBorder(BevelBorder.RAISED, Color.lightGray, Color.gray);
            public Border pressedBorder = BorderFactory.createLoweredBevelBorder();
            public AbstractButton target = null;
            {
                this.target = button;
                pressed = false;
                hovered = false;
                this.target.setBorder(emptyBorder);
            }
            @Override
            public void mousePressed(MouseEvent e){
                if (target.isEnabled() == false) {
                    return;
                }
                pressed = true;
                updateBorder();
            }
            @Override
            public void mouseReleased(MouseEvent e){
                // Release does not check enabled, because updateBorder clears both flags and the
                // border on a disabled button.
                pressed = false;
                updateBorder();
            }
            @Override
            public void mouseEntered(MouseEvent e){
                if (target.isEnabled() == false) {
                    return;
                }
                hovered = true;
                updateBorder();
            }
            @Override
            public void mouseExited(MouseEvent e){
                if (target.isEnabled() == false) {
                    return;
                }
                hovered = false;
                updateBorder();
            }
            // A selected button always shows the lowered border. Otherwise the lowered border
            // needs both pressed and hovered. Pressing and then dragging off the button gives
            // pressed=true, hovered=false, so the empty border shows, not the hover one.
            public void updateBorder(){
                if (target.isEnabled() == false) {
                    target.setBorder(emptyBorder);
                    pressed = false;
                    hovered = false;
                    return;
                }

                if (target.isSelected() || ((pressed == true) && (hovered == true))){
                    target.setBorder(pressedBorder);
                } else if (hovered == true) {
                    target.setBorder(hoverBorder);
                } else {
                    target.setBorder(emptyBorder);
                }
            }
        };
        button.addMouseListener(adapter);

	// stylize the button now
	if (mode == 1) {
            applyIconStyle(button);
        } else if (mode == 2) {
            applyTextStyle(button);
        } else if (mode == 3){
            applyLargeStyle(button);
        }

	// Sets the starting border after styling: a button that is already selected shows as pressed,
	// and a disabled one shows no border.
	adapter.updateBorder();
    }
    /**
     * The label is copied from the tooltip, so setToolTipText must come first, as it does in
     * styleButtonWithMode.
     */
    public static void applyTextStyle(AbstractButton b){
        b.setIcon(null);
        b.setText(b.getToolTipText());
        Dimension size = new Dimension(78, 20);
	b.setPreferredSize(size);
	b.setMaximumSize(size);
	b.setMinimumSize(size);
    }
    public static void applyIconStyle(AbstractButton b){
        b.setText("");
	Dimension size = new Dimension(35, 30);
	b.setPreferredSize(size);
	b.setMaximumSize(size);
	b.setMinimumSize(size);
   }
    /**
     * Ends with the tooltip as the label, sized 78x45 for a taller two-part button.
     */
    public static void applyLargeStyle(AbstractButton ab){
        ab.setText(ab.getName());
        ab.setText(ab.getToolTipText());
        Dimension size = new Dimension(78, 45);
        ab.setPreferredSize(size);
	ab.setMaximumSize(size);
	ab.setMinimumSize(size);
   }
}
