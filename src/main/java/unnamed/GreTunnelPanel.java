/*
 * Shows the tunnel table of a network device as an editable Swing table and writes changes back to
 * the device through SNMP sets. createColumns defines one field editor per tunnel attribute, each
 * bound to an OID column. The SnmpTableModel built lazily in getModel checks an edited row in
 * isRowValid, writes it in commitRow and sets up the JTable view in initColumns. createRow and
 * deleteRow write a row-control value to the .2 column, and createRow and isDuplicable then commit
 * the current row. Loading runs on a separate thread, which reloads the interface list of the
 * first column before the table rows are fetched.
 */
package unnamed;

import java.awt.Component;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import lucent.jdmf.viewlayer.form.FieldInt;
import lucent.util.ViewUtils;

/**
 * Backs the row actions (create, delete, duplicate, edit form) with SNMP writes through the shared
 * model returned by getModel.
 */
public class GreTunnelPanel extends TableNode implements RowActions {

  /**
   * Holds the VlanManager that supplies the interface-name combo; createColumns replaces it with a
   * new instance on each call.
   */
  public VlanManagerBase model4 = null;

  /**
   * Class objects loaded once by class$ and then reused by every editor definition that tests them
   * for null.
   */
  public static Class comboBoxVisualClass;
  public static Class comboBoxClass;
  public static Class textFieldVisualClass;
  public static Class greComboBoxVisualClass;
  public static Class checkBoxVisualClass;
  public static Class booleanClass;

  /**
   * Fixes the node name to "GRE_Tunnel" whatever name is passed.
   */
  public GreTunnelPanel(String name){
    super(name);
    nodeName = "GRE_Tunnel";
  }

