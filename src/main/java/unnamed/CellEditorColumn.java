/*
 * Installs a cell editor on a table column, chosen by the column's value class: a single-click
 * combo box filled from the field's options, a centred check box coloured to match row selection,
 * or a plain text field when no value class is given. The combo-box editor sends its item events
 * to the item listener of the static-route page supplied at construction, so that page must not be
 * null when a combo-box column is configured.
 */
package unnamed;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;

public class CellEditorColumn extends FieldCellEditor {
	private final StaticRoutePage outer;

	public CellEditorColumn(StaticRoutePage staticroutepage, FormField formfield,
			boolean editable, boolean readOnly, ImageIcon imageicon, Oid oid,
			Class valueClass, boolean enabled, boolean checked) {
		super(formfield, editable, readOnly, imageicon, oid, valueClass, enabled, checked);
		this.outer = staticroutepage;

	}

	public void configureEditor(TableColumn tablecolumn) {
		System.out.println("\n" + "My setCellEditor for "
				+ getField().getName() + "  " + valueClass + "\n");

		if (valueClass == (comboBoxClass == null ? (comboBoxClass = loadClass("javax.swing.JComboBox"))
				: comboBoxClass)) {
			JComboBox jcombobox = new JComboBox();
			for (int i = 0; i < ((String[][]) getField().getOptions()).length; i++) {
				
				// Each option row holds its display text at index 1; the entries "PPP Negotiated"
				// and "DHCP" are left out of the list, so they cannot be chosen in this column.
				String ss = ((String[][]) getField().getOptions())[i][1];
				if(!ss.equals("PPP Negotiated") && !ss.equals("DHCP")){					
				jcombobox.addItem(ss);
				}
			}
			DefaultCellEditor defaultcelleditor = new DefaultCellEditor(
					jcombobox);
			// One click starts editing instead of the default double click.
			defaultcelleditor.setClickCountToStart(1);
			jcombobox = (JComboBox) defaultcelleditor.getComponent();
			tablecolumn.setCellEditor(defaultcelleditor);
			((JComboBox) defaultcelleditor.getComponent()).addItemListener((java.awt.event.ItemListener) outer.getItemListener());
		}
		if (valueClass == (booleanClass == null ? (booleanClass = loadClass("java.lang.Boolean"))
				: booleanClass)) {
			final JTable selectionTable = new JTable();
			selectionTable.getSelectionBackground();
			final JCheckBox checkBox = new JCheckBox();
			checkBox.setHorizontalAlignment(0);
			tablecolumn.setCellEditor(new DefaultCellEditor(checkBox) {

				public Component getTableCellEditorComponent(JTable jtable,
						Object obj, boolean flag, int j, int k) {
					if (flag) {
						checkBox.setBackground(selectionTable
								.getSelectionBackground());
						checkBox.setForeground(selectionTable
								.getSelectionForeground());
					} else {
						// Unselected rows take this editor's own background, so the check box
						// blends into an unselected cell.
						checkBox.setBackground(CellEditorColumn.this.getBackground());
					}
					delegate.setValue(obj);
					return editorComponent;
				}

			});
		}
		// With no value class, neither branch above runs, so a text-field editor is used.
		if (valueClass == null) {
			tablecolumn.setCellEditor(new DefaultCellEditor(new JTextField()));
		}
	}

}
