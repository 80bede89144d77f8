package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

import lucent.util.ViewUtils;

/**
 * An IconAction is just an abstract class which conllects the best
 *  Icon image (large or small) and wraps it in an Action.  We
 *  also try and clean up some of the repetitive grunt work.
 */
public abstract class IconAction extends AbstractAction {
  
  public ImageIcon largeIcon = null;
  public ImageIcon smallIcon = null;

  
  public String actionName = null;

  

  /**
   *  Constructor for the IconAction object
   *
   * @param  name  Action string
   */
  public  IconAction(String name, String iconAutoImageName) {
    super(name);
    String largeIconImageName;
    

    int end = iconAutoImageName.indexOf('.');
        
    largeIconImageName = iconAutoImageName.substring(0, end) + ".gif";


   
    actionName = name;

    smallIcon = new ImageIcon(ViewUtils.getImage(iconAutoImageName));
    largeIcon = new ImageIcon(ViewUtils.getImage(largeIconImageName));
    
    // Set our small icon as the default
    super.putValue(SMALL_ICON, smallIcon);
  }
  
  
  
  /**
   * Final, so subclasses put their work in perform. ActionGroup.refresh runs only if perform
   * returns normally.
   */
  public final void actionPerformed(ActionEvent actionEvent) {
	 
    // Try and call the deferred perform method which
    //  will change the state of data, or data selection.
	 perform(actionEvent);

	 // Now try and refresh all the buttons/actions
    ActionGroup.refresh();
    
  }



  public ImageIcon getSmallIcon() { 
  return smallIcon; }

  public ImageIcon getLargeIcon() { 
  return largeIcon; }
  
  public String getActionName() { 
  return actionName; }
 


  /**
   *  this routine is where the actual code goes
   */
  public abstract void perform(ActionEvent actionEvent);

  
}
