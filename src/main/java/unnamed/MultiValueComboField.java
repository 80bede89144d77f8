/*
 * Shows newline-separated entries from the inherited key in a combo box whose first item is a
 * summary chosen by entry count. onValuesSet reads the three summary texts from value, and both
 * buildLabels and afterValuesSet rebuild the items through refreshOptions, which calls
 * parseOptions.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JComboBox;

public class MultiValueComboField extends FieldVisualPanel implements ActionListener {
    
    public JComboBox comboBox;
    public String emptyValue = "";
    public String singleValue = "";
    public String multipleFormat = "";
    
    public MultiValueComboField() {
    }
    
    
    public String getType() {
	return super.key;
    }
    
    
    public void buildLabels() {
	super.buildLabels();
	remove(titleLabel);
	
	// the first entry is the summary line and always stays selected
	comboBox = new JComboBox() {
	    public void selectedItemChanged() {
		super.selectedItemChanged();
		// Index -1 is left alone so that an empty or cleared box is not forced onto an item it
		// lacks.
		if (getSelectedIndex() != -1 && getSelectedIndex() != 0) {
		    setSelectedIndex(0);
		}
	    }
	};
	
	valuePanel.add(comboBox);
	valueComponent = comboBox;
	
	refreshOptions();
	applyColors();
	toggleAttached();
	
	if (!listeners.isEmpty()) {
	    onListenersAdded();
	}
    }
    
    
    public void afterValuesSet() {
	super.afterValuesSet();
	refreshOptions();
	applyColors();
	toggleAttached();
    }
    
    
    public void onValuesSet() {
	try {
	    // Expects a String array of at least three texts, for no entries, one entry and several; a
	    // wrong type, a short array or null resets all three to empty.
	    String[] status = (String[])value;
	    emptyValue = status[0];
	    singleValue = status[1];
	    multipleFormat = status[2];
	} catch (Exception e) {
	    emptyValue = "";
	    singleValue = "";
	    multipleFormat = "";
	}
    }
    
    
    public void refreshOptions() {
	boolean popupVisible = comboBox.isPopupVisible();
	
	// The popup is hidden while the items are swapped and is shown again afterwards if it was
	// open.
	if (popupVisible)
	    comboBox.hidePopup();
	
	if (comboBox.getItemCount() != 0)
	    comboBox.removeAllItems();
	
	Vector options = parseOptions(super.key);
	for (int i=0; i<options.size(); i++)
	    comboBox.addItem(options.elementAt(i));
	
	if (popupVisible)
	    comboBox.showPopup();
	
	readOnlyLabel.setText(null);
	
	toggleLabel();
    }
    
    
    public Vector parseOptions(String value) {
	Vector options = new Vector();
	// StringTokenizer drops empty lines, so "a" and "b" separated by two newlines count as two
	// entries, and an empty key counts as none.
	StringTokenizer tokenizer = new StringTokenizer(value, "\n");
	while (tokenizer.hasMoreTokens()) {
	    options.addElement(tokenizer.nextToken());
	}
	Object item = null;
	switch (options.size()) {
	case 0:
	  item = emptyValue;
	    break;
	case 1:
	item = singleValue;
	    break;
	default:
	    // With three entries and multipleFormat "%d items", the summary is "3 items".
	    item = replaceAll(multipleFormat, "%d", String.valueOf(options.size()));
	    break;
	}
	options.add(0, item);
	return options;
    }
    
    public String replaceAll(String text, String target, String replacement) {
	int index = 0;
	String result = text;
	StringBuffer buffer = new StringBuffer(text);
	// Each pass rescans from the start after a substitution, so every occurrence is replaced:
	// "a%d-%d" with "2" gives "a2-2".
	while ((index = result.indexOf(target)) != -1) {
	    buffer.replace(index, index+target.length(), replacement);
	    result = buffer.toString();
	}
	return result;
    }
    
    
    public void toggleLabel() {
    }
    
    
    public void onListenersAdded() {
    }
    
    
    public void onListenersRemoved() {
    }
    
    
    public void actionPerformed(ActionEvent evt) {
	
    }
}
