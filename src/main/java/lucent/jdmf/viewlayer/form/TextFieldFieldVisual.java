/*
 * Edits a field's value in a single-line text field and shows the same text in the read-only
 * label. updateView copies key into both, getType copies the typed text back into key, and each
 * document change notifies the field's listeners. Listeners are attached only once the text field
 * exists.
 */
package lucent.jdmf.viewlayer.form;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import unnamed.FieldVisualPanel;

public class TextFieldFieldVisual extends FieldVisualPanel implements DocumentListener {
  public JTextField textField;

  public String getType() {
    key = textField.getText();
    return key;
  }

  /** build up swing things */
  public void buildLabels() {
    super.buildLabels();

    textField = new JTextField();

    valuePanel.add(textField);

    valueComponent = textField;

    updateView();

    applyColors();
    toggleAttached();

    // Attaches listeners registered before buildLabels, since onListenersAdded does nothing while
    // textField is null.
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
    // setText fires document events, so when listeners are attached a programmatic update also
    // notifies them.
    textField.setText(key);
    readOnlyLabel.setText(key);
    toggleLabel();
  }

  /** things for notifier */
  public void onListenersAdded() {
    if (textField != null) {
      textField.getDocument().addDocumentListener(this);
    }
  }

  /** stop listening for changes */
  public void onListenersRemoved() {
    if (textField != null) {
      textField.getDocument().removeDocumentListener(this);
    }
  }

  /** handle document changes */
  public void insertUpdate(DocumentEvent e) {
    notifyListeners();
  }

  public void removeUpdate(DocumentEvent e) {
    notifyListeners();
  }

  public void changedUpdate(DocumentEvent e) {
    notifyListeners();
  }
}