  /**
   * Creates the model only on the first call and returns the same instance afterwards, so the row
   * actions and the loader all share one model and its setter.
   */
  public SnmpTableModel getModel() {
    if (model == null) {
        model=new SnmpTableModel( oid, this ) {
	public TableColumn agingColumn=null;
        public void run() {
          super.run();
        } // run

	// In the layout commitRow uses, column 8 is Path MTU Discovery and column 9 is Tunnel MTU, so
	// Tunnel MTU shows empty while the checkbox holds Boolean.FALSE.
	public Object getValueAt(int row, int col){
	  if ( col == 9 && Boolean.FALSE.equals(super.getValueAt(row,8)) ) {
	    return null;
	  } else {
	    return super.getValueAt(row, col);
	  }
	}

        // Validates the edited row at currentRow; the state is read from the model, not from
        // newRow, and every rejection shows a message before returning false.
        public boolean isRowValid(Vector newRow) {
          int rows = GreTunnelPanel.this.getModel().getRowCount();
          int found = 0;
	  // State 1 is the one the messages treat as a new row; states 2 and 3 get relaxed checks
	  // below.
	  int rowState = getRowState( currentRow );
	  // Without a tunnel number, neither the uniqueness scan nor the instance key used by
	  // commitRow can work, so this is checked first.
	  if (newRow.get(1)==null) {
	    ViewUtils.reportError( "Please enter a unique tunnel number first." );
	    return false;
	  }

      Integer tmpInteger = new Integer(newRow.get(1).toString());
	  // oldRow carries one extra leading element, so the same field sits one index higher than in
	  // newRow, e.g. retries is newRow 14 but oldRow 15, and rate is oldRow 16.
	  Vector oldRow = getRowVector( currentRow );

	  // newRow 14 is KeepAlive Retries; a new row must keep the default 3.
	  Integer keepAliveRetries = (Integer)newRow.get(14);
	  if (keepAliveRetries.intValue() != 3 && rowState == 1) {
	    ViewUtils.reportError("Keep Alive Retries can not be set to a non-default value for new row. \nThe default value is 3.");
	    return false;
	  }
	  // For an existing row whose stored KeepAlive Rate is 0 or less, retries may differ from 3
	  // only in states 2 and 3, and only if it equals the stored value: old 5 and new 5 passes,
	  // old 5 and new 6 fails.
	  if (keepAliveRetries.intValue() != 3 &&
	      rowState != 1 &&
	      ((Integer)oldRow.elementAt(16)).intValue() <= 0) {
	    if (rowState != 3 && rowState != 2) {
              ViewUtils.reportError("Keep Alive Retries can not be changed if Keep Alive Rate is zero.");
              return false;
	    } else if (((Integer)oldRow.elementAt(15)).intValue() != keepAliveRetries.intValue()) {
	      ViewUtils.reportError("Keep Alive Retries can not be changed if Keep Alive Rate is zero.");
              return false;
	    }
	  }

	  // newRow 13 is the aging timer, which must stay at its default of 10 on a new row.
	  Integer agingTimer = new Integer(newRow.get(13).toString());
	  if (rowState == 1 && agingTimer.intValue() != 10) {
	    ViewUtils.reportError("Aging Timer can not be set to a non-default value for new row. \nThe default value is 10.");
	    return false;
	  }
          // In state 3 a changed aging timer is rejected when Path MTU Discovery is 2 either in
          // the stored row (oldRow 8) or in the edit (newRow 7).
          if (rowState == 3 && agingTimer.intValue() != new Integer(oldRow.elementAt(14).toString()).intValue()
              && (new Integer(oldRow.elementAt(8).toString()).intValue()==2 || new Integer(newRow.elementAt(7).toString()).intValue() == 2)
             ) {
	    //pathMTUDiscovery disabled on the device
            ViewUtils.reportError("Aging Timer can not be changed when Path MTU Discovery is disabled on the device.");
              return false;
	  }


          // Scans every model row: copies identical to newRow are counted, and other rows with the
          // same tunnel number are an error unless the state is 1, 2 or 3.
          for (int iRow = 0; iRow < rows; iRow++){
            Vector aRow = GreTunnelPanel.this.getModel().getRowValues(iRow);

	    if (newRow.equals( aRow )) {
	      found++;
            }else{
	      Integer tmp = (Integer)aRow.get(1);
	      // In states 2 and 3 a matching tunnel number in a different row is tolerated and the
	      // scan moves on.
	      if(tmp != null && tmp.equals(tmpInteger) && (rowState==3 || rowState==2))
		continue;
	      if (tmp!=null && tmp.equals(tmpInteger) && rowState!=1) {
                ViewUtils.reportError( "Tunnel number has to be unique." );
                return false;
              }
	    }
	  }
          // The row itself compares equal once, so a count above one means another row is an exact
          // duplicate.
          if ( found > 1 ) {
	    ViewUtils.reportError( "Tunnel number has to be unique." );
	    return false;
	  }

	  // The check runs only when both addresses are present; equal addresses are allowed only when
	  // both are 0.0.0.0.
	  if (newRow.get(3)!=null && newRow.get(4)!=null) {
            String localIP=((IpAddress)newRow.get(3)).toString();
            String remoteIP=((IpAddress)newRow.get(4)).toString();
            if (localIP.equals(remoteIP)) {
              if (!localIP.equals("0.0.0.0")) {
   	        ViewUtils.reportError( "Local IP and Remote IP can not be same." );
	        return false;
	      }
            }
          }
	  return true;
        }

        // Sends the row at currentRow to the device in up to two SNMP sets and returns the
        // setter's last error status, 0 meaning success.
        public int commitRow() {
          int rowState = getRowState( currentRow );

          Vector rowVector;
          // Rows not in state 1 get their state inserted at index 0, so rowVector indices line up
          // with this.columns[i] just as getRowVector's vector does.
          if (rowState == 1 )
            rowVector = getRowVector( currentRow );
          else {
            rowVector = getRowValues( currentRow );
	    rowVector.add(0,new Integer(rowState));
          }

	  // Index 8 is Path MTU Discovery; when it is 1, the aging timer at index 14 is sent in a
	  // second set after the first set has been executed.
	  boolean setkey=false;
          if ( ((Integer)rowVector.get(8)).intValue() == 1 )
	    setkey=true;

	  // Nulling index 14 keeps the aging timer out of the first set; the loop skips null values.
	  Object obj=rowVector.get(14);
	  rowVector.set(14,null);
	  Vector oldRow=getRowVector( currentRow );
          for (int i=0; i<rowVector.size() ;i++){
	    if (rowVector.elementAt(i)!=null) {
              // A value is sent only if its column has a descriptor and an editable field, is not
              // read-only unless the row is new, is unchanged-free in state 3, and is not retries
              // (index 15) on a new row or on a state 3 row whose stored rate (index 16) is 0 or
              // less.
              if ( this.columns[i].getDescriptor() != null
                 && this.columns[i].getField().isEditable()
                && rowVector.elementAt(i) != null
                && ! this.columns[i].isEditable()
                && ! ( this.columns[i].isReadOnly() && rowState != 1 )
		&& ! (rowState==3 && rowVector.elementAt(i).equals(oldRow.elementAt(i)))
		&& ! (i==15 && rowState==1)
		&& ! (i==15 && rowState==3 && (((Integer)oldRow.elementAt(i+1)).intValue()<=0))
                   ) {
                // The instance key comes from the row's current values, so every variable in this
                // set addresses the same table row.
                Oid instance = Oid.withInstance( this.columns[i].getDescriptor(),
                            buildInstanceKey( getRowValues( currentRow ) ));
                Oid oid = resolveOid( this.columns[i].getField().getName(), instance );

		Object value = rowVector.elementAt(i);
                setter.addVariable( oid, value );
              }
	    }
          } // for i
          rowVector.set(14, obj); // a new row is the table's own vector: it keeps the held-back value

          // Failures are only printed; the second set is still attempted, and the return value
          // reflects the later one.
          if ( ! setter.execute() ) {
            System.out.println( ErrorMessages.getMessage(setter.getErrorStatus()) );
          }
	 // Sent on every commit while Path MTU Discovery is 1, even if the aging timer did not change.
	 if (setkey) {
          Oid instance = Oid.withInstance( this.columns[14].getDescriptor(),
                            buildInstanceKey( getRowValues( currentRow ) ));
          Oid oid = resolveOid( this.columns[14].getField().getName(), instance );
          setter.addVariable( oid, obj );
	 }
         // Executes again whether or not a variable was added, and the status of this call is what
         // commitRow returns.
         if ( ! setter.execute() ) {
            System.out.println( ErrorMessages.getMessage(setter.getErrorStatus()) );
          }



          return setter.getErrorStatus();
        }

        // Builds the view: names columns by label, fixes sizes, installs editors and renderers,
        // then removes hidden columns from the view while they stay in the model.
        public void initColumns() {
          int col;
          TableColumn tableColumn;

          // Names of the columns
          Vector names = new Vector();
          for ( int i=0; i<this.columns.length; i++ ) {
              names.addElement( this.columns[i].getField().getLabel() );
          }

          // Initialization of columns.
          this.setDataVector( new Vector( this.columns.length ), names );

          // Width of the first column.
          table.getColumnModel().getColumn(0).setMaxWidth(20);
          // Column 0 is fixed at 20 pixels, matching the leading state element that commitRow
          // lines up with columns[0].
          table.getColumnModel().getColumn(0).setPreferredWidth(20);
          table.getColumnModel().getColumn(0).setMinWidth(20);

          // Columns whose field is not shown keep their default width, since they are removed from
          // the view further down.
          for ( col=1; col<this.columns.length; col++ ) {
	    if (! this.columns[col].getField().isShown())
	      continue;
              tableColumn = table.getColumnModel().getColumn(col);
              tableColumn.setPreferredWidth( 32 );
          }

          // Editors are installed before the combo-box tweak below, which reads the
          // DefaultCellEditor each column now holds.
          for (col=0; col<this.columns.length ;col++ ) {
	    if (!this.columns[col].getField().isShown())
	      continue;
            this.columns[col].configureEditor( table.getColumnModel().getColumn(col) );
          }

          for (col=0; col<this.columns.length ;col++ ) {
	    if (this.columns[col].getField().isShown())
              this.columns[col].configureEditor( table.getColumnModel().getColumn(col) );
	    if ( this.columns[col].getField().getLabel() != null) {
              TableColumn theColumn=table.getColumnModel().getColumn(col);
	      DefaultCellEditor defCellEditor=
	        (DefaultCellEditor) (theColumn.getCellEditor());
	      JComboBox box;
	      // DSCP and Aging Timer become editable combos, so a user can type a number in the
	      // field's range (0-63 or 10-30) besides the listed choices.
	      if (this.columns[col].getField().getLabel().equals("DSCP") ||
		  this.columns[col].getField().getLabel().equals("Aging Timer (Min)") ) {
		box=(JComboBox)(defCellEditor.getComponent());
		box.setEditable(true);
		theColumn.setCellEditor(new DefaultCellEditor
		  (((JComboBox)defCellEditor.getComponent())) {
                public boolean stopCellEditing() {
		  // take over the text typed into the editable combo box
		  JComboBox box=(JComboBox)getComponent();
		  // Copies the typed text into the selection before stopping, so the typed value, not the
		  // last picked list item, reaches the model.
		  box.setSelectedItem(((JTextField)box.getEditor().getEditorComponent()).getText());
		  return super.stopCellEditing();
                }
              } );
	      }
            }
	  } // for col

          // Columns with a button get a blank header renderer.
          for (col=0; col<this.columns.length ;col++ ) {
            // Button columns get a header that is an empty label instead of the column name.
            if ( this.columns[col].createButton() != null ) {
              tableColumn = table.getColumnModel().getColumn(col);
	      if ( tableColumn == null )
                    continue;
             tableColumn.setHeaderRenderer
	        ( new TableCellRenderer() {
		    public Component getTableCellRendererComponent( JTable jTable,
				        Object value,
					boolean isSelected,
					boolean hasFocus,
					int row,
					int column) {
		      column=table.convertColumnIndexToModel(column);
                      return new JLabel("");
                    }
                    } );
            }
          } // for col

          for (col=0; col<this.columns.length ;col++ ) {
	    if (!this.columns[col].getField().isShown())
	      continue;
            // Columns of shown fields with their own background get a plain renderer painted in
            // that color.
            if ( this.columns[col].getBackground() != null ) {
              tableColumn = table.getColumnModel().getColumn(col);
	      DefaultTableCellRenderer renderer=new DefaultTableCellRenderer();
	      renderer.setBackground(this.columns[col].getBackground());
	      if (tableColumn!=null) {
              	tableColumn.setCellRenderer(renderer);
	      }
            }
          } // for col

          for (col=0; col<this.columns.length ;col++ ) {
	    // Precedence makes this "not shown, or checked while columnsHidden is false"; every view
	    // index is looked up again because each removal shifts the later ones.
	    if ( ! this.columns[col].getField().isShown() || this.columns[col].isChecked() && ! columnsHidden) {
	      // The aging column is kept before removal so setColumnsHidden can put back this
	      // instance, with its editable combo editor, instead of a fresh column.
	      if ( this.columns[col].getField().getLabel()
	      	  .equals("Aging Timer (Min)") )
		agingColumn=table.getColumnModel().getColumn(
		  table.convertColumnIndexToView(col));
              table.removeColumn(table.getColumnModel().getColumn(table.convertColumnIndexToView(col)));
            }
          } // for
          for(col=0; col<this.columns.length; col++) {
	    if ( ! this.columns[col].getField().isShown()) {
	      continue;
	    }
	    // Widths are computed for shown columns only, after the removals.
	    this.columns[col].computeColumnWidths();
	  }
        } // initColumns

        // true puts checked columns back into the view and false takes them out, the same sense
        // initColumns uses. Removal looks up the view index, because re-added columns are appended
        // at the end of the column model.
        public void setColumnsHidden(boolean value) {
          // Returning on an unchanged value prevents removing a column that is already out of the
          // view or adding a second copy.
          if ( value == columnsHidden )
            return;
          columnsHidden = value;
	  int offset=0;
          for (int i=0; i<this.columns.length ;i++) {
            // Unshown columns never take part, because initColumns already removed them for good.
            if (!this.columns[i].getField().isShown())
	      offset++;
	    else if (this.columns[i].isChecked()) {
              if (!columnsHidden) {
	        table.convertColumnIndexToView(i);
                table.removeColumn(table.getColumnModel().getColumn(table.convertColumnIndexToView(i)));
		offset++;
	      } else {
		// A re-added column maps to model index i, takes the field name as header and gets its
		// editor configured again; it goes to the end of the column model.
		TableColumn newColumn=new TableColumn(i);
		newColumn.setHeaderValue(this.columns[i].getField().getName());
		this.columns[i].configureEditor(newColumn);
		// Compares the field name, which equals the label here, so the saved aging column is
		// reused instead of a new one.
		if (!this.columns[i].getField().getName().toString().equals("Aging Timer (Min)"))
                  table.getColumnModel().addColumn(newColumn);
		else
		  table.getColumnModel().addColumn(agingColumn);
	      }
	    }
          } // for
        } // setColumnsHidden

      };
    }
    // Returns the shared model; later calls skip construction.
    return model;
  }

