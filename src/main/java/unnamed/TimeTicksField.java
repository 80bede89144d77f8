/*
 * Shows a TimeTicks value, held as a Long in hundredths of a second, as text such as 1 days , 2
 * hours. The display format argument is dropped and null is passed up instead.
 */
package unnamed;

import lucent.jdmf.viewlayer.form.FieldInt;

public class TimeTicksField extends FieldInt {

	public TimeTicksField(String name, String description,
							boolean required,
							boolean editable,
							Class valueClass,
							Object defaultValue,
							Integer dispFormat,
							FieldContext valueList,
							FieldContext2 validator) {
		super(name, description, required, editable, valueClass, defaultValue,
			null, valueList, validator);
	}

	public String getDisplayText() {

		Object o = getValue();
		Long  value = null;

		try {
			value = (Long) o;
		} catch (Exception ex)
		{
			// A value that is not a Long shows its class name instead of a time.
			return o.getClass().toString();
		}
		if (value == null)
		{
			return new String("null");
		} else {
            StringBuffer sb = new StringBuffer();
            int days;
            int hours;
            int minutes;
            // the value is in hundredths of a second
            int v2 = (int) (value.longValue() / 100);

            // Each unit is added only when non-zero, and a separator only if a larger unit came
            // before it. For example, 9000000 ticks is 90000 s, which gives 1 days , 1 hours, and
            // 30000 ticks gives 5 minutes.
            if( (days = (v2 / 86400)) != 0) {
				sb.append("" + days + " days" );
                v2 = v2 % 86400;
            }

            if( (hours = (v2 / 3600)) != 0)
            {
                if( days != 0) sb.append(" , ");
                sb.append("" + hours +" hours" );
                v2 = v2 % 3600;
            }

            if( (minutes = (v2 / 60)) != 0)
			{
                if( days != 0 || hours != 0) sb.append(" , ");
                sb.append("" + minutes + " minutes" );
                v2 = v2 % 60;
            }

            if( v2 != 0)
            {
                if( days != 0 || hours != 0 || minutes != 0) sb.append(" , ");
                sb.append("" + v2 + " seconds" );
            }
			// Values under 100 ticks leave sb empty and return an empty string.
			return sb.toString();
		}
	}

}
