/*
 * Combo column whose choice list is rebuilt from the inherited rows table according to a protocol
 * string. Each row pairs a numeric port index at position 0 with a display label at position 1.
 * Rows labelled "Global" are never offered, and the protocol decides which VlanManager port
 * classes are kept.
 */
package unnamed;

public class ProtocolComboField extends ComboColumn
{
    /**
     * Defaults to empty, which sends refreshComboBox to its final catch-all branch; only the
     * second constructor sets it.
     */
    public String protocol = "";
    public ProtocolComboField(VlanManagerBase manager, int valueType, boolean includeAll, FormField field, boolean editable, boolean readOnly, javax.swing.ImageIcon headerIcon, Oid oid, Class dataType, boolean enabled, boolean checked)
    {
        super(manager, valueType, includeAll, field, editable, readOnly, headerIcon, oid, dataType, enabled, checked);
    }

    public ProtocolComboField(VlanManagerBase manager, int valueType, boolean includeAll, FormField field, boolean editable, boolean readOnly, javax.swing.ImageIcon headerIcon, Oid oid, Class dataType, boolean enabled, boolean checked, String protocol)
    {
        super(manager, valueType, includeAll, field, editable, readOnly, headerIcon, oid, dataType, enabled, checked);
        this.protocol = protocol;
    }

    public void refreshComboBox()
    {
        // Clears the old items so repeated refreshes never duplicate entries.
        if (comboBox.getItemCount() != 0)
        {
            comboBox.removeAllItems();
        }
        // DHCP and VRRP accept only VLAN-range or management ports that have neither a port row
        // nor an interface. Management ports whose sortByColumn result is 3 are skipped.
        if (protocol.equals("DHCP") || protocol.equals("VRRP"))
        {
            for (int i = 0; i < rows.length; i++)
            {
                // Integer.valueOf throws NumberFormatException for a non-numeric index, so every
                // row must hold a decimal index.
                Integer portIndex = Integer.valueOf(rows[i][0]);
                if (rows[i][1].equals("Global"))
                {
                    continue;
                }
                if (VlanManager.isVlanRange(portIndex) || VlanManager.isMgmt(portIndex))
                {
                    if (VlanManager.isMgmt(portIndex) && PortTable.sortByColumn(portIndex.intValue()) == 3)
                    {
                        continue;
                    }
                    else
                    if (VlanManager.hasPortRow(portIndex) == false && !VlanManager.hasInterface(portIndex))
                    {
                        comboBox.addItem(rows[i][1]);
                    }
                }
            }
        }
        else
        if (protocol.equals("IP_INTERFACE"))
        {
            // IP_INTERFACE offers every port except bridge-range ports and management ports whose
            // sortByColumn result is 3.
            for (int i = 0; i < rows.length; i++)
            {
                Integer portIndex = Integer.valueOf(rows[i][0]);
                if (rows[i][1].equals("Global"))
                {
                    continue;
                }
                else
                if (VlanManager.isBridgeRange(portIndex))
                {
                    continue;
                }
                if (VlanManager.isMgmt(portIndex) && PortTable.sortByColumn(portIndex.intValue()) == 3)
                {
                    continue;
                }                
                comboBox.addItem(rows[i][1]);
            }
        }
        else
        if (protocol.equals("GRE_TUNNEL"))
        {
            // GRE_TUNNEL offers only WAN-slot ports.
            for (int i = 0; i < rows.length; i++)
            {
                Integer portIndex = Integer.valueOf(rows[i][0]);
                if (rows[i][1].equals("Global"))
                {
                    continue;
                }
                else
                if (VlanManager.isWanSlot(portIndex))
                {
                	comboBox.addItem(rows[i][1]);
                }
            }
        }        
        else
        {
            // Any other protocol, the empty default included, offers VLAN, bridge-range, tunnel,
            // ATM and management ports, again minus management ports whose sortByColumn result is
            // 3.
            for (int i = 0; i < rows.length; i++)
            {
                Integer portIndex = Integer.valueOf(rows[i][0]);
                if (rows[i][1].equals("Global"))
                {
                    continue;
                }
                else
                if (VlanManager.isVlan(portIndex.intValue()) || VlanManager.isBridgeRange(portIndex) || VlanManager.isTunnel(portIndex.intValue()) || VlanManager.isAtm(portIndex) || VlanManager.isMgmt(portIndex))
                {
                    if (VlanManager.isMgmt(portIndex) && PortTable.sortByColumn(portIndex.intValue()) == 3)
                    {
                        continue;
                    }
                	comboBox.addItem(rows[i][1]);
                }
                
            }

        }
    }

    public int getWidth(boolean isHeader)
    {
        // Adds 8 to the width the parent computes, for the header and for cells alike.
        return super.getWidth(isHeader) + 8 ;
    }    
}