  /**
   * Defines the table's columns in order, each pairing a form field (label, visual class, options,
   * default) with an OID column; isRowValid and commitRow address these by position.
   */
  public FieldCellEditor[] createColumns() {
   // These extra choices sit beside each RangeField's numeric range: 0 "Disable" for the aging
   // timer and -1 "No Change" for DSCP.
   String [][] agingvalues={{"0","Disable"}};
   String [][] dscpvalues={{"-1","No Change"}};
   // The new VlanManager is passed to the interface-name column as its option source.
   model4=new VlanManager(oid);

    return new FieldCellEditor[] {

      new ProtocolComboField
         ( model4,2 ,false,
        new StringField
        ( "Interface name", "Interface name",
          false, true,
          comboBoxVisualClass
          ==null?comboBoxVisualClass=class$("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual"):comboBoxVisualClass,
          null, null, null, null  ) {
	  // Accepts an empty value, a name or a number, matching the kinds of items the interface
	  // combo can hold.
	  public boolean isValid( Object value ) {
	    if (value == null)
	      return true;
	    if (!(value instanceof java.lang.String) &&
	        !(value instanceof java.lang.Integer))
	      return false;
	    return true;
	  }
	 }
         , false, true,
       null,
       new Oid( ".1.3.6.1.4.1.81.31.8.1.1.1" ),
       comboBoxClass == null ? comboBoxClass = class$( "javax.swing.JComboBox" ) : comboBoxClass,
       true, false, "GRE_TUNNEL" ),

      new FieldCellEditor(
        new FieldInt
        ( "Tunnel Number", "Tunnel Number",
          true, true,
          textFieldVisualClass == null ? textFieldVisualClass = class$("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")
                : textFieldVisualClass, null, null, null, null ) {

	public boolean isValid( Object value ) {
	  if (value == null) {
	    return true;
	  }
	  // The accepted range is min up to min+49, where min is one above TagEncoder.toTagByte(4), so
	  // the check is made on encoded values.
	  int min=TagEncoder.toTagByte(4)+1;
	  if ( (! (value instanceof Integer)) ||
	       (((Integer)value).intValue())>=min+50 || (((Integer)value).intValue())<min) {
	    return false;
	  }
	  return true;
        }

	public String getErrorMessage() {
	  return "The value should be an integer in the range 1-50.";
	}

        // The stored value is encoded again and must pass isValid in that form, otherwise no
        // text is shown.
        public String getDisplayText() {
	  // Encodes the stored value and returns null when the encoded form fails isValid, which
	  // leaves the cell blank.
	  if (getValue()== null)
	    return null;

	  Integer i;
          i=new Integer(getValue().toString());
          int j=TagEncoder.encodeTag(i); 
	  if (!isValid(new Integer(j))) 
	    return null;	  
	  return convertForDisplay(getValue().toString());
        }

        // Text that is not an integer is rejected; otherwise the encoded number is stored if it
        // passes isValid, and the number as typed is stored if not.
        public boolean setFromString(String text) {
	  Integer i;
	  try {
	    i=Integer.valueOf(text);
	  } catch (NumberFormatException e) {
	    return false;
	  }

	  if (i==null)
	    return false;

	  if (isValid(new Integer(TagEncoder.encodeTag(i.intValue()))))
	    return setValue(new Integer(TagEncoder.encodeTag(i.intValue())));
	  else
	    return setValue(i);
	}

      },
      true, true, null,
      new Oid( ".1.3.6.1.4.1.81.31.8.1.1.1" ) ,
      null, true, false)
      {
        // Decodes the stored value with TagEncoder.decodeTag before the field formats it.
        public Object toDisplayValue( Object value ) {
	  int j=TagEncoder.decodeTag(new Integer(value.toString()));
          return ((super.field).convertForDisplay(new Integer(j)));
        }

        // Encodes the typed number and passes the result to setFromString; a value that is not a
        // numeric String ends up in the catch and returns false.
        public boolean parseDisplayValue( Object value ) {
	  try {
            int i=TagEncoder.encodeTag(Integer.parseInt((String)value));
	    return super.field.setFromString(i+"");
          } catch (Exception e) {
	    return false;
          }
        }
        },

      new FieldCellEditor(
        new FieldInt
        ( "Encapsulation", "Encapsulation",
          false, true,
          comboBoxVisualClass == null ? comboBoxVisualClass =
                class$("lucent.jdmf.viewlayer.form.ComboBoxFieldVisual")
                : comboBoxVisualClass,
          new String[][] {{"1", "Other"}, {"2", "Direct"} , {"3", "GRE"} , {"4", "Minimal"},{"5","l2tp"}},
          new Integer( 3 ), null, null
          ),
      false, true, null,
      new Oid( ".1.3.6.1.4.1.81.31.8.1.1.5"),
      comboBoxClass == null ? comboBoxClass = class$( "javax.swing.JComboBox" ) : comboBoxClass,
      true, false),

      new FieldCellEditor(
        new IpAddressValidator
        ( "Local IP", "Local IP",
          true, true,
          textFieldVisualClass == null ? textFieldVisualClass =
                class$("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")
                : textFieldVisualClass,
          null, null, null, null  ),
        false, false, null,
        new Oid( ".1.3.6.1.4.1.81.31.8.1.1.3"),
        null, true, false
	) ,

      new FieldCellEditor(
        new IpAddressValidator
        ( "Remote IP", "Remote IP",
          true, true,
          textFieldVisualClass == null ? textFieldVisualClass =
                class$("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")
                : textFieldVisualClass,
          null, null, null, null ),
        false, false, null,
        new Oid( ".1.3.6.1.4.1.81.31.8.1.1.4"),
        null, true, false
	),
      new FieldEditor
        ( new RangeField
        ( "DSCP", "DSCP",
          true, true,
          greComboBoxVisualClass == null ? greComboBoxVisualClass =
                class$("lucent.jdmf.viewlayer.form.Gre_ComboBoxFieldVisual")
                : greComboBoxVisualClass,
          dscpvalues,
          new Integer(-1), null, null , 0, 63),

      false, false, null,
      new Oid( ".1.3.6.1.4.1.81.31.8.1.1.9"),
      comboBoxClass == null ? comboBoxClass = class$( "javax.swing.JComboBox" ) : comboBoxClass,
      false, false),

      new FieldCellEditor(
        new FieldInt
        ( "Interface MTU(Bytes)", "Interface MTU(Bytes)",
          false, true,
          textFieldVisualClass == null ? textFieldVisualClass =
                class$("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")
                : textFieldVisualClass,
          null,
          null, null, null  ){
	  // Any Integer or String passes, so the field is left without a range check.
	  public boolean isValid( Object value ) {
	    if (value == null) {
	      return true;
	    }
	    if (value instanceof java.lang.Integer || value instanceof java.lang.String) {
	      return true;
	    } else {
	      return false;
	    }
	  }
	},
      false, true, null,
      new Oid( ".1.3.6.1.2.1.2.2.1.4" ),
      textFieldVisualClass == null ? textFieldVisualClass =
                class$("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")
                : textFieldVisualClass,
                  false, false),

      new FieldCellEditor(
        new FieldInt
	   ( "Path MTU Discovery", "Path MTU Discovery",
	                     true, true,
                     checkBoxVisualClass == null ? checkBoxVisualClass =
                     class$("lucent.jdmf.viewlayer.form.CheckBoxFieldVisual")
                     : checkBoxVisualClass,
                     new String[][] {
                        { "Path MTU Discovery"},

                        { "1", "Enable" },
                        { "2", "Disable" }
                     },
                     new Integer( 2 ), null, null
                   ),

                   false, false, null,
                   new Oid( ".1.3.6.1.4.1.81.31.8.1.1.15" ),
                   booleanClass == null ? booleanClass = class$( "java.lang.Boolean" ) : booleanClass, true, false
                 ),
      new FieldCellEditor(
        new FieldInt
                   ( "Tunnel MTU(Bytes)", "Tunnel MTU(Bytes)",
                     false, true,
                     textFieldVisualClass == null ? textFieldVisualClass =
                        class$("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")
                        : textFieldVisualClass,
                        null, null, null, null  ),
                     false, true, null,
                     new Oid( ".1.3.6.1.4.1.81.31.8.1.1.16"),
                     textFieldVisualClass == null ? textFieldVisualClass =
                        class$("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")
                        : textFieldVisualClass,
                        true, false
	  ),

      new FieldCellEditor
        ( new FieldInt
	   ( "Hop Limit", "Hop Limit",
                     true, true,
                     textFieldVisualClass == null ? textFieldVisualClass =
                     class$("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")
                     : textFieldVisualClass,
		     null, new Integer( 255 ), null, null
                   ),
                   false, false, null,
                   new Oid( ".1.3.6.1.4.1.81.31.8.1.1.7" ),
                   null, true, true
		  ), 

      new FieldCellEditor(
        new FieldInt
        ( "Verify Checksum", "Verify Checksum",
                     true, true,
                     checkBoxVisualClass == null ? checkBoxVisualClass =
                     class$("lucent.jdmf.viewlayer.form.CheckBoxFieldVisual")
                     : checkBoxVisualClass,
                     new String[][] {
                     	{ "Verify Checksum"},

                     	{ "1", "Enable" },
                     	{ "2", "Disable" }
		     },
                     new Integer( 2 ), null, null
                   ),

        false, false, null,
        new Oid( ".1.3.6.1.4.1.81.31.8.1.1.10" ),
        booleanClass == null ? booleanClass = class$( "java.lang.Boolean" ) : booleanClass, true, true
	 ),
      new FieldCellEditor
        ( new FieldInt
               ( "Key Mode", "Key Mode",
                     true, true,
                     checkBoxVisualClass == null ? checkBoxVisualClass =
                     class$("lucent.jdmf.viewlayer.form.CheckBoxFieldVisual")
                     : checkBoxVisualClass,
                     new String[][] {
                        { "Key Mode"},

                        { "1", "Enable" },
                        { "2", "Disable" }
                     },
                     new Integer( 2 ), null, null
                   ),
                   false, false, null,
                   new Oid( ".1.3.6.1.4.1.81.31.8.1.1.12" ),
                   booleanClass == null ? booleanClass = class$( "java.lang.Boolean" ) : booleanClass, true, true
                 ),

      new FieldCellEditor
        ( new FieldInt
               ( "Key", "Key",
                     true, true,
                     textFieldVisualClass == null ? textFieldVisualClass =
                     class$("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")
                     : textFieldVisualClass,
                     null, new Integer( 0 ), null, null
                   ),
		     false, false,null,
                    new Oid( ".1.3.6.1.4.1.81.31.8.1.1.11"),
                    null, true, true
                 ),
      new FieldEditor
           ( new RangeField
                 ( "Aging Timer (Min)", "Aging Timer (Min)",
                   true, true,
                   greComboBoxVisualClass == null ? greComboBoxVisualClass =
                   class$("lucent.jdmf.viewlayer.form.Gre_ComboBoxFieldVisual")
                   : greComboBoxVisualClass,
                   agingvalues,
                   new Integer( 10 ), null, null , 10, 30),

             false, false, null,
             new Oid( ".1.3.6.1.4.1.81.31.8.1.1.14" ),
             comboBoxClass == null ? comboBoxClass = class$( "javax.swing.JComboBox" ) : comboBoxClass,
             false, true
           ),

      new FieldCellEditor
        (new FieldInt
               ( "KeepAlive Retries", "KeepAlive Retries",
                     true, true,
                     textFieldVisualClass == null ? textFieldVisualClass =
                     class$("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")
                     : textFieldVisualClass,
		     null, new Integer( 3 ), null, null
                   ){
	    // Accepts 1 through 255; the value is cast to Integer without a null check.
	    public boolean isValid(Object value) {
		if ( (((Integer)value).intValue())<1 || (((Integer)value).intValue())>255 ) 
  	          return false;
		return true;		 	  
	    }	

	   public String getErrorMessage() {
	    return "The value should be an integer in the range 1-255.";
	   }

		   },
                   false, false, null,
                   new Oid( ".1.3.6.1.4.1.81.31.8.1.1.17" ),
                   null, true, true
                 ),

      new FieldCellEditor
        ( new FieldInt
	          ( "KeepAlive Rate (sec)", "KeepAlive Rate (sec)",
	                     true, true,
                     textFieldVisualClass == null ? textFieldVisualClass =
                     class$("lucent.jdmf.viewlayer.form.TextFieldFieldVisual")
                     : textFieldVisualClass,
                     null, new Integer( 10 ), null, null
                   ) {


	    // Accepts 0 through 32767; isRowValid and commitRow read a stored value of 0 or less as a
	    // zero rate.
	    public boolean isValid( Object value ) {
	      if ( (((Integer)value).intValue()) < 0 || 
		   (((Integer)value).intValue()) > 32767) {
		return false;
	      }
	      return true;
	   }
	   public String getErrorMessage() {
            return "The value should be an integer in the range 0-32767.";
	   }
	},
                   false, false, null,
                   new Oid( ".1.3.6.1.4.1.81.31.8.1.1.18" ),
                   null, true, true
                 )
    };
  }

