/*
 * Displays a field's value as read-only text. When value supplies rows of code and display text,
 * updateView shows the display text of the row whose code equals key; otherwise it shows key
 * itself. valueComponent is left null, and toggleLabel is overridden to do nothing.
 */
package lucent.jdmf.viewlayer.form;

import javax.swing.JComponent;
import javax.swing.JLabel;

import unnamed.FieldVisualPanel;

public class LabelFieldVisual extends FieldVisualPanel {
  public String options[][] = null;

  public JLabel label;

  public String getType() {
    return key;
  }

  /** called when values are set */
  public void onValuesSet() {
    // A null value keeps the rows set earlier instead of clearing them.
    if (value == null) return;
    try {
      options = (String[][]) value;
    } catch (Exception t) {
      options = null;
    }
  }

  /** build up swing things */
  public void buildLabels() {
    super.buildLabels();

    label = new JLabel();

    valuePanel.add(label);

    valueComponent = null;

    updateView();

    applyColors();
    toggleAttached();
  }

  public JComponent getComponent() {
    return label;
  }

  /** sync things */
  public void afterValuesSet() {
    super.afterValuesSet();

    updateView();
    applyColors();
    toggleAttached();
  }

  public void updateView() {
    int index = -1;
    if (options != null) {
      for (int i = 0; i < options.length; i++) {
        // Comparing from the option side means a null key matches no row and falls through to
        // showing key.
        if (options[i][0].equals(key)) {
          index = i;
          break;
        }
      }
      if (index != -1) {
        label.setText(options[index][1]);
      } else {
        label.setText(key);
      }
    } else {
      label.setText(key);
    }
  }

  public void toggleLabel() {
    // never do this for a label
  }
}
