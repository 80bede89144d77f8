/*
 * Table column editor that shows its check box centred and draws its cells with a
 * ColorCellRenderer built from this column.
 */
package unnamed;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;

public class CheckBoxColumn extends FieldCellEditor {

	public final JCheckBox checkBox;
	private final StaticRouteTable owner;

	public CheckBoxColumn(StaticRouteTable table, FormField formfield, boolean hidden, boolean mandatory, ImageIcon header, Oid oid, Class clazz, boolean fixedWidth, boolean setIndex) {
		super(formfield, hidden, mandatory, header, oid, clazz, fixedWidth, setIndex);
		owner = table;
		checkBox = new JCheckBox();

	}

	public void 	configureEditor(TableColumn col) {

		super.configureEditor(col);
		checkBox.setHorizontalAlignment(SwingConstants.CENTER);
		// The renderer is set after the base configuration runs, so it takes effect over any
		// renderer that configuration installs.
		col.setCellRenderer(new ColorCellRenderer(this));

	}

}
