/*
 * Form for a device's system-wide values. Six parameters map field keys to OID strings and access
 * levels, and six form fields bind to the same keys in the same order. Visual classes are loaded
 * by name once and cached in static fields.
 */
package unnamed;

public class DeviceGlobalParams extends DeviceForm
{
    public RowAction[] parameters2;
    public static Class textAreaClass;
    public static Class textFieldClass;

    public DeviceGlobalParams(String ip)
    {
        super(ip);
    }

    /**
     * Runs from the DeviceForm constructor. parameters2 has no initializer, so the array assigned
     * here survives the rest of construction. Only the last entry is READ_WRITE and has true as
     * its final argument.
     */
    public RowAction[] createParameters()
    {
        parameters2 = new RowAction[]
        {
            new MappedField(FieldContext.DESCRIPTION,".1.3.6.1.2.1.1.1.0",AccessLevel.READ_ONLY,null,false),
            new MappedField(FieldContext.UPTIME,".1.3.6.1.2.1.1.3.0",AccessLevel.READ_ONLY,null,false),
            new MappedField(FieldContext.CONTACT,".1.3.6.1.2.1.1.4.0",AccessLevel.READ_ONLY,null,false),
            new MappedField(FieldContext.NAME,".1.3.6.1.2.1.1.5.0",AccessLevel.READ_ONLY,null,false),
            new MappedField(FieldContext.LOCATION,".1.3.6.1.2.1.1.6.0",AccessLevel.READ_ONLY,null,false),
            new MappedField(FieldKey.SW_VERSION,".1.3.6.1.4.1.81.27.1.1",AccessLevel.READ_WRITE,null,true)
        };
        return parameters2;
    }

    public FormField[] createFields()
    {
        // The six fields differ in their first boolean, which is true only for contact, name and
        // location. Each field ties to its parameter through a FieldContext or FieldKey carrying
        // the same constant. Each ternary loads the visual class on first use and reuses the
        // cached static after that.
        return new FormField[]
        {
            new StringField("System Description","System Description",false,true,(textAreaClass!=null?textAreaClass:(textAreaClass=loadClass("lucent.jdmf.viewlayer.form.TextAreaFieldVisual"))),null,null,new FieldContext(FieldContext.DESCRIPTION,null),null),
            new TimeTicksField("System UpTime","System UpTime",false,true,(textFieldClass!=null?textFieldClass:(textFieldClass=loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual"))),null,null,new FieldContext(FieldContext.UPTIME,null),null),
            new StringField("System Contact","System Contact",true,true,(textFieldClass!=null?textFieldClass:(textFieldClass=loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual"))),null,null,new FieldContext(FieldContext.CONTACT,null),null),
            new StringField("System Name","System Name",true,true,(textFieldClass!=null?textFieldClass:(textFieldClass=loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual"))),null,null,new FieldContext(FieldContext.NAME,null),null),
            new StringField("System Location","System Location",true,true,(textFieldClass!=null?textFieldClass:(textFieldClass=loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual"))),null,null,new FieldContext(FieldContext.LOCATION,null),null),
            new StringField("SW Version ","SW Version ",false,true,(textFieldClass!=null?textFieldClass:(textFieldClass=loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual"))),null,null,new FieldKey(FieldKey.SW_VERSION,null),null)
        };
    }

    public String toString()
    {
        return "Device Global Parameters";
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so a missing
     * visual class aborts createFields and with it the form's constructor.
     */
    public static Class loadClass(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch(ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
