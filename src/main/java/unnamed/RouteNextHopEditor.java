/*
 * Row editor for routes that lays out the form fields vertically and replaces the "Next Hop" field
 * and the field after it with one titled panel of three radio buttons: IP address, interface
 * choice and Discard. loadRow fills the fields and picks the radio that matches the stored
 * address. The radio listeners keep the two fields consistent with the choice. applyValues
 * validates, encodes an interface choice into the address, sets Route Type and hands the row to
 * the table model. The interface choices are narrowed by filterRows when the panel is built and
 * when the IP or interface radio fires.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import lucent.jdmf.viewlayer.form.LabelFieldVisual;

/**
 * Editor for a route row. The next hop is chosen with radio buttons:
 * an IP address, an interface (stored as the address
 * 127.50.&lt;index / 256&gt;.&lt;index % 256&gt;) or Discard (0.0.0.0).
 */
public class RouteNextHopEditor extends UndoableTablePanel {

  /**
   * Holds the field named "Next Hop", which is the address edited beside the IP Address radio.
   */
  public FormField destinationField;
  /**
   * Holds the field right after "Next Hop"; its options are interface indexes paired with labels.
   */
  public FormField nextHopField;
  public JRadioButton ipAddressRadio;
  public JRadioButton nextHopRadio;
  public JRadioButton discardRadio;
  /**
   * Set once the item listeners are attached, so repeated loadRow calls do not add duplicate
   * listeners.
   */
  private boolean radioListenersAdded;

  public int destinationIndex;
  public int nextHopIndex;

  public FieldVisualPanel nextHopComponent;

  public RouteNextHopEditor(String title, FormField[] fields,
                         Object model, Container cont,
                         SnmpTableModel tableModel) {
    super(title, fields, model, cont, tableModel);
    refreshEditor(this);
  }

