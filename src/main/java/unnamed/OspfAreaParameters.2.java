package unnamed;

import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.event.ListSelectionEvent;

import lucent.jdmf.viewlayer.form.FieldInt;
import lucent.util.ViewUtils;

public class OspfAreaParameters extends BaseNode implements ModelDefinition {
    public static ImageIcon exformIcon = new ImageIcon(ViewUtils.getImage("exform.gif"));
    public static ImageIcon formIcon = new ImageIcon(ViewUtils.getImage("form.gif"));
    
    public boolean changed;
    
    public static Class textFieldClass;
    public static Class comboBoxFieldClass;
    public static Class comboBoxClass;
    
    public boolean isChanged() {
	return changed;
    }
    
    
    public boolean canSave() {
	return false;
    }
    
    public boolean canEdit() {
	return false;
    }
    
    public boolean isPasteAllowed() {
	return false;
    }
    
    /**
     * The model is built on the first call and reused afterwards; run() on the loader thread also
     * reaches it through this method.
     */
    public SnmpTableModel getModel() {
	if (model == null) {
	    model = new SnmpTableModel(oid, this);
	    return model;
	}
	
	return model;
    }
    
    /**
     * Every column OID shares the prefix .1.3.6.1.2.1.14.2.1 and differs only in its last number.
     * The visual classes are looked up once and cached in the static fields. Stub Area shows "no"
     * for 1 and "yes" for 2.
     */
    public CellField[] createColumns() {
	return new CellField[] {
			new CellField(new FieldIpAddress("Area ID", "Area ID", true, true, textFieldClass == null ? (textFieldClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldClass, null, null, null, null),
				    	true, false, null, 
				    	new Oid(".1.3.6.1.2.1.14.2.1.1"),
				    	null, true, false),
			new CellField(new FieldInt("Stub Area", "Stub Area", true, true, comboBoxFieldClass == null ? (comboBoxFieldClass = classForName("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual")) : comboBoxFieldClass, new String[][] {{"1","no"},{"2","yes"}}, null, null, null),
				    	false, false, null, 
				    	new Oid(".1.3.6.1.2.1.14.2.1.3"),
				    	comboBoxClass == null ? (comboBoxClass = classForName("javax.swing.JComboBox")) : comboBoxClass, true, false),	new CellField(new FieldCounter("Area Border Routers Count", "Area Border Routers Count", false, true, textFieldClass == null ? (textFieldClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldClass, null, null, null, null),
				    	true, true, null, 
				    	new Oid(".1.3.6.1.2.1.14.2.1.5"),
				    	null, true, true),
			new CellField(new FieldCounter("AS Border Routers Count", "AS Border Routers Count", false, true, textFieldClass == null ? (textFieldClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldClass, null, null, null, null),
				    	true, true, null, 
				    	new Oid(".1.3.6.1.2.1.14.2.1.6"),
				    	null, true, true),
			new CellField(new FieldCounter("Area LSAs count", "Area LSAs count", false, true, textFieldClass == null ? (textFieldClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldClass, null, null, null, null),
				    	true, true, null, 
				    	new Oid(".1.3.6.1.2.1.14.2.1.7"),
				    	null, true, true),
			new CellField(new FieldInt("Area LS Checksum Summary", "Area LS Checksum Summary", false, true, textFieldClass == null ? (textFieldClass = classForName("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")) : textFieldClass, null, null, null, null),
				    	true, true, null, 
				    	new Oid(".1.3.6.1.2.1.14.2.1.8"),
				    	null, true, true),
			};
	}
    
    public String toString() {
	return "OSPF Area Parameters";
    }
    
    public boolean applyToDevice() {
	// Form edits are committed into the model first, so that the write to the device includes
	// them.
	formPanel.commitValues();
	return super.applyToDevice();
    }
    
    public boolean canCopy() {
	return false;
    }
    
    
    public void onLayout() {
	super.onLayout();
	formPanel.refresh();
    }
    
    
    public boolean canLeave() {
	// The table panel is hidden whether or not super.canLeave allows leaving.
	BaseNode.tablePanel.setVisible(false);
	return super.canLeave();
    }
    
    
    public void startLoader() {
	BaseNode.table.setVisible(false);
	(new Thread(this)).start();
    }
    
    
    /**
     * If the first load throws, it is tried once more; a second failure is swallowed and the table
     * stays as loaded. In either case the first row is selected.
     */
    public void run() {
	
	clearSource();
	
	if (getModel().hasPendingChanges()) {
	}
	
	
	try {
	    getModel().loadTable();
	    getModel().getTable().getSelectionModel().setSelectionInterval(0,0);
	} catch (Exception e) {
	    try {
		getModel().loadTable();
		getModel().getTable().getSelectionModel().setSelectionInterval(0,0);
	    } catch (Exception ex) {}
	}
	
	
	BaseNode.splitPane.setTopComponent(null);
	BaseNode.splitPane.setVisible(true);
	
	// Without a form panel the method returns here, so changed is not reset and no row listener is
	// added.
	if (formPanel == null)
	    return;
	
	formPanel.refresh();
	changed = false;
	formPanel.addRowListener( new RowListener() {
		
		
		public void applyValues() {
		}
		
		public void resetValues() {
		}
		
		// Any selection change marks the node as changed and requests a screen update.
		public void handleChange(SelectionEvent event) {
		    changed = true;
		    ScreenUpdater.update();
		}
	    } 
	);
    }
    
    
    public boolean validateValues(Vector changes) {
	return false;
    }
    
    public boolean validateChanges(Vector changes) {
	return false;
    }
    
    
    public boolean isRowValid(Vector changes) {
	
	
	int commitResult = -1;
	// The commit runs only when setValue returned 0. If the set fails, commitResult keeps -1, so
	// the check below treats it as a failure too.
	int setResult = model.setValue(new Oid(".1.3.6.1.2.1.14.2.1.10"), new Integer(4));
	
	if (setResult == 0) {
	    commitResult = model.commitRow();
	}

	
	if ((setResult != 0) || (commitResult != 0)) {
	    
	    // On failure row 0 is selected again before the error is shown, and the row is reported as
	    // invalid.
	    BaseNode.table.getSelectionModel().setSelectionInterval(0,0);
	    ViewUtils.reportError("Stub Area can not be set to \"yes\" while OSPF is Redistributing");
	    
	    return false;
	}
	
	return true;
    }
    
    
    
    public String getRowLabel(Vector values) {
	// The first value is the Area ID column and serves as the label; a null entry gives a null
	// label.
	Object areaId = values.elementAt(0);
	if (areaId != null)
	    return areaId.toString();
	else
	    return null;
    }
    
    
    public void valueChanged(ListSelectionEvent evt) {
	// detailsVisible is forced to true only for the super call and then put back to its earlier
	// value.
	boolean detailsVisibleState = BaseNode.detailsVisible;
	
	BaseNode.detailsVisible = true;
	super.valueChanged(evt);
	BaseNode.detailsVisible = detailsVisibleState;
    }
    
    
    
    public ImageIcon getExformIcon() {
	return exformIcon;
    }
    
    
    public ImageIcon getFormIcon() {
	return formIcon;
    }
    
    
    /**
     * A missing class becomes a NoClassDefFoundError, which is unchecked, so this can be called
     * inside the column initializer expressions.
     */
    public static Class classForName(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
