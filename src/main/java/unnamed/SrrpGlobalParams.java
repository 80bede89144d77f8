/*
 * Defines a device form for global redundancy settings: createParameters binds four field keys to
 * scalar object identifiers with a zero instance suffix, and createFields builds the matching form
 * fields. run reloads values from the session and syncs the status checkbox. validateValues checks
 * the timeout against the polling interval before a set. validateChanges applies the changes and
 * reports a failed set as a conflict with VRRP.
 */
package unnamed;

import java.util.Vector;

import javax.swing.JCheckBox;

import lucent.jdmf.viewlayer.form.FieldInt;
import lucent.util.ViewUtils;

public class SrrpGlobalParams extends DeviceForm {
  public RowAction[] fields2;
   public static Class checkBoxFieldClass;
   public static Class comboBoxFieldClass;
   public static Class textFieldFieldClass;

   public SrrpGlobalParams(String name) {
      super(name);
   }

   public RowAction[] createParameters() {
	  // The status and state keys map to the same object identifier, so both are read from the
	  // same object.
	  fields2 = new RowAction[] {
	  new MappedField(FieldKey.REDUNDANCY_STATUS, ".1.3.6.1.4.1.81.31.1.9.1", 
              OidSuffixBuilder.zeroSuffix, null, false), 
	  new MappedField(FieldKey.REDUNDANCY_STATE, ".1.3.6.1.4.1.81.31.1.9.1", 
              OidSuffixBuilder.zeroSuffix, null, false), 	  
	  new MappedField(FieldKey.REDUNDANCY_TIMEOUT, ".1.3.6.1.4.1.81.31.1.9.2", 
              OidSuffixBuilder.zeroSuffix, null, false), 
	  new MappedField(FieldKey.REDUNDANCY_POLLING_INTERVAL, ".1.3.6.1.4.1.81.31.1.9.3", 
              OidSuffixBuilder.zeroSuffix, null, false), 	  
	  };
	  return fields2;
   }
	  
	  
   public FormField[] createFields() {
      // Options for the status checkbox follow the Boolean layout FieldCellEditor reads: a title
      // row, then the checked code 1 and the unchecked code 2. The two integer fields take the
      // bounds 2 to 20 and 1 to 5.
      FormField[] fields = new FormField[]{new FieldInt("RedundancyStatus", "RedundancyStatus", true, true, (checkBoxFieldClass == null)?(checkBoxFieldClass = loadClass("lucent.jdmf.viewlayer.form.CheckBoxFieldVisual")):checkBoxFieldClass, new String[][]{{"Redundancy Status"}, {"1", "Enable"}, {"2", "Disable"}}, null, new FieldKey(FieldKey.REDUNDANCY_STATUS, null), null),
    		 new FieldInt("RedundancyState", "RedundancyState", false, true, (comboBoxFieldClass == null)?(comboBoxFieldClass = loadClass("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual")):comboBoxFieldClass, new String[][]{{"3", "inactive"}, {"4", "active"}}, null, new FieldKey(FieldKey.REDUNDANCY_STATUS, null), null),
         new IntegerRangeField("RedundancyTimeOut", "Redundancy TimeOut", true, true, (textFieldFieldClass == null)?(textFieldFieldClass = loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")):textFieldFieldClass, null, null, new FieldKey(FieldKey.REDUNDANCY_TIMEOUT, null), null, 2, 20),
         new IntegerRangeField("RedundancyPollingInterval", "Redundancy Polling Interval", true, true, (textFieldFieldClass == null)?(textFieldFieldClass = loadClass("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")):textFieldFieldClass, null, null, new FieldKey(FieldKey.REDUNDANCY_POLLING_INTERVAL, null), null, 1, 5)
      };
      return fields;
   }

   public String toString() {
      return "SRRP Global Parameters";
   }

   public boolean validateValues(Vector values) {
      FormField timeOut = super.controller.findField("RedundancyTimeOut");
      FormField pollingInterval = super.controller.findField("RedundancyPollingInterval");
      if(pollingInterval != null && timeOut != null) {
         // The timeout must be at least twice the polling interval: an interval of 5 with a
         // timeout of 8 fails because 10 > 8, while a timeout of 10 passes. If either field is
         // missing, the check is skipped.
         if(((Integer)pollingInterval.getValue()).intValue() * 2 > ((Integer)timeOut.getValue()).intValue()) {
            ViewUtils.reportError("Redundancy TimeOut must be at least twice the Redundancy Polling Interval ");
            return false;
         }
         return true;
      } else {
         return true;
      }
   }

   public void run() {
      // ready stays false while the form reloads, and listeners stay detached so the refilled
      // values and the checkbox update fire no change handlers; changed is then cleared.
      super.ready = false;
      ActionGroup.refresh();
      super.controller.detachListeners();
      this.session.pollNow();
      this.fillValues(null, super.pendingValues, this.session);
      super.controller.refreshFields();
      FormField field = super.controller.findField("RedundancyStatus");
      super.controller.findField("RedundancyState");
      if(field != null) {
         // The checkbox is ticked when the status value is 1, 3 or 4, so the inactive and active
         // state codes also tick it; any other value clears it.
         if(!field.getValue().equals(new Integer(1)) && !field.getValue().equals(new Integer(3)) && !field.getValue().equals(new Integer(4))) {
            ((JCheckBox)field.getVisual().getValueComponent()).setSelected(false);
         } else {
            ((JCheckBox)field.getVisual().getValueComponent()).setSelected(true);
         }
      }

      super.controller.attachListeners();
      this.changed = false;
      super.ready = true;
      ActionGroup.refresh();
   }

   public boolean validateChanges(Record record, Vector vbs, SnmpSetter session) {
      this.applyChanges(record, vbs, session);
      // Any failed set is reported as the VRRP conflict, whatever its cause.
      if(!session.execute()) {
         ViewUtils.reportError("You can\'t use the SRRP while the VRRP is on");
         return false;
      } else {
         return true;
      }
   }

   /**
    * Loads a visual class by name and turns a missing class into an unchecked
    * NoClassDefFoundError.
    */
   public static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