  public void buildLayout(FormField fields[]) {
    addSpacer();
    for (int i = 0; ((fields != null) && (i < fields.length)); i++) {
      if (!fields[i].isShown()) {
        continue;
      }
      // Every shown field except "Next Hop" is laid out on its own; its visual is assumed to be a
      // FieldVisualPanel, and a failing cast is printed and the field skipped.
      if (fields[i].getName().compareTo("Next Hop") != 0) {
        try {
          FieldVisualPanel fEditor = (FieldVisualPanel) fields[i].getVisual();
          fEditor.setBackground(container.getBackground());
          fEditor.setParentContainer(container);
          fEditor.setAlignmentX(Component.CENTER_ALIGNMENT);
          sizeField(fEditor);
          container.add(fEditor);
          addSpacer();
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
      else {
        // the next hop and the following field share one radio panel
        try {
          destinationField = fields[i];
          destinationIndex = i;
          nextHopField = fields[i + 1];
          nextHopIndex = i + 1;
          container.add(createPanel());

          addSpacer();
          // Skips the field after "Next Hop", which now sits inside the radio panel.
          i++;
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));
    createButtons();
    addButtons();
    addSpacer();
    refreshFields();
  }

  private JPanel createPanel() {
    filterRows();
    Color color = container.getBackground();
    JPanel p1 = new JPanel();
    p1.setBackground(color);
    // With three rows fixed, GridLayout derives the columns from the five components, (5 + 3 - 1)
    // / 3 = 2, so each radio sits left of its editor and Discard is alone in the last row.
    p1.setLayout(new GridLayout(3, 1));
    p1.setBorder(BorderFactory.createTitledBorder(destinationField.getLabel()));
    ipAddressRadio = new JRadioButton("IP Address");
    ipAddressRadio.setBackground(color);
    nextHopRadio = new JRadioButton(nextHopField.getLabel());
    nextHopRadio.setBackground(color);
    discardRadio = new JRadioButton("Discard");
    discardRadio.setBackground(color);
    FieldVisualPanel editor = (FieldVisualPanel) destinationField.getVisual();
    nextHopComponent = (FieldVisualPanel) nextHopField.getVisual();
    editor.setBackground(color);
    nextHopComponent.setBackground(color);
    // The field labels are removed because the border title and the radio texts already name the
    // fields.
    removeLabels(nextHopComponent);
    removeLabels(editor);
    p1.add(ipAddressRadio);
    p1.add(editor);
    p1.add(nextHopRadio);
    p1.add(nextHopComponent);
    p1.add(discardRadio);
    ButtonGroup b = new ButtonGroup();
    b.add(ipAddressRadio);
    b.add(nextHopRadio);
    b.add(discardRadio);
    return p1;
  }

  private static void removeLabels(FieldVisualPanel pane) {
    Component[] c = pane.getComponents();
    for (int i = 0; i < c.length; i++) {
      if (c[i] instanceof JLabel) {
        pane.remove(c[i]);
      }
    }

  }

  /**
   * Keeps the first choice of the next hop combo and the choices that are
   * vlans, bridge ranges or tunnels.
   */
  private void filterRows() {
    String[][] a = (String[][]) nextHopField.getOptions();
    // j starts at 1 because row 0 is reserved for the first option, which is kept whatever its
    // index.
    int j = 1;
    int i;
    // The first pass counts the matching options to size the new array; each option's first column
    // must parse as an integer, and at least one option must exist.
    for (i = 0; i < a.length; i++) {
      Integer in = new Integer(a[i][0]);
      if (VlanManager.isVlan(in.intValue()) ||
          VlanManager.isBridgeRange(in) ||
          VlanManager.isTunnel(in.intValue())) {
        j++;
      }
    }
    String[][] b = new String[j][2];
    b[0][0] = a[0][0];
    b[0][1] = a[0][1];
    j = 1;
    // The second pass copies the matches in order; for example, options 0, 5 and 300, with only
    // 300 a vlan, become 0 and 300.
    for (i = 0; i < a.length; i++) {
      Integer in = new Integer(a[i][0]);
      if (VlanManager.isVlan(in.intValue()) ||
          VlanManager.isBridgeRange(in) ||
          VlanManager.isTunnel(in.intValue())) {
        b[j][0] = a[i][0];
        b[j][1] = a[i][1];
        j++;
      }
    }
    nextHopField.setOptions(b);
    nextHopField.setVisibleOptions(b);
  }

  private void addRadioListeners() {
    // None of the handlers checks the state change, so each one also runs when its button is
    // deselected.
    ipAddressRadio.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        refreshEditor(RouteNextHopEditor.this);
        destinationField.setEditable(true);
        nextHopComponent.getField().setEditable(false);
        if (destinationField.getValue() != null){
          if ((destinationField.getValue().toString().startsWith("127.50") ) ||
            (destinationField.getValue().toString().compareTo("0.0.0.0") == 0)){
          destinationField.setValue(new LocalhostAddress(""));
          nextHopComponent.getField().setValue(nextHopComponent.getField().getDefaultValue());
          }
        }
        refreshField(destinationField);
        refreshField(nextHopComponent.getField());
      }
    });
    nextHopRadio.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        refreshEditor(RouteNextHopEditor.this);
        destinationField.setEditable(false);
        nextHopComponent.getField().setEditable(true);
        // The address is blanked; applyValues later rebuilds it from the selected interface index.
        destinationField.setValue(new LocalhostAddress(""));
        refreshField(nextHopComponent.getField());
        refreshField(destinationField);
      }
    });
    discardRadio.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        destinationField.setEditable(false);
        nextHopComponent.getField().setEditable(false);
        destinationField.setValue(new LocalhostAddress("0.0.0.0"));
        nextHopComponent.getField().setValue(nextHopField.getDefaultValue());
        refreshField(nextHopComponent.getField());
        refreshField(destinationField);
      }
    });
  }

  private void disableRadios() {
    ipAddressRadio.setEnabled(false);
    nextHopRadio.setEnabled(false);
    discardRadio.setEnabled(false);
  }

  /**
   * Loads the row values into the fields and selects the radio button that
   * matches the next hop address.
   * @param rowValues Vector
   */
  public void loadRow(Vector rowValues, int row) {
    this.row = row;
    tableModel.getColumns();
    tableModel.getRowState(row);
    detachListeners();
    // The model's read-only flag is cleared while the values load and is restored to its earlier
    // value at the end.
    boolean readOnly = tableModel.isReadOnly();
    if (readOnly) {
      tableModel.setReadOnly(false);
    }
    for (int i = 0; i < fields.length; i++) {
      // fields[i] maps to table column i + 1, which is why editability is checked for column i +
      // 1.
      fields[i].setValue(rowValues.elementAt(i));
      fields[i].setEditable(tableModel.isCellEditable(row, i + 1));
    }
    if ((destinationField.isEditable()) || (nextHopField.isEditable())) {
      if (!radioListenersAdded) {
        addRadioListeners();
        radioListenersAdded = true;
      }
      ipAddressRadio.setEnabled(true);
      nextHopRadio.setEnabled(true);
      discardRadio.setEnabled(true);
      destinationField.setEnabled(true);
      if ((destinationField.getValue() != null) &&
          ((destinationField.getValue().toString().compareTo("0.0.0.0") == 0) ||
           (destinationField.getValue().toString().startsWith("127.50")))) {
         if (destinationField.getValue().toString().compareTo("0.0.0.0") != 0){
           nextHopRadio.setSelected(true);
           destinationField.setEditable(false);
         }
         else{
           discardRadio.setSelected(true);
           destinationField.setEditable(false);
           nextHopField.setEditable(false);
         }
      }
      else {
        ipAddressRadio.setSelected(true);
        nextHopField.setEditable(false);
      }
    }

    else {
      if (destinationField.getValue().toString().equals("0.0.0.0")) {
        discardRadio.setSelected(true);
        destinationField.setEnabled(false);
      }
      disableRadios();
    }
    refreshFields();
    tableModel.setReadOnly(readOnly);
  }

  public void refreshField(FormField f) {
      f.refresh();
  }
  /**
   * Extract current field values and apply them to the recorded SNMPTableModel
   * row.
   * Applying is subject to successful values verification. <p>
   * Using :
   * <OL>
   *   <LI> field.isShown()
   *   <LI> column.isChecked()
   *   <LI> field.validateValue()
   * </OL>
   *
   * if all conditions are met and tableModel.isRowValid() accepts the
   * resulting Vector, tableModel.validateRow() is fired for it.
   * Last, resetValues() is called.
   */
  public void applyValues() {
    Vector rowValues = new Vector();
    Object[] elements = fields;
    // This pass only validates: label-only visuals and hidden columns that are not checked are
    // skipped, and the first invalid field ends the call without saving.
    for (int i = 0; i < elements.length; i++) {
      // When there is a read only editor, it is assumed that it
      // is declared as non reuqired.
      if (((FormField) elements[i]).getVisual() instanceof LabelFieldVisual) {
        continue;
      }

      if ((!((FormField) elements[i]).isShown()) &&
          (!tableModel.getColumns()[i + 1].isChecked())) {
        continue;
      }
      if (! ( (FormField) elements[i]).validateValue()) {
        return; // Field does not have a valid value. Exiting
      }
    }

    // Fill an empty next hop from the selected index and set the Route Type
    boolean nextHopZero = false;
    for (int i = 0; i < fields.length; i++) {
      if (fields[i].getName().compareTo("Next Hop") == 0) {
        // An empty address means the interface radio was used: index 300 in the next field gives
        // 300 / 256 = 1 and 300 % 256 = 44, so the address becomes 127.50.1.44.
        if (fields[i].getValue().toString().compareTo("") == 0) {
          Integer nh = new Integer(fields[i + 1].getValue().toString());
          int x = nh.intValue() / 256;
          int y = nh.intValue() % 256;
          fields[i].setValue(new IpAddress("127.50." + x + "." + y));
        }
        if (fields[i].getValue().toString().compareTo("0.0.0.0") == 0) {
          nextHopZero = true;
        }
      }

      // Route Type becomes 2 for a discard route and 1 otherwise; this relies on "Next Hop" coming
      // before "Route Type" in the field order, because the flag is set earlier in the loop.
      if (fields[i].getName().compareTo("Route Type") == 0) {
        if (nextHopZero) {
          ( (FormField) fields[i]).setValue(new Integer(2));
        }
        else {
          ( (FormField) fields[i]).setValue(new Integer(1));
        }
      }
      rowValues.addElement(fields[i].getValue());
    }

    // When the model rejects the row, the filled-in values stay in the fields and the Set button
    // is left as it was.
    if (!tableModel.isRowValid(rowValues)) {
      return;
    }
    tableModel.validateRow(rowValues, row);
    getSetButton().setEnabled(false);
    resetValues();
  }
  /**
   * Re-filters the editor's interface choices; it is called by the constructor and by the IP
   * Address and interface radio handlers.
   */
  public static void refreshEditor(RouteNextHopEditor editor) {
    editor.filterRows();
  }
}
