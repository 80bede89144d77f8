/*
 * Table cell editor for an interface combo column whose choices depend on the protocol chosen in
 * the same row. Each time editing starts, the combo is rebuilt by the inherited refreshComboBox
 * and reloaded. Entries the row's protocol cannot use are then removed, and the edited value is
 * selected again.
 */
package unnamed;

import lucent.util.ViewUtils;

public class InterfaceCellField extends ProtocolComboField
{
    public InterfaceCellField(VlanManagerBase manager, int index, boolean editable, FormField field, boolean readonly, boolean sortable, javax.swing.ImageIcon headerIcon, Oid oid, Class dataType, boolean required, boolean isKey, String protocol, SnmpTableModel tableModel)
    {
		super(manager, index, editable, field, readonly, sortable, headerIcon, oid, dataType, required, isKey, protocol);
    }

    public void configureEditor(javax.swing.table.TableColumn column)
    {
        final InterfaceCellField cellField = this;
        javax.swing.DefaultCellEditor editor = new javax.swing.DefaultCellEditor(comboBox){
            public java.awt.Component getTableCellEditorComponent(javax.swing.JTable table, Object value, boolean isSelected, int row, int column)
            {
                cellField.refreshComboBox();
                cellField.reload();
                // The protocol is read from table column 2 of the edited row, so this editor
                // depends on that column layout.
                Object protocol = table.getValueAt(row, 2);
                // if the protocol is unnumbered, remove all comboboxentries
                // that can't be assigned unnumbered
                for (int i = 0; i < cellField.rows.length; i++)
                {
					if (cellField.rows[i] != null)
					{
                        Integer portIndex = Integer.valueOf(cellField.rows[i][0]);
						// For "Unnumbered", an entry stays only if its port is ATM, VLAN, WAN
						// slot, tunnel or bridge range. For "Static", ports that already have an
						// interface are dropped. Other protocols keep the full list. Items are
						// removed by their label, rows[i][1].
						if (protocol.toString().equals("Unnumbered") && !VlanManager.isAtm(portIndex) && !VlanManager.isVlan(portIndex.intValue()) && !VlanManager.isWanSlot(portIndex) && !VlanManager.isTunnel(portIndex.intValue()) && !VlanManager.isBridgeRange(portIndex))
						{
							cellField.comboBox.removeItem(cellField.rows[i][1]);
						}
						if (protocol.toString().equals("Static") && VlanManager.hasInterface(portIndex))
						{
							cellField.comboBox.removeItem(cellField.rows[i][1]);
						}
                    }
                }
				cellField.comboBox.setSelectedItem(value);
                ViewUtils.setBackgroundRecursive(cellField.comboBox, table.getSelectionBackground());
                return cellField.comboBox;            
            }
        };
        column.setCellEditor(editor);
    }
}
