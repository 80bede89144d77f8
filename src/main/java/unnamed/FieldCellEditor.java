/*
 * Adapts one form field to a table column: it holds how the cell is shown (editability, icon,
 * background, value class) and converts between the field's stored value and what the cell
 * displays. The value class picks the behaviour: Boolean cells map a tick to the option codes in
 * rows 1 and 2, JComboBox cells map option codes to labels, and anything else goes through the
 * field's own string conversion. configureEditor installs the matching Swing editor on a column,
 * and computeColumnWidths fills the widths that getWidth returns. Class objects used in these
 * comparisons are loaded on first use and cached in static fields.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;

import lucent.jdmf.viewlayer.form.FieldInt;
import lucent.jdmf.viewlayer.form.FieldMacAddress;

public class FieldCellEditor {
   public FormField field = null;
   public boolean editable = false;
   public boolean readOnly;
   public boolean enabled = true;
   public boolean checked = false;
   public ImageIcon icon = null;
   public Oid descriptor = null;
   /**
    * Defaults to String; the constructors only replace it when they are given a non-null class.
    */
   public Class valueClass = (stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass;
   public Color background = null;
   public int valueWidth;
   public int columnWidth;
   /**
    * Cached Class objects, each filled by loadClass the first time a comparison needs it and
    * shared by all instances.
    */
   public static Class booleanClass;
   public static Class comboBoxClass;
   public static Class fieldIntClass;
   public static Class fieldMacAddressClass;
   public static Class stringClass;

   /**
    * Constructor for cells that need a custom background; checked stays false.
    */
   public FieldCellEditor(FormField field, boolean editable, boolean readOnly, ImageIcon icon, Oid descriptor, Class valueClass, boolean enabled, Color background) {
      this.field = field;
      this.editable = editable;
      this.readOnly = readOnly;
      this.icon = icon;
      this.descriptor = descriptor;
      this.enabled = enabled;
      if(valueClass != null) {
         this.valueClass = valueClass;
      }

      this.background = background;
   }

   /**
    * Sets the initial checked state instead of a background, which stays null.
    */
   public FieldCellEditor(FormField field, boolean editable, boolean readOnly, ImageIcon icon, Oid descriptor, Class valueClass, boolean enabled, boolean checked) {
      this.field = field;
      this.editable = editable;
      this.readOnly = readOnly;
      this.icon = icon;
      this.descriptor = descriptor;
      this.enabled = enabled;
      if(valueClass != null) {
         this.valueClass = valueClass;
      }

      this.checked = checked;
   }

   public boolean isEditable() {
      return this.editable;
   }

   public JButton createButton() {
      // Without an icon no button is made, so callers must handle a null result.
      if(this.icon == null) {
         return null;
      } else {
         Dimension buttondim = new Dimension(this.icon.getIconWidth(), this.icon.getIconHeight());
         JButton b = new JButton(this.icon);
         if(this.getField().getLabel() != null) {
            b.setText(this.getField().getLabel());
            // Places the field label below the icon and centres it horizontally.
            b.setVerticalTextPosition(3);
            b.setHorizontalTextPosition(0);
         }

         b.setToolTipText(this.field.getHelpText());
         return b;
      }
   }

   public Oid getDescriptor() {
      return this.descriptor;
   }

   public Class getValueClass() {
      return this.valueClass;
   }

   public Object toDisplayValue(Object an) {
      if(this.valueClass == ((booleanClass == null)?(booleanClass = loadClass("java.lang.Boolean")):booleanClass)) {
         // Boolean fields keep their options as rows of {code, label}: row 0 is a title, row 1
         // holds the checked code and row 2 the unchecked code. With {{"Redundancy Status"}, {"1",
         // "Enable"}, {"2", "Disable"}}, a value of 1 shows ticked and 2 shows unticked.
         String[][] val = (String[][])this.field.getOptions();
         if(val != null && an != null) {
            return an.toString().equals(val[1][0])?new Boolean(true):new Boolean(false);
         } else {
            // Missing options or a null value show as ticked.
            return new Boolean(true);
         }
      } else if(this.valueClass == ((comboBoxClass == null)?(comboBoxClass = loadClass("javax.swing.JComboBox")):comboBoxClass)) {
         if(an == null) {
            return "";
         } else {
            // Maps a stored code to its label: code "4" in {{"3","inactive"},{"4","active"}} shows
            // "active", and a code with no match is shown as its own string.
            String[][] options = (String[][])this.field.getOptions();

            for(int i = 0; i < options.length; ++i) {
               if(an.toString().equals(options[i][0])) {
                  return options[i][1];
               }
            }

            return an.toString();
         }
      } else {
         return this.field.convertForDisplay(an);
      }
   }

   public boolean parseDisplayValue(Object an) {
      if(this.valueClass == ((booleanClass == null)?(booleanClass = loadClass("java.lang.Boolean")):booleanClass)) {
         String[][] options = (String[][])this.field.getOptions();
         // Only the exact string "true" selects the checked code; anything else stores the
         // unchecked code. Both are stored as Integer, so the codes must be numeric.
         if(an.toString().equals("true")) {
            this.field.setValue(new Integer(options[1][0]));
         } else {
            this.field.setValue(new Integer(options[2][0]));
         }

         return true;
      } else if(this.valueClass == ((comboBoxClass == null)?(comboBoxClass = loadClass("javax.swing.JComboBox")):comboBoxClass)) {
         // For integer fields the chosen label is turned back into its Integer code. Text that
         // matches no label falls back to setFromString, whose result becomes the return value.
         if(this.getField().getClass() == ((fieldIntClass == null)?(fieldIntClass = loadClass("lucent.jdmf.viewlayer.form.FieldInt")):fieldIntClass)) {
            String[][] options = (String[][])this.field.getOptions();

            for(int i = 0; i < options.length; ++i) {
               if(an.toString().equals(options[i][1])) {
                  this.field.setValue(new Integer(options[i][0]));
                  return true;
               }
            }

            return this.field.setFromString(an.toString());
         } else {
            // Non-integer combo fields store the displayed text itself as the value.
            this.field.setValue(new String(an.toString()));
            return true;
         }
      } else {
         // Other types report success or failure from the field's own string parser.
         return this.field.setFromString(an.toString());
      }
   }

   public void configureEditor(TableColumn tc) {
      if(this.valueClass == ((comboBoxClass == null)?(comboBoxClass = loadClass("javax.swing.JComboBox")):comboBoxClass)) {
         // The combo lists the option labels (column 1) in option order, and one click starts
         // editing.
         JComboBox editor = new JComboBox();

         for(int i = 0; i < ((String[][])this.getField().getOptions()).length; ++i) {
            editor.addItem(((String[][])this.getField().getOptions())[i][1]);
         }

         DefaultCellEditor cellEditor = new DefaultCellEditor(editor);
         cellEditor.setClickCountToStart(1);
         Component editorComponent = cellEditor.getComponent();
         tc.setCellEditor(cellEditor);
      }

      if(this.valueClass == ((booleanClass == null)?(booleanClass = loadClass("java.lang.Boolean")):booleanClass)) {
         // A throwaway table supplies the look-and-feel selection colours for the checkbox.
         JTable selectionTable = new JTable();
         Color selectionColor = selectionTable.getSelectionBackground();
         JCheckBox box = new JCheckBox();
         box.setHorizontalAlignment(0);
         final JCheckBox checkBox = box;
         final JTable selectionSource = selectionTable;
         tc.setCellEditor(new DefaultCellEditor(box) {
            public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
               if(isSelected) {
                  checkBox.setBackground(selectionSource.getSelectionBackground());
                  checkBox.setForeground(selectionSource.getSelectionForeground());
               } else {
                  // Unselected cells use this editor's background, which may be null.
                  checkBox.setBackground(FieldCellEditor.this.getBackground());
               }

               // Hands the cell value to the checkbox delegate before returning the shared
               // component.
               this.delegate.setValue(value);
               return this.editorComponent;
            }
         });
      }

      if(this.valueClass == null) {
         // A column gets a plain text editor only when no value class is set.
         JTextField field = new JTextField();
         tc.setCellEditor(new DefaultCellEditor(field));
      }

   }

   public boolean isReadOnly() {
      return this.readOnly;
   }

   public boolean isEnabled() {
      return this.enabled;
   }

   public boolean isChecked() {
      return this.checked;
   }

   public Color getBackground() {
      return this.background;
   }

   public Object getDefaultValue() {
      // Supplies a fallback when the field has no default: 1 for Boolean cells, and for combo
      // cells the first option's code, as an Integer for integer fields. If that code is not
      // numeric, the NumberFormatException is swallowed and the code string is returned instead.
      // Every other case returns the field's own default.
      if(this.field.getDefaultValue() == null) {
         if(this.valueClass == ((booleanClass == null)?(booleanClass = loadClass("java.lang.Boolean")):booleanClass)) {
            return new Integer(1);
         }

         if(this.valueClass == ((comboBoxClass == null)?(comboBoxClass = loadClass("javax.swing.JComboBox")):comboBoxClass)) {
            Object o = this.getField().getOptions();
            if(o != null) {
               if(this.getField().getClass() == ((fieldIntClass == null)?(fieldIntClass = loadClass("lucent.jdmf.viewlayer.form.FieldInt")):fieldIntClass)) {
                  try {
                     return new Integer(((String[][])o)[0][0]);
                  } catch (NumberFormatException e) {
                     ;
                  }
               }

               return ((String[][])o)[0][0];
            }
         }
      }

      return this.field.getDefaultValue();
   }

   public FormField getField() {
      return this.field;
   }

   public byte getAddressType() {
      // Returns 10 for MAC-address fields and 0 for every other field type.
      return (byte)(this.getField().getClass() == ((fieldMacAddressClass == null)?(fieldMacAddressClass = loadClass("lucent.jdmf.viewlayer.form.FieldMacAddress")):fieldMacAddressClass)?10:0);
   }

   public int getWidth(boolean forCell) {
      // Only meaningful after computeColumnWidths has run; until then both widths are 0.
      return forCell?this.valueWidth:this.columnWidth;
   }

   // Estimates the column width in pixels and the value width in characters from a sample value per field type.
   public void computeColumnWidths() {
      JTable dummyTable = new JTable();
      int minColWidth = 0;
      int minValWidth = 0;
      int labelWidth = 0;
      String label = this.getField().getLabel();
      FontMetrics fm = dummyTable.getFontMetrics(dummyTable.getFont());
      if(label != null) {
         labelWidth = fm.stringWidth(label);
      }

      // Any label of nonzero width sets the minimum column width to that pixel width plus 6.
      if(minColWidth < labelWidth) {
         minColWidth = labelWidth + 6;
      }

      // The sample string sizes the widest expected value: its pixel width drives columnWidth and
      // its length in characters drives valueWidth.
      StringBuffer minValBuf = new StringBuffer(" ");
      if(this.getField() instanceof IpAddressValidator) {
         minValBuf = new StringBuffer("255.255.255.255");
      } else if(this.getField() instanceof FieldMacAddress) {
         minValBuf = new StringBuffer(" 00:00:00:00:00:FF ");
      } else if(this.getField() instanceof FieldInt) {
         if(this.getValueClass() == null) {
            minValBuf = new StringBuffer("12345");
         }

         if(this.getValueClass() == ((comboBoxClass == null)?(comboBoxClass = loadClass("javax.swing.JComboBox")):comboBoxClass)) {
            if(this.getField().getOptions() != null) {
               String[][] options = (String[][])this.getField().getOptions();
               int valBoxWidth = 0;

               for(int i = 0; i < options.length; ++i) {
                  if(fm.stringWidth(options[i][1]) > valBoxWidth) {
                     valBoxWidth = fm.stringWidth(options[i][1]);
                  }

                  if(options[i][1].length() > minValBuf.length()) {
                     minValBuf = new StringBuffer(options[i][1]);
                  }
               }

               // For example, a label 40 px wide gives minColWidth 46. With a widest option of 60
               // px it becomes 75, while a widest option of 30 px would give 61.
               if(minColWidth > valBoxWidth) {
                  minColWidth += 15;
               } else {
                  minColWidth = valBoxWidth + 15;
               }
            }
         } else if(this.getValueClass() != ((booleanClass == null)?(booleanClass = loadClass("java.lang.Boolean")):booleanClass)) {
            minValBuf = new StringBuffer("12345");
         }
      } else if(this.getField() instanceof LongField) {
         minValBuf = new StringBuffer("1234567");
      } else if(this.getField() instanceof IconField) {
         minValBuf = new StringBuffer("  ");
         this.columnWidth = 20;
      } else if(this.getField() instanceof StringField) {
         if(this.getField() instanceof BoundedStringField) {
            int maxLength = ((BoundedStringField)this.getField()).getMaxLength();
            // Bounded strings reserve the width of one space per allowed character plus 5 px, and
            // use the label as the sample, so the label must be non-null here.
            minColWidth = fm.stringWidth(" ") * maxLength + 5;
            minValBuf = new StringBuffer(label);
         } else if(this.getField().getOptions() != null) {
            String[][] options = (String[][])this.getField().getOptions();
            int valBoxWidth = 0;

            for(int i = 0; i < options.length; ++i) {
               if(fm.stringWidth(options[i][1]) > valBoxWidth) {
                  valBoxWidth = fm.stringWidth(options[i][1]);
               }

               if(options[i][1].length() > minValBuf.length()) {
                  minValBuf = new StringBuffer(options[i][1]);
               }
            }

            // Options must be non-empty. The column fits the label or the widest option plus 15 px,
            // whichever is wider.
            if(labelWidth > valBoxWidth + 15) {
               minColWidth = labelWidth;
            } else {
               minColWidth = valBoxWidth + 15;
            }
         }
      }

      // The column takes whichever is wider, the sample or the minimum, plus 5 px: a 70 px sample
      // against a 75 px minimum gives 80.
      int valWidth = fm.stringWidth(minValBuf.toString());
      if(valWidth > minColWidth) {
         this.columnWidth = valWidth + 5;
      } else {
         this.columnWidth = minColWidth + 5;
      }

      if(label != null) {
         // valueWidth counts characters and takes the longer of the sample and the label; without
         // a label it keeps its previous value.
         this.valueWidth = minValBuf.length() > label.length()?minValBuf.length():label.length();
      }

      if(this.getField() instanceof FieldMacAddress) {
         System.out.println("FieldMacAddress " + this.valueWidth);
      }

   }

   /**
    * Turns a missing class into a NoClassDefFoundError, an unchecked error, so callers need no try
    * block.
    */
   public static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
