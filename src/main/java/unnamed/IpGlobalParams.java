/*
 * Device form for two global IP parameters, ICMP error messages and ARP timeout. createParameters
 * maps each FieldKey to an OID with a plain suffix and keeps the array in ipRows; createFields
 * builds the matching check box and text field, linked to those rows by the same FieldKey
 * constants.
 */
package unnamed;

import lucent.jdmf.viewlayer.form.CheckBoxFieldVisual;
import lucent.jdmf.viewlayer.form.FieldInt;
import lucent.jdmf.viewlayer.form.TextFieldFieldVisual;

public class IpGlobalParams extends DeviceForm
{
    public IpGlobalParams(String nm) {
	super(nm);
    }

    public RowAction[] createParameters()
    {
	ipRows = new RowAction[]{
	new MappedField (FieldKey.icmpErrorMessages,
			 ".1.3.6.1.4.1.81.31.1.1.2.0",
			 OidSuffixBuilder.plainSuffix,
			 null,
			 false),
	new MappedField (FieldKey.arpTimeout,
			 ".1.3.6.1.4.1.81.31.1.1.3.0",
			 OidSuffixBuilder.plainSuffix,
			 null,
			 false),
	};
	return ipRows;
    }

    public FormField[] createFields()
    {
	// The check box options list a caption row, then rows that each pair a value with its label.
	return new FormField[]{
	    new FieldInt(
		"ICMP Error Messages", "ICMP Error Messages",
		true, true, CheckBoxFieldVisual.class,
                new String[][]{{"ICMP Error Messages Enable"},
                               {"1","Enable"},
                               {"2","Disable"}},
		null,
		new FieldKey(FieldKey.icmpErrorMessages,null),
		null
		),

	    new FieldInt(
		"ARP Timeout(seconds)", "ARP Timeout(seconds)",
		true, true, TextFieldFieldVisual.class, null,null,
		new FieldKey(FieldKey.arpTimeout,null), null),
	};
    }


    public String toString () { return "IP Global Parameters"; } 

    public RowAction[] ipRows;
}
