/*
 * Opens context help for a string form field, looking up the field's name with
 * manager.findVlanByName so that a matching entry's index, not the name, becomes the help key.
 */
package unnamed;

public class HelpLinkField extends StringField
{
    public VlanManagerBase manager;
    public HelpLinkField(String name, String description, boolean required, boolean readonly, Class dataType, Object defValue, String regExp, FieldContext beforeField, FieldContext2 afterField, VlanManagerBase manager)
    {
        super(name, description, required, readonly, dataType, defValue, regExp, beforeField, afterField);
        this.manager = manager;
    }
    public void showHelp()
    {
        String key = getName();
        // When no entry matches the name, the raw name itself is passed to the help viewer as the
        // key.
        PortEntry entry = manager.findVlanByName(key);
        if (entry != null)
        {
            HelpViewer.show(entry.getIndex().toString(), displayContext, displayOwner, displayStyle);
        }
        else
        {
            HelpViewer.show(key, displayContext, displayOwner, displayStyle);
        }
    }

}
