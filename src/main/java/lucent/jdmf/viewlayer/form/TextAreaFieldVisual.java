/*
 * Edits a field's value as free text in a scrolling multi-line area. updateView copies key into
 * the area, getType copies the text back into key, and document events from the area reach the
 * field's listeners. toggleLabel makes the area editable only while showingLabel is true.
 */
package lucent.jdmf.viewlayer.form;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import unnamed.FieldVisualPanel;

public class TextAreaFieldVisual extends FieldVisualPanel implements DocumentListener {
  public JTextArea textArea;

  public JScrollPane scrollPane;

  public String getType() {
    // The area's text is stored in key so later view updates keep what was typed.
    key = textArea.getText();

    return key;
  }

  /** build up swing things */
  public void buildLabels() {
    super.buildLabels();

    textArea = new JTextArea();
    scrollPane = new JScrollPane(textArea);

    scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    valuePanel.add(scrollPane);

    valueComponent = textArea;

    updateView();

    applyColors();
    toggleAttached();

    // Listeners registered before the area existed are attached now, since onListenersAdded skips
    // a null area.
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

    // Moves the caret to the start so the beginning of newly set text is in view.
    textArea.setCaretPosition(0);
  }

  public void updateView() {
    // setText replaces the document contents, so with listeners attached this update also fires
    // document events and notifies them.
    textArea.setText(key);

    toggleLabel();
  }

  public void toggleLabel() {
    textArea.setEditable(showingLabel);
  }

  /** things for notifier */
  public void onListenersAdded() {
    if (textArea != null) {
      textArea.getDocument().addDocumentListener(this);
    }
  }

  /** stop listening for changes */
  public void onListenersRemoved() {
    if (textArea != null) {
      textArea.getDocument().removeDocumentListener(this);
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
