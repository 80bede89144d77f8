/*
 * Makes the combo box editable, so a field can hold a value typed by the user as well as a listed
 * option. Each printable key press notifies the field's listeners. updateView selects the matching
 * option or, when no code matches, puts key into the editor as free text, and getType returns the
 * option code for a listed selection and the editor text otherwise.
 */
package lucent.jdmf.viewlayer.form;

import java.awt.event.KeyEvent;

import java.awt.event.KeyAdapter;

public class Gre_ComboBoxFieldVisual extends ComboBoxFieldVisual {
  public void buildLabels() {
    super.buildLabels();

    comboBox.setEditable(true);
    comboBox.getEditor().getEditorComponent().addKeyListener(
		new KeyAdapter() {
          public void keyPressed(KeyEvent e) {
            if (e.getKeyChar() != KeyEvent.CHAR_UNDEFINED) {
              notifyListeners();
            }
          }
        });

    // Repeated after the editor is set up, although the superclass build already ran these steps
    // once.
    updateView();

    applyColors();
    toggleAttached();
  }

  public void updateView() {
    if (options == null) return;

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

    // Kept outside the loop so the check after it can tell whether a match was found.
    int i = 0;

    if (key != null) {
      for (i = 0; i < options.length; i++) {
        if (options[i][0].equals(key)) {
          index = i;
          comboBox.setSelectedIndex(i);
          break;
        }
      }
    }

    if (visible) {
      comboBox.showPopup();
    }

    // The loop reaching the end means no code matched, so key is shown as free text; with a null
    // key this only happens when options is empty.
    if (i == options.length) {
      comboBox.setSelectedItem(key);
    }

    String s = null;

    try {
      s = options[index][1];
    } catch (Exception x) {
      s = "";
    }

    readOnlyLabel.setText(s);

    toggleLabel();
  }

  public String getType() {
    Object item = comboBox.getSelectedItem();
    int selected = comboBox.getSelectedIndex();

    // For an index outside the options, such as -1 after typing, the editor's text becomes the
    // key.
    if (options != null && selected >= 0 && selected < options.length) {
      key = options[selected][0];
    } else {
      key = (item == null) ? null : item.toString();
    }

    return key;
  }
}
