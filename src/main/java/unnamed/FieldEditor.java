/*
 * Converts a value shown in an editor back into the form field, choosing the conversion by the
 * value class given to the constructor: Boolean, JComboBox, or any other class. The Class objects
 * used in the comparisons are resolved lazily through class$ and cached in static fields.
 */
package unnamed;

import javax.swing.ImageIcon;

/**
 * This is the cell editor that contains a custom editor component like a combobox etc.
 */
public class FieldEditor extends FieldCellEditor
{
	public Class valueClass2 = null;

  public FieldEditor(FormField formField, boolean editable, boolean readOnly, ImageIcon icon, Oid descriptor, Class valueClass, boolean enabled, boolean checked)
	{
    super(formField, editable, readOnly, icon, descriptor, valueClass, enabled, checked);
    this.valueClass2 = valueClass;
  }

  public boolean parseDisplayValue(Object value)
  {

    if(valueClass2 == (class$java$lang$Boolean == null ? (class$java$lang$Boolean = class$("java.lang.Boolean")) : class$java$lang$Boolean))
		{
      // Options must be a String[][] with at least three rows. The text "true" stores the integer
      // parsed from row 1, column 0; any other text stores row 2's; this branch always returns
      // true.
      String[][] typeLabels = (String[][])super.field.getOptions();

			if(value.toString().equals("true"))	{
        super.field.setValue(new Integer(typeLabels[1][0]));

			} else {
        super.field.setValue(new Integer(typeLabels[2][0]));

			}

      return true;
    }
    else
    {
			if(valueClass2 == (class$javax$swing$JComboBox == null ? (class$javax$swing$JComboBox = class$("javax.swing.JComboBox")) : class$javax$swing$JComboBox))
			{
        String fieldIntClassName = "lucent.jdmf.viewlayer.form.FieldInt";

				if(getField().getClass() == (class$lucent$jdmf$viewlayer$form$FieldInt == null ? (class$lucent$jdmf$viewlayer$form$FieldInt = class$(fieldIntClassName)) : class$lucent$jdmf$viewlayer$form$FieldInt))
				{
          Object[][] details = (Object[][])super.field.getOptions();

					// Each option row pairs an integer code with a label. With
					// {{"1","up"},{"2","down"}}, the value "down" stores Integer 2. When no label
					// matches, the value falls through to setFromString.
					for(int forchk=0;forchk<details.length;forchk++)
					{
						if((value.toString()).equals((details[forchk][1])))
					  {
							super.field.setValue(new Integer((details[forchk][0]).toString()));

							return true;
					  }
          }

          if(super.field.setFromString(value.toString()))
          {
            return true;
          }
					else
					{
						return false;
					}

				}
				else 	if(super.field.selectLabel(value.toString()))
              {
			     return true;
				  }
				   else{
					return false;
					}
			}

			else if(super.field.setFromString(value.toString()))
			  {
				 return true;
			  }
				else{
				  return false;
				  }
    }
  }

  /**
   * Resolves a class by name, turning ClassNotFoundException into NoClassDefFoundError.
   */
  public static Class class$(String className) {
    try {
      return Class.forName(className);
    }
    catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }


  public static Class class$java$lang$Boolean;
  public static Class class$javax$swing$JComboBox;
  public static Class class$lucent$jdmf$viewlayer$form$FieldInt;
}
