/*
 * Sets the minimum, preferred and maximum size of a form field's visual panel from the panel's
 * exact class. Label, text-field and combo-box visuals get the 600x20 small size, and text-area
 * visuals get the 600x40 large size. Every other class, check boxes included, falls through to the
 * small size. Each class object is looked up by name on first use and cached in a static field, so
 * later calls only compare references.
 */
package unnamed;

import java.awt.Container;
import java.awt.Dimension;

public class FieldSizePolicy extends FieldFormPanel {
	public static Class labelFieldVisualClass;
	
	
	public static Dimension smallMinSize = new Dimension(600, 20);

	
	public static Dimension smallPreferredSize = new Dimension(600, 20);
	
	
	public static Dimension smallMaxSize = new Dimension(600, 20);
	public static Dimension largeMinSize = new Dimension(600, 40);
	public static Dimension largePreferredSize = new Dimension(600, 40);
	public static Dimension largeMaxSize = new Dimension(600, 40);
	public static Class textFieldVisualClass;
	public static Class comboBoxVisualClass;
	public static Class textAreaVisualClass;
	public static Class checkBoxVisualClass;

	public FieldSizePolicy(String s, FormField aformfield[], Object obj,
			Container container) {
		super(s, aformfield, obj, container);
	}

	public void sizeField(FieldVisualPanel fieldvisualpanel) {
		Class visualClass = fieldvisualpanel.getClass();
		// Class equality is exact, so a subclass of one of these visuals does not match here and
		// gets the small size at the end.
		if (visualClass == (labelFieldVisualClass == null ? (labelFieldVisualClass = loadClass("lucent.jdmf.viewlayer.form.LabelFieldVisual")) : labelFieldVisualClass)
				|| visualClass == (textFieldVisualClass == null ? (textFieldVisualClass = loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual"))
						: textFieldVisualClass)
				|| visualClass == (comboBoxVisualClass == null ? (comboBoxVisualClass = loadClass("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual"))
						: comboBoxVisualClass)) {
			
			fieldvisualpanel.setMinimumSize(FieldSizePolicy.smallMinSize);



			fieldvisualpanel.setPreferredSize(FieldSizePolicy.smallPreferredSize);
			
			fieldvisualpanel.setMaximumSize(FieldSizePolicy.smallMaxSize);
			return;
		}
		if (visualClass == (textAreaVisualClass == null ? (textAreaVisualClass = loadClass("lucent.jdmf.viewlayer.form.TextAreaFieldVisual"))
				: textAreaVisualClass)) {
			fieldvisualpanel.setMinimumSize(largeMinSize);
			fieldvisualpanel.setPreferredSize(FieldSizePolicy.largePreferredSize);
			fieldvisualpanel.setMaximumSize(FieldSizePolicy.largeMaxSize);
			return;
		} else if (visualClass == (checkBoxVisualClass == null ? (checkBoxVisualClass = loadClass("lucent.jdmf.viewlayer.form.CheckBoxFieldVisual"))
						: checkBoxVisualClass)) {			
		}

		fieldvisualpanel.setMinimumSize(FieldSizePolicy.smallMinSize);
		fieldvisualpanel.setPreferredSize(FieldSizePolicy.smallPreferredSize);
		fieldvisualpanel.setMaximumSize(FieldSizePolicy.smallMaxSize);
	}

	/**
	 * Turns a missing class into NoClassDefFoundError, an unchecked error, so callers need no try
	 * block; sizing fails on the first call that needs an absent class.
	 */
	public static Class loadClass(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
}