  /**
   * Writes 4 to the .2 column; only when that set returns 0 is the row committed.
   */
  public boolean createRow(Vector rowData) {
    if (getModel().setValue(new Oid( ".1.3.6.1.4.1.81.31.8.1.1.2" ),new Integer(4)) == 0){
      if ( getModel().commitRow() == 0 ) {
	      return true;
      }else{
	      // When the commit fails, the device's error is shown and 6, the value deleteRow writes,
	      // is set so the half-created row is removed.
	      ViewUtils.reportError( ErrorMessages.getMessage( getModel().setter.getErrorStatus() ) );
	      getModel().setValue(new Oid( ".1.3.6.1.4.1.81.31.8.1.1.2" ),new Integer(6));
	      return false;
      }
    }else{
    	ViewUtils.reportError( "Creation of tunnel failed. Please refer to help for further details." );
	return false;
    }
  }

  /**
   * Removal succeeds only when writing 6 to the .2 column returns 0; any other result shows one
   * fixed message.
   */
  public boolean deleteRow(Vector rowData) {
    int result=getModel().setValue
	(new Oid( ".1.3.6.1.4.1.81.31.8.1.1.2" ),new Integer(6));

    if ( result == 0 )
    {
	    return true;
    }
    ErrorMessages.getMessage(result);
    ViewUtils.reportError("Deletion of the row failed.\nPlease ensure that there is no IP interface defined on the tunnel(s)");
    return false;
  }

