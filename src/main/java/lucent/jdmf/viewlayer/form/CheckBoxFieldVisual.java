/*
 * Shows a form field as a single checkbox that maps its checked state to one of two configured
 * strings. onValuesSet unpacks the label and both strings from the field's value, buildLabels
 * creates the checkbox, and updateView pushes label, key and enabled state into it. getType reads
 * the box back into key, and clicks reach the field's listeners through actionPerformed.
 */
package lucent.jdmf.viewlayer.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

import unnamed.FieldVisualPanel;

public class CheckBoxFieldVisual extends FieldVisualPanel implements ActionListener {
  public String label;

  public String checkedValue;

  public String uncheckedValue;

  public JCheckBox checkBox;

  /**
   * Writes the result into the shared key as well as returning it, so later updateView calls see
   * the current selection.
   */
  public String getType() {
    if (checkBox.isSelected()) {
      key = checkedValue;
    } else {
      key = uncheckedValue;
    }

    return key;
  }

  /** called when values are set */
  public void onValuesSet() {
    // Expects value as Object[][] with label, checked string and unchecked string in column 0 of
    // rows 0, 1 and 2. Any failure resets only the label to "", so a two-row array keeps the
    // checked string it already read.
    try {
      Object array[][] = (Object[][]) value;
      label = (String) array[0][0];
      checkedValue = (String) array[1][0];
      uncheckedValue = (String) array[2][0];
    } catch (Exception t) {
      label = "";
    }
  }

  /** build up swing things */
  public void buildLabels() {
    checkBox = new JCheckBox();

    updateView();

    add(checkBox);
    add(new JLabel());

    valueComponent = checkBox;

    applyColors();
    toggleAttached();

    if (!listeners.isEmpty()) {
      onListenersAdded();
    }
  }

  /** sync things */
  public void afterValuesSet() {
    updateView();
    applyColors();
    toggleAttached();
  }

  public void updateView() {
    checkBox.setText(label);

    // A null key leaves the box as it is; any key other than checkedValue unchecks it.
    if (key != null) {
      if (key.equals(checkedValue)) {
        checkBox.setSelected(true);
      } else {
        checkBox.setSelected(false);
      }
    }

    checkBox.setEnabled(showingLabel);
  }

  /** things for notifier */
  public void onListenersAdded() {
    // The null check matters because listeners can be attached before buildLabels creates the box;
    // buildLabels re-runs this for listeners already present.
    if (checkBox != null) {
      checkBox.addActionListener(this);
    }
  }

  /** stop listening for changes */
  public void onListenersRemoved() {
    if (checkBox != null) {
      checkBox.removeActionListener(this);
    }
  }

  /** handle actions */
  public void actionPerformed(ActionEvent e) {
    notifyListeners();
  }
}
