package unnamed;

import javax.swing.JTextField;

public interface InputValidator {
	public abstract boolean validate(AppParams appparams, BootApplet bootapplet,
			JTextField jtextfield, StringBuffer stringbuffer);

	public abstract CellEditor2 getEditor();

	public abstract void clear();
}
