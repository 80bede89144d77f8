package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JToggleButton;

/**
 * Toolbar toggle button for an action that also has a check box menu item. The menu item clicks
 * the button, and the button keeps the item's check mark in step with its own state.
 */
public class ToggleButtonAction extends JToggleButton {

  public JCheckBoxMenuItem menuItem;

  public ToggleButtonAction(RouterManagerPanel owner, Action action, JCheckBoxMenuItem item) {
    super(action);
    this.menuItem = item;
    setHideActionText(true);
    setToolTipText((String)action.getValue(Action.NAME));
    setSelected(item.isSelected());
    addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        menuItem.setSelected(isSelected());
      }
    });
  }
}
