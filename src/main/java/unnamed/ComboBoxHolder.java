/*
 * Route-type cell editor. The constructor fills a JComboBox with route-type labels.
 * configureEditor installs that box in the column as a single-click editor and sends its item
 * events to the owner's table model, where itemStateChanged handles them.
 */
package unnamed;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.table.TableColumn;

public class ComboBoxHolder extends FieldCellEditor {

    public ComboBoxHolder(StaticRoutingTable owner, FormField formfield, boolean editable, boolean readOnly, ImageIcon imageicon, Oid oid, Class valueClass, boolean enabled, boolean checked) {
        super(formfield, editable, readOnly, imageicon, oid, valueClass, enabled, checked);
        // owner and comboBox must both be set before reload, because reload reads both.
        this.owner = owner;
        comboBox = new JComboBox();
        reload();
    }

    public JComboBox comboBox;
    private final StaticRoutingTable owner;

    public void configureEditor(TableColumn tablecolumn) {
        DefaultCellEditor defaultcelleditor = new ComboCellEditorWithRow(this, comboBox);
        defaultcelleditor.setClickCountToStart(1);
        tablecolumn.setCellEditor(defaultcelleditor);
        ((JComboBox) defaultcelleditor.getComponent()).addItemListener(
                ((StaticRoutingTable.StaticRoutingTableModel) owner.getModel()));
    }

    public void reload() {

        String routeTypes[][] = null;
        // Codes 1, 2 and 4 are always offered; 3 (DHCP) is offered only when the owner reports
        // extended route types.
        if (StaticRoutingTable.supportsRouteTypes(owner))
            routeTypes = (new String[][]{
                    {
                            "1", "Via"
                    }, {
                    "2", "Discard"
                    }, {
                    "3", "DHCP"
            }, {
                    "4", "Regular"
            }
            });
        else
            routeTypes = (new String[][]{
                    {
                            "1", "Via"
                    }, {
                    "2", "Discard"
            }, {
                    "4", "Regular"
            }
            });
        // Only the labels are added, and the box is not cleared first, so another call appends
        // them again.
        for (int i = 0; i < routeTypes.length; i++)
            comboBox.addItem(routeTypes[i][1]);
    }
}