  /**
   * Duplicating commits the current row and reports the setter's error text if the commit returns
   * non-zero.
   */
  public boolean isDuplicable( Vector rowData ) {
    if ( getModel().commitRow() == 0 ) {
      return true;
    }
    else{
      ViewUtils.reportError( ErrorMessages.getMessage( getModel().setter.getErrorStatus() ) );

      return false;
    }
  }

  /**
   * Returns null for every row.
   */
  public String getRowLabel( Vector rowData ) {
    return null;
  }

   /**
    * Refreshes the action group, then loads on a new thread that runs run() below.
    */
   public void startLoader() {
    ActionGroup.refresh();
    new Thread(this).start();
  }

   /**
    * Clears the stop flag and reloads the interface combo before the rows load; super.startLoader
    * is TableNode's version, so this override does not recurse.
    */
   public void run() {
    ((SnmpTableModel)model).stopped = false;

    ((ProtocolComboField)columns[0]).reload();

    // A stop requested during the reload skips loading the rows and only prints the flag.
    if ( ! ((SnmpTableModel)model).stopped ) {
      super.startLoader();
    }
    else {
      System.out.println( "m_model.m_shouldStop is " + ((SnmpTableModel)model).stopped );
    }
  }

  public String toString() {
    return "GRE Tunnel";
  }

