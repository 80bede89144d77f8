/*
 * Shows a form field as a combo box whose options are rows of code and display text. onValuesSet
 * takes the rows from value, buildLabels adds the box to the value panel, and updateView rebuilds
 * the items and selects the row whose code equals key. getType maps the selected index back to
 * that row's code, and selection events reach the field's listeners through actionPerformed.
 */
package lucent.jdmf.viewlayer.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

import unnamed.FieldVisualPanel;

public class ComboBoxFieldVisual extends FieldVisualPanel implements ActionListener {
  public String[][] options;

  public JComboBox comboBox;

  public String getType() {
    int index = comboBox.getSelectedIndex();

    try {
      // A selected index of -1 or null options throws here, and the catch turns either case into a
      // null key.
      key = options[index][0];
    } catch (Exception x) {
      key = null;
    }

    return key;
  }

  /** called when values are set */
  public void onValuesSet() {
    try {
      options = (String[][]) value;
    } catch (Exception t) {
      options = null;
    }
  }

  /** build up swing things */
  public void buildLabels() {
    super.buildLabels();

    comboBox = new JComboBox();

    valuePanel.add(comboBox);

    valueComponent = comboBox;

    updateView();

    applyColors();
    toggleAttached();

    if (!listeners.isEmpty()) {
      onListenersAdded();
    }
  }

  /** sync things */
  public void afterValuesSet() {
    super.afterValuesSet();

    updateView();
    applyColors();
    toggleAttached();
  }

  public void updateView() {
    if (options == null) return;

    // Stays 0 when key is null or matches no code, so the first option is selected by default.
    int index = 0;

    // disable any popup for now
    boolean visible = comboBox.isPopupVisible();

    if (visible) {
      comboBox.hidePopup();
    }

    if (comboBox.getItemCount() != 0) {
      comboBox.removeAllItems();
    }

    for (int i = 0; i < options.length; i++) {
      comboBox.addItem(options[i][1]);
    }

    if (key != null) {
      for (int i = 0; i < options.length; i++) {
        if (options[i][0].equals(key)) {
          index = i;
          break;
        }
      }
    }

    if (visible) {
      comboBox.showPopup();
    }

    // An empty options array selects nothing, since index 0 would be out of range.
    comboBox.setSelectedIndex(options.length == 0 ? -1 : index);

    String s = null;

    // With options {{"a","Alpha"},{"b","Beta"}} and key "b", index is 1 and the read-only label
    // shows "Beta"; empty options land in the catch and show "".
    try {
      s = options[index][1];
    } catch (Exception x) {
      s = "";
    }

    readOnlyLabel.setText(s);

    toggleLabel();
  }

  /** things for notifier */
  public void onListenersAdded() {
    // Only attaches once the box exists; buildLabels attaches listeners that were registered
    // before it ran.
    if (comboBox != null) {
      comboBox.addActionListener(this);
    }
  }

  /** stop listening for changes */
  public void onListenersRemoved() {
    if (comboBox != null) {
      comboBox.removeActionListener(this);
    }
  }

  /** handle actions */
  public void actionPerformed(ActionEvent e) {
    notifyListeners();
  }
}
