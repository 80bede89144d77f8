/*
 * Table column whose editor is a combo box of route type labels that opens on one click and
 * reports item changes to the owning table's model. The labels are filled once, at construction,
 * and DHCP is included only when VlanManager.hasPortRow accepts the owner's tableId.
 */
package unnamed;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.table.TableColumn;

public class RouteTypeColumn extends FieldCellEditor {

		public JComboBox typeCombo;
		private final StaticRouteTable owner;

		public RouteTypeColumn(StaticRouteTable table, FormField formfield, boolean hidden, boolean mandatory, ImageIcon header, Oid oid, Class clazz, boolean fixedWidth, boolean setIndex) {
			super(formfield, hidden, mandatory, header, oid, clazz, fixedWidth, setIndex);
			owner = table;
			typeCombo = new JComboBox();
			// This runs after owner is assigned, because fillRouteTypes reads owner.tableId.
			fillRouteTypes();
		}

		public void 	configureEditor(TableColumn col) {
			DefaultCellEditor dce = new ComboCellEditor(this, typeCombo);
			dce.setClickCountToStart(1);
			col.setCellEditor(dce);
			((JComboBox)dce.getComponent()).addItemListener((StaticRouteTable.RouteTableModel)owner.getModel());
		}



		public void fillRouteTypes() {

			String[][] selectOptions = (String[][])null;

			if (VlanManager.hasPortRow(owner.tableId))
				selectOptions = new String[][] {{"1", "Via"}, {"2", "Discard"}, {"3", "DHCP"}, {"4", "Regular"}};
			else
				selectOptions = new String[][] {{"1", "Via"}, {"2", "Discard"}, {"4", "Regular"}};

			for (int i = 0; i < selectOptions.length; i++)
				typeCombo.addItem(selectOptions[i][1]);
		}
	}