  /**
   * Rebuilds the form on every call from clones of all fields except index 0, fills it with the
   * values of the given row and returns the bottom panel.
   */
  public JPanel buildEditPanel( int row, boolean showHidden ) {
    FieldCellEditor[] allFields = getModel().getColumns();
    if ( editDialog == null || 1 != 0 ) {
      // Fields are cloned so editing in the form does not change the column editors until the row
      // is saved.
      fieldEditors = new FormField[ allFields.length - 1 ];
      for ( int i=0; i<fieldEditors.length; i++ ) {
        fieldEditors[i] = (FormField) allFields[i+1].getField().clone();
      }
      formPanel.removeAll();
      editDialog = createEditorDialog( "Create New", fieldEditors, null, formPanel, getModel() );
    }

    // Options are copied again on each call because the combos' choices, such as the reloaded
    // interface list, may have changed since the clones were made.
    for ( int i=0; i<fieldEditors.length; i++ ) {
	      fieldEditors[i].setOptions(allFields[i+1].getField().getOptions());
            // Checked columns are hidden in the form unless TableNode.showHidden is set.
            if (allFields[i+1].isChecked() && ! TableNode.showHidden )
            fieldEditors[i].setShown(false);
          else
            fieldEditors[i].setShown(true);
    }
	// Fills the form from the model's current values for row.
	editDialog.loadRow( getModel().getRowValues(row), row );

    model.setReadOnly(false);
    formPanel.revalidate();
    editDialog.onEnabledChanged(true);
    return bottomPanel;

  }

  /**
   * Loads a class by name and turns ClassNotFoundException into NoClassDefFoundError, so callers
   * need no checked-exception handling.
   */
  public static  Class class$( String className ) {
    try {
      return Class.forName( className );
    }
    catch( ClassNotFoundException e ) {
      throw new NoClassDefFoundError( e.getMessage() );
    }
  }
}
