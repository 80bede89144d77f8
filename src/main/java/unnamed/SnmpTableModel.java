package unnamed;

import jaltatia.snmp.SNMP_Session;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.CellEditor;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import lucent.util.ViewUtils;

/** Implements a table model using {@link SnmpTableWalker}.  Gathers the data asynchronously.
* Any number of objects which implement the interface {@link StatusListener} can be added.
*
* Row states, kept in element 0 of every row: 1 = inserted, 2 = valid, 3 = updated, 4 = deleted.
*
*@see StatusListener
*@see SnmpTableWalker
*/
public class SnmpTableModel extends DefaultTableModel implements TableModelListener,
	Runnable
{
	/** list of listeners of the table status (if they are busy fetching data, ready, or the number of records acquired
	so far).
	*/
	public Vector listeners = new Vector(); 		// of StatusListener
	public Oid oid;							// start walking from here


	public int[] indexes = new int[0]; 		// model row for each view row, in sorted order
	public int sortColumn; 					// column to sort by
	public boolean ascending = true;			// direction to sort by
	public int compareCount; 					// Number of times we compare rows
	public Vector pendingRows = new Vector();	// rows waiting to be added
	public boolean ready = true;				//True when table is ready to queue up rows
	public FieldCellEditor[] columns = null;		// columns associated with this table
	public FormField[] extraColumns = null;
	public boolean stopped = false;			// True if we were asked to stop.
	public boolean silent = false;				// True if we should ignore error messages
	public IpAddress target;					// Address of target device
	public int currentRow;					// row currently being committed
	public JTable table = null;				// table model is associated with
	public RowActions validator = null;	// decides whether rows are valid

	public SnmpTableWalker dataSource;					//provides data from walk
	public SnmpSetter setter = null;					//handles the commit of modified values of the table

	public Hashtable editedRows = new Hashtable();	// rows that have been modified.
		// row index -> modified row data.

	public JLabel statusLabel=new JLabel();
	public FieldFormPanel editState=null;
	public JFrame frame=null;
	public JPanel panel=new JPanel();

	public Runnable fetchTask;						//The fetchtask.
	public int clickedColumn;	// Keeps track of which column has been clicked

	public boolean columnsHidden = false;			//Keeps track of whether this table is shown
														//in condensed or expanded form.
	public boolean readOnly = false;
	public boolean firstLoad=true;
	public MouseAdapter headerListener;
	public final int firstColumn = 0;

	/** Constructor for the TableModel.
	 * @param remoteAddress The address of the device for which this table model will gather data.
	@param rowValidator Method of Validation */
	public SnmpTableModel(IpAddress remoteAddress, RowActions rowValidator)
	{
		target = remoteAddress;
		validator = rowValidator;

		//does the actual filling of the data vector from the pendingRows list.
		//Runs outside the gui thread.
		fetchTask = new Runnable() {
			// Inside this anonymous class "this" is the fetchTask object, so the wait() below and
			// loadTable's synchronized(fetchTask) notify() share one monitor.
			private SnmpTableModel owner=SnmpTableModel.this;

			public void run() {
				try {
					while (true) {
						synchronized(this) {
							while (owner.pendingRows.size() == 0) {
								wait();
							}
						}

						ScanResult row = (ScanResult) pendingRows.remove(0);

						// The end marker queued by loadTable is the only exit from this loop. The
						// model is marked ready and the indexes are rebuilt over all fetched rows
						// before the thread ends.
						if (row.isComplete()) { //end of data. We're done!
							resetIndexes();
							ready = true;
							stopped=false;
							if (!silent) {
								// error code -3 marks a failed communication
								if (dataSource.getErrorCode() == -3) {
									notifyStatus(false,true," Communication Failed",getDataVector().size(),3);
								} else {
									notifyStatus(false,false," Communication succeeded",getDataVector().size(),3);
								}
							}
							owner.tableChanged(new TableModelEvent(owner));
							resetIndexes();
							break;
						} else {
							Vector vec = owner.buildRow(row.getEntries());
							if (vec != null) {
								//appends new elements onto our data vector.
								getDataVector().addElement(vec);
							}
							notifyStatus(true,false," Updating table...",getDataVector().size(),1);

							int size = owner.getDataVector().size();
							// Fires a change for every row below 10, every 5th row below 50, then
							// every 100th row: rows 1 to 9, 10, 15, … 45, 100, 200, and so on.
							if (( size < 10)
								|| ( size < 50 && size % 5 == 0)
								|| (owner.getDataVector().size() % 100 == 0))
							{
								owner.tableChanged(new TableModelEvent(owner));
							}

						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		try {
			dataSource = new SnmpTableWalker(target);

			//the setter object handles changes done to this table.
			setter = new SnmpSetter(target);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}

	}
	/** fires an immediate tableChanged event; not related to the fetchTask above*/
	public void tableChanged(TableModelEvent ev)
	{
		fireTableChanged(ev);
	}

	public void stop()
	{
		stopped = true;
	}

	public void silence()
	{
		silent = true;
	}

	public FieldCellEditor[] getColumns()
	{
		return columns;
	}

	public JTable getTable(){
		return table;
	}

	/** This is the method which connects to the remote device and gathers data from it.
	* It is called by the function run().
	@see SnmpTableWalker#walk()
	@see SnmpTableWalker#walkSnapshot()
	 */
	public void loadTable() throws ScanException
	{
		silent = false;
		if (table.isEditing()){
			table.removeEditor();
		}

		stopped = false;
		getDataVector().removeAllElements();
		table.clearSelection();
		ready = false;
		tableChanged(new TableModelEvent(this));
		// While indexes is null, getValueAt reads rows in model order, and getRowVector and
		// getRowState return null and -1. The end marker restores indexes through resetIndexes.
		indexes=null;
		notifyStatus(true,false," Updating table...",0,1);
			Thread task = new Thread(fetchTask);
			task.start();

		Vector snapshot;
			if (oid == null)
				snapshot = dataSource.walk();
			else
			snapshot =	dataSource.walkFromBase(oid);
				// The base OID is used for one walk only. The next load walks the whole device
				// unless setOid is called again.
				oid = null;

				//for WAN slots, the value in column 6 is fetched again under the instance named by column 0
				if(snapshot != null)
				{
					Object slotValue = ((VarBind2) snapshot.elementAt(0)).getValue();
					boolean isWan = slotValue.getClass().toString().endsWith("java.lang.Integer");
					if(isWan)
						isWan = VlanManager.isWanSlot((Integer)slotValue);

					// For a WAN slot, element 6's OID gets its last component replaced by element
					// 0's value (x.y.7 with slot 3 becomes x.y.3). That OID is fetched with a Get,
					// and the answer replaces element 6 as a string. This needs a snapshot of at
					// least 7 elements.
					if(isWan){
			              String oidStr = ((VarBind2) snapshot.get(6)).getOid().toString();
			              int lastPoint  = oidStr.lastIndexOf(".");
			              String lastOidStr = oidStr.substring(lastPoint+1);
			              String newStr = oidStr.substring(0,lastPoint);
			              VarBind2 vb = (VarBind2) snapshot.get(0);
			              Oid oldOid = vb.getOid();
			              if(!vb.getValue().toString().equals(lastOidStr))
			              {
				          newStr+="."+vb.getValue();
				          Vector newVec = new Vector();
				          newVec.add(newStr);

				          SNMP_Session session = ErrorMessages.openSession(target.toString());
				          SnmpRequest request = new SnmpRequest("Get");
				          request.setOids(newVec);

				          try {
						RequestContext resp = session.request(request);
						Vector resvb = resp.getVarBinds();
						VarBind varBind = (VarBind) resvb.get(0);
						String s=varBind.getValue().toString();

						snapshot.setElementAt(new VarBind2((new Oid(newStr)),s,true,((VarBind2) snapshot.get(6)).getType()),6);
					  } catch (SnmpException e) {
						e.printStackTrace();
					  }
		              }
			}
		}


		//if snapshot is null, then don't bother stuffing pendingRows with empty data.
		if(snapshot != null && !dataSource.isIncomplete())
		{
				// stop() ends this loop early, but the end marker below is still queued, so the
				// fetch thread always terminates.
				while ((!stopped)&&(snapshot != null) && !dataSource.isIncomplete()){//give back everything that we have wanted

				// Each queued row holds its own copy of the snapshot vector.
				ScanResult row = new ScanResult((Vector)snapshot.clone(),false);
				pendingRows.addElement(row);

				//notify the fetchTask that a new row was added. it will remove the element of pendingRows
				// and put it in our dataVector.

				synchronized(fetchTask) {

					fetchTask.notify();
				}

				snapshot = dataSource.walkSnapshot();
			}
		}

		//tell the fetch thread that we're done.  dummy entry used for notification.
		pendingRows.addElement(new ScanResult((Vector)null, true));


		//wake up the thread if it is sleeping, so that it handles the remaining rows
		// and the end marker added above.

		synchronized(fetchTask) {
			fetchTask.notify();
		}


		//wait until the fetch thread has handled all rows.
		try
		{
			// loadTable blocks until the fetch thread has drained the queue, so editedRows is
			// cleared only after every row is in the data vector.
			task.join();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		editedRows.clear();
		System.out.println("GetTable returning successfully");

	}
	public Vector buildRow(Vector v)
	{

		Vector vec = new Vector();

		vec.addElement(new Integer(2)); //set the state-field of this record to VALID

		// i advances only for columns that have an OID. Columns without one take their default and
		// consume no variable binding. With columns [index, A(oid), B(none), C(oid)] the row
		// becomes [2, v0, defaultB, v1].
		for (int count=1,i = 0; count < columns.length; ++count)
		{
			if (columns[count].getDescriptor()==null)	//if there is no oid for this fieldCellEditor
			{											//its a special case that is set to its default value
				vec.addElement(columns[count].getDefaultValue());
			}
			else
			{
				Object add = ((VarBind2)v.elementAt(i++)).getValue();
				vec.addElement(add);


			}
		}

		return vec;
	}

	/** Sets the Oid of where walking will begin.
	default is null, which walks the entire device
	@param newBaseValue OID of where to begin walking.  in the following format "1.3.6.1.2" */
	public void setOid(Oid newBaseValue)
	{
		oid = newBaseValue;
	}

	/** return true if the table has not yet completed building.*/
	public boolean isBusy()
	{
		return !ready;
	}

	public void setColumnsHidden(boolean hidden){
		if(hidden == columnsHidden) return;
		columnsHidden = hidden;
		int cnt = 0;
		// Removal converts j to its view position, because re-added columns sit at the end of the
		// view. Only checked columns are removed or added back.
		for (int j = 0 ; j < columns.length; j++){
			if(!columns[j].getField().isShown())
				cnt++;
			else if(columns[j].isChecked()){
				if(hidden == false){
					table.convertColumnIndexToView(j);
					table.removeColumn(table.getColumnModel().getColumn(table.convertColumnIndexToView(j)));
					cnt++;
				}else{
					TableColumn column = new TableColumn(j);
					column.setHeaderValue(columns[j].getField().getLabel());
					columns[j].configureEditor(column);
					table.getColumnModel().addColumn(column);
				}
			}
		}
	}

	//Resize the columns according to the width computed by each column
	public void resizeColumns()
	{
		int c=0;
		DefaultTableColumnModel cm = (DefaultTableColumnModel)table.getColumnModel();

		for (int i = 0; i < cm.getColumnCount() ; i++)
		{
			c=table.convertColumnIndexToModel(i);
			int width=columns[c].getWidth(false);
			table.getColumnModel().getColumn(i).setWidth(width);
			table.getColumnModel().getColumn(i).setPreferredWidth(width);
		}
	}

	public void initColumns(){
		int i=0;
		Vector headerVec = new Vector();
		for(int j = 0; j < columns.length; j++)
			headerVec.addElement(columns[j].getField().getLabel());

		// Creates one model column per header, including the index column at 0, so the view
		// columns below line up with columns[] until some are removed.
		setDataVector(new Vector(columns.length), headerVec);

		// first column for index button

		table.getColumnModel().getColumn(0).setMaxWidth(20);
		table.getColumnModel().getColumn(0).setPreferredWidth(20);
		table.getColumnModel().getColumn(0).setMinWidth(20);

		for (int cc=1; cc < columns.length; cc++)
		{
			if(columns[cc].getField().isShown())
				table.getColumnModel().getColumn(cc).setPreferredWidth(32);
		}

		for (int ii=0; ii < columns.length; ii++)
			if(columns[ii].getField().isShown())
				columns[ii].configureEditor(table.getColumnModel().getColumn(ii));


		for (int j=0; j<columns.length; j++)
			if(columns[j].createButton()!=null){
				TableColumn col =table.getColumnModel().getColumn(j);
				if(col != null) col.setHeaderRenderer(
						new TableCellRenderer(){
							private SnmpTableModel owner=SnmpTableModel.this;
							public Component getTableCellRendererComponent(JTable table, Object value,
												   boolean isSelected, boolean hasFocus, int row, int col){
								col=owner.table.convertColumnIndexToModel(col);
								Component c = new JLabel("");
								return c;
							}
				
						}
						);
				
			}

		for (int cc=0; cc < columns.length; cc++)
			if(columns[cc].getField().isShown() && columns[cc].getBackground()!=null){
				TableColumn col =table.getColumnModel().getColumn(cc);
				DefaultTableCellRenderer r=new DefaultTableCellRenderer();
				r.setBackground(columns[cc].getBackground());
				if(col != null) col.setCellRenderer(r);
			}


		// Removal happens after configuring, and converts through the view index because positions
		// shift as columns go. Checked columns are removed unless columnsHidden is true.
		for (int k =0; k<columns.length; k++){
			if(!columns[k].getField().isShown() ||
				(columns[k].isChecked() && columnsHidden != true)){

				table.removeColumn(table.getColumnModel().getColumn(table.convertColumnIndexToView(k)));
			}
		}
		for(int k = 0 ; k < columns.length; k++)
			if(columns[k].getField().isShown())
				columns[k].computeColumnWidths();

	}

	/**Sets the initial columns for the table model
	@param cols the ObjectFields defining the table model
	@param tbl The table the model is acting on */
	public void init(FieldCellEditor[] cols, JTable tbl)
	{

		table = tbl;

		// Column 0 of the model is always the index column, so model column k belongs to
		// cols[k-1]. Row vectors use element 0 for the row state.
		columns = new FieldCellEditor[cols.length + 1] ; // one for first column
		columns[0] = indexColumn;
		for (int i = 0; i < cols.length ; i++)
			columns[i + 1] = cols[i];

		initColumns();
		installHeaderListener(table);

		// Columns are registered with the walker only on the first init, so calling init again
		// does not register them twice.
		if(firstLoad) {
			for (int j =0 ; j < columns.length; j++)
			{
				if(columns[j].getDescriptor() != null){
					dataSource.addVarBindType(columns[j].getDescriptor(),
							columns[j].getAddressType());

				}
			}

			firstLoad=false;
		}
	}

	public void run()
	{
		try
		{
			System.out.println("In run");
			loadTable();
		}
		catch (ScanException ex)
		{
			ViewUtils.showModalDialog(null,ex.getMessage(),"Illegal operation",-1,0);
		}
	}

	/** returns the class of the specified column. Used by other external classes to render each column*/
	public Class getColumnClass(int column)
	{
		return columns[column].getValueClass();
	}

	private int compareValues(int i, int j, int column)
	{
		Object o1 = super.getValueAt(i, column); //get the column object
		Object o2 = super.getValueAt(j, column); //get the other column object

		// If both values are null return 0
		if (o1 == null && o2 == null)
		{
			return 0;
		}
		else if (o1 == null) // Define null less than everything.
		{
			return -1;
		}
		else if (o2 == null)
		{
			return 1;
		}

		return columns[column].getField().compare(o1,o2);
	}

	private int compareRows(int i, int j)
	{

		compareCount++;
		int result = compareValues(i, j, sortColumn); //the result of comparing column
		if (result != 0)
		{
			// There is no secondary key; equal values rely on the stable merge.
			return ascending ? result : -result; //return in either ascending or decreasing order
		}
		return 0;
	}


	public void resetIndexes()
	{
		int n = getRowCount(); //number of rows of the table
		indexes = new int[n];
		for (int i = 0; i < n; i++)
		{
			indexes[i] = i;
		}
	}

	/**
	 * src and dest swap roles at each level, so both must hold the same entries on entry. Ties
	 * take the left element, so the sort is stable and equal rows keep model order.
	 */
	private void mergeSort(int[] src, int[] dest, int low, int high)
	{
		int length = high - low;

		if (length < 2) //a range this small is already sorted
		{
			return;
		}
		// Recursively sort halves of dest into src
		int mid = (low + high) / 2; //mid of the range
		mergeSort(dest, src, low, mid);
		mergeSort(dest, src, mid, high);

		// Merge sorted halves (now in src) into dest
		int p = low;
		int q = mid;

		for (int i = low; i < high; i++)
		{
			if (q >= high || p < mid && compareRows(src[p], src[q]) <= 0)
			{
				dest[i] = src[p++];
			}
			else
			{
				dest[i] = src[q++];
			}
		}
	}

	/**
	 * The view row is mapped through indexes. Updated rows (state 3) are read from their copy in
	 * editedRows, while the data vector keeps the values as fetched.
	 */
	public Object getValueAt(int row, int column)
	{
		if (getDataVector() == null) return null; //edited rows are in the hashtable
		Object result;
		if (indexes == null)
		{
			result = super.getValueAt(row, column);
		}else if (getRowState(row) != 3)
		{
			result = super.getValueAt(indexes[row], column);
		}else
		{
			Integer indexKey = new Integer(indexes[row]);

			result = ((Vector) editedRows.get(indexKey)).elementAt(column);
		}

		if(result  == null) return null;
		return columns[column].toDisplayValue(result);  //return the value as it should be displayed
	}

	private void sortByColumn(int column)
	{
		// Sorting always starts from model order, so a previous sort has no effect on the result.
		resetIndexes(); // Re-arrange indexes back into ascending order before sort
		compareCount = 0;
		sortColumn = column;
		mergeSort((int[])indexes.clone(), indexes, 0, indexes.length);
		tableChanged(new TableModelEvent(this));
	}

	public void installHeaderListener(JTable tableCopy){
		final JTable table = tableCopy;
		table.setColumnSelectionAllowed(false);
		if (headerListener != null) table.getTableHeader().removeMouseListener(headerListener);

		headerListener = new MouseAdapter()
		{

			private SnmpTableModel owner=SnmpTableModel.this;
			public void mouseClicked(MouseEvent e)
			{
				int c=table.getColumnModel().getColumnIndexAtX(e.getX());
				clickedColumn=table.convertColumnIndexToModel(c);
				if(clickedColumn == -1 || !columns[clickedColumn].isEnabled()) return;
				if (e.getClickCount() == 1 && clickedColumn != -1)
				{
					// Every single click flips the direction, including a click on a different
					// column than the last one.
					ascending = !ascending;
					// Editing is stopped before sorting, because the edited cell's row moves.
					owner.table.editingStopped(null);
					if (owner.table.isEditing()) owner.table.removeEditor();
					sortByColumn(clickedColumn);
					owner.table.getTableHeader().repaint();

				}
			}
		};
		JTableHeader header = table.getTableHeader();
		header.addMouseListener(headerListener);
		header.repaint();

	}

	public  boolean isCellEditable(int rowIndex, int columnIndex)
	{
				if(readOnly) return false;
				if (isBusy()) return false;

				if (!columns[columnIndex].getField().isEditable()) return false;
				int state = ((Integer) getRowVector(rowIndex).elementAt(0)).intValue();

				// a newly inserted row: allow cells to change at this point.
				if (state == 1
					&& columns[columnIndex].getField().isEditable()
					&& columnIndex != 0)
				{
					return true;
				}
				else if (state == 4)
				{
					return false;
				}

				return !columns[columnIndex].isReadOnly();
	}


	/** NOTE: if you call this function to get the values, and then change the vector and try to
	call setValueAt on the same vector, no changes will be recognized,
	as this function returns a clone of the vector. Any changes made is up to setValueAt() to handle.
	*/
	public Vector getRowValues(int rowNumber)
	{
		Vector v=null;


		// For an updated row the edited copy is returned, not the fetched values.
		if (getRowState(rowNumber)== 3){
				Vector returnVal=(Vector) editedRows.get(new Integer(indexes[rowNumber]));
				if(returnVal==null)
					return null;
				v=(Vector) returnVal.clone();
		}
		else{
			v = getRowVector(rowNumber);

			if(v==null)
					return null;
			else
				v=(Vector)v.clone();

		}

		//v is now the row we want to return. take out the state field
		v.removeElementAt(0);
		return v;

	}

	/** Validates the given values for a row and stores them if they changed.
	@return the index of the first invalid column, -2 when the row was checked,
	or -1 when the sizes differ or the row is marked for deletion. */
	public int validateRow(Vector v, int rowNumber)
	{

			Vector rowElements=getRowValues(rowNumber);
			boolean changed=false;
			int columnState = ((Integer) getRowVector(rowNumber).elementAt(0)).intValue();
			// Returns -1 when the sizes differ or the row is deleted. It returns i, the first
			// invalid field, as soon as one fails. It returns -2 otherwise, whether or not
			// anything changed.
			if (rowElements.size()==v.size()
					&& columnState!=4){
				for (int i = 0; i < v.size(); i++)
				{
					if (columns[i + 1].getField().isEditable()
							&& (columnState==1
								|| !columns[i + 1].isReadOnly()))
						{ //is editable
							if (columns[i + 1].getField().isValid(v.elementAt(i))){ //check validation
								if(rowElements.elementAt(i)==null
									|| !rowElements.elementAt(i).equals(v.elementAt(i))){ // if just a selection event then no reason to update the row as if it was modified
									changed=true;
								}
							}else{	//the validation function returned false
								return i;
							}
						}
				}

				if(changed)
				{
					// Inserted rows are replaced in the data vector itself. Other rows keep their
					// fetched values, are marked 3, and get their new values stored in editedRows
					// under the model index.
					if(columnState==1){	//is it a current insert?
						v.insertElementAt(new Integer(1),0);
						getDataVector().setElementAt(v,indexes[rowNumber]);
					}
					else{
						getRowVector(rowNumber).setElementAt(new Integer(3), 0);
						v.insertElementAt(new  Integer(3), 0);
						editedRows.put(new Integer(indexes[rowNumber]) ,v);
					}
				}
				tableChanged(new TableModelEvent(this));

				return -2;
			}
			return -1;

	}

	/**checks the new value, stores it and notifies table listeners of data changed.
	*/
		//Column and row are the physical position in the table
	public void setValueAt(Object value, int row, int column)
	{

		if (value == null) return; // This shouldn't happen

		if (isBusy()) return; // We're busy no editing now

		int i = 0;
		int state =getRowState(row);

		//parse the displayValue to check the validation of the changed value
		boolean  valueOk=columns[column].parseDisplayValue(value);
		// The value written is the field's value as parsed by parseDisplayValue.
		Object valToSet=columns[column].getField().getValue();
		if(!valueOk)
		{
			ViewUtils.showModalDialog(null,columns[column].getField().getErrorMessage(),"Illegal operation",-1,0);
		}
		else if (state == 1)
		{
			super.setValueAt(valToSet, indexes[row], column);
		}
		else if (state == 3)
		{
			Vector r = (Vector) editedRows.get(new Integer(indexes[row]));
			r.setElementAt(valToSet, column);
		}
		else
		{/**the row is neither inserted nor updated:
		this is the first time that we modify it
		*/
			Object valToCompare=getRowVector(row).elementAt(column);
			// Equal values mean nothing was edited, so the row keeps its state and no copy is
			// made.
			if(valToSet.equals(valToCompare)){ //nothing has changed.it is just a selection event
				return;
			}
			// The original row is marked 3 before it is cloned, so the copy in editedRows carries
			// state 3 as well.
			getRowVector(row).setElementAt(new Integer(3), 0);

			Vector rowobj=(Vector)getRowVector(row).clone();
			rowobj.setElementAt(valToSet, column);

			editedRows.put(new Integer(indexes[row]), rowobj);
		}
		tableChanged(new TableModelEvent(this));
	}

	public Vector getRowVector(int rowNumber)
	{
		// Returns null for rows out of range and while indexes is null during a load.
		if (rowNumber < 0 || rowNumber >= getRowCount()) return null;
		if (indexes == null) return null;
		Vector v;
		try
		{
			v = indexes != null ? ((Vector) getDataVector().elementAt(indexes[rowNumber])) : null;
			if (v == null) return null;
		}
		catch (ArrayIndexOutOfBoundsException ex)
		{
			ex.printStackTrace();
			System.out.println("rowNumber = " +
				rowNumber + " m_indexes =  " +
				indexes);
			System.out.println("getDataVector() = " + getDataVector());
			return null;
		}

		return v;
	}
	/** Set the value for a single OID of the current row.

	@see SnmpSetter
	*/
	public int setValue(Oid oid, Object value)
	{

		Vector rowobj=getRowValues(currentRow);

		String key= buildInstanceKey(rowobj);
		oid= (Oid.withInstance(oid,key)); //need to append the instance key of the row of this variable
		setter.addVariable(oid,value);
		boolean ok = setter.execute();
		if (!ok)
			System.out.println(ErrorMessages.getMessage(setter.getErrorStatus()));

		return setter.getErrorStatus();
	}

	/** Sets the values of all columns of the current row on the device.
	 */

	public int commitRow()
	{
		int rowState=getRowState(currentRow);
		Vector newVec;
		Vector rowVect;

		// newVec is aligned with columns: inserted rows are used with their state, and for other
		// rows the state is put back in front of the row values.
		if(rowState==1){
			newVec = getRowVector(currentRow);
		}
		else {
			newVec = getRowValues(currentRow);
			newVec.add(0,new Integer(rowState));
		}

		rowVect = getRowVector(currentRow);
		for(int i=0;i<newVec.size(); i++){
			// Editors reporting isEditable() form the instance key in buildInstanceKey and are
			// never set here. For an updated row, only values that differ from the fetched row are
			// sent.
			if(columns[i].getDescriptor()!=null //columns without an oid are skipped
				&&(columns[i].getField().isEditable())
				&&(newVec.elementAt(i)!=null)
				&& (!columns[i].isEditable())
				&& (!columns[i].isReadOnly() || rowState==1)
				&&(rowState!=3 || !newVec.elementAt(i).equals(rowVect.elementAt(i)))
				){
				Oid oid = Oid.withInstance(columns[i].getDescriptor(),buildInstanceKey(getRowValues(currentRow)));
				oid = resolveOid(columns[i].getField().getLabel(), oid);

				Object val = newVec.elementAt(i);
				System.out.println("-------  Adding to setter Oid " + oid.toString() +
								   " value is " + val.toString() + " of class " + val.getClass());
				setter.addVariable(oid, val);
			}
		}
		boolean ok = setter.execute();
		if (!ok)
			System.out.println(ErrorMessages.getMessage(setter.getErrorStatus()));

		return setter.getErrorStatus();
	}

	/**
	 * Returns the OID unchanged. Subclasses can override it to map a field's label to a different
	 * OID before it is set.
	 */
	public Oid resolveOid(String field, Oid oid) {
		return oid;
	}

	public String buildInstanceKey(Vector vec)
	{
		// A label from the validator takes precedence. Otherwise the key joins the key columns'
		// values with dots, so "3" and "10" give "3.10".
		if( validator.getRowLabel(vec)!=null)
			return validator.getRowLabel(vec);

		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < vec.size(); i++)
		{
			if (columns[i + 1].isEditable())
			{
				if (!buf.toString().equals(""))
					buf.append(".");
				buf.append(vec.elementAt(i).toString());
			}
		}
		return buf.toString();
	}


	/** Commits rows that have been inserted, deleted, or updated and switches them into a normal state.
	Returns false if there's a problem; the offending row is then selected. */
	public boolean commitEdits()
	{
		//stop editing mode!!!!
		table.getSelectionModel().clearSelection();
		CellEditor ce = table.getCellEditor();
		if (null != ce)
		{
			ce.stopCellEditing();
		}

		// i is a view position, since getRowVector maps it through indexes. Rows handled before a
		// failure keep their committed state 2.
		for (int i = 0; i < getDataVector().size(); i++)
		{
			int state = ((Integer) getRowVector(i).elementAt(0)).intValue();
			currentRow=i;

			switch (state)
			{
				case 1:
					if(isRowValid(getRowValues(i)) ){
						if ( validator.createRow(getRowValues(i)))
						{
							getRowVector(i).setElementAt(new Integer(2), 0);
						}
						else{
							table.getSelectionModel().setSelectionInterval(i,i);
							return false;
						}
					}else {
						table.getSelectionModel().setSelectionInterval(i,i);
						return false;
					}
					break;
				case 3:
					if(isRowValid(getRowValues(i)) && validator.isDuplicable(getRowValues(i)))
					{
						// On a failed check the row stays 3 and is selected, so it can be
						// corrected and committed again. A written row shows the values written.
						getDataVector().setElementAt((Vector) editedRows.remove(new Integer(indexes[i])), indexes[i]);
						getRowVector(i).setElementAt(new Integer(2), 0);//if the commit failed we will not change the state
																		//so that the user can change it.
					}
					else{
						table.getSelectionModel().setSelectionInterval(i,i);
						return false;
					}
					break;
				case 4:
					if (validator.deleteRow(getRowValues(i)))
					{
						// removeRow sorts the view again, so the walk starts over; the rows
						// already handled are in state 2 and are passed over.
						removeRow(indexes[i]);
						i = -1;
					}
					else
					{
						table.getSelectionModel().setSelectionInterval(i, i);
						return false;
					}
					break;
				default:
					break;
			}

		}
		return true;
	}

	public boolean isRowValid(Vector row)
	{
		return true;
	}

	/** Adds a new row with default values.
	*@return returns the index of the new row
	*/
	public int addNewRow()
	{

		Vector vec = new Vector();
		vec.addElement(new Integer(1));
		vec.setSize(getColumnCount());
		dataVector.addElement(vec); //put in dataVector representing a row and a row_state
		// The new row is the last model row and is also placed last in view order. With 5 rows,
		// indexes grows to 6 entries and entry 5 is 5.
		int[] temp = new int[getRowCount()];
		int i;

		//create the new indexes array for the next row
		for (i = 0; i < getRowCount() - 1; i++)
		{
			temp[i] = indexes[i];
		}
		temp[i] = i;

		//set the indexes to proper values
		indexes = temp;
		int rowCount=getDataVector().size() - 1;
		fillDefaultValues(vec);
		editRow(rowCount);
		newRowsAdded(new TableModelEvent(this, //source
									   getRowCount()-1, //first row
									   getRowCount()-1,//last row
									   -1,//all columns
									   TableModelEvent.INSERT));


		notifyStatus(false,false," Ready",getRowCount(),3);
		return rowCount;
	}

	/** Selects the row and starts editing it at the first editable column.
	*/

	public void editRow(int row){
		// editCol counts view columns and advances only past visible columns, because hidden ones
		// are not in the view.
		int editCol=1;  // column 0 is used for index
		for(int i=1;i<columns.length;i++){
			if(columns[i].getField().isEditable()){
				table.setRowSelectionInterval(row,row);

				table.editCellAt(row,editCol);

				Component ec = table.getEditorComponent();
				if (null != ec)//makes the row stay selected when editing.
					{
					ec.requestFocus();
					}
				break;
			}else{
				if(columns[i].getField().isShown() && (!columns[i].isChecked() || columnsHidden))
					editCol++;
			}
		}
	}
	/** Iterates through every column defined for this table (except the index column), and sets
	  the row's value to the column's default value where it has one. */
	public void fillDefaultValues(Vector vec)
	{
		// Column 0 is skipped so the row state stays as set. Columns without a default stay null.
		for (int i = 1; i < columns.length; i++)
		{
			if( columns[i].getDefaultValue() != null)
			vec.setElementAt(columns[i].getDefaultValue(), i);

		}

	}
	/** returns the state of the row in the table at the requested rownumber, or -1 if there is no such row.
	*	@param rowNumber 0-based index of desired row */
	public int getRowState(int rowNumber)
	{
		Vector row = getRowVector(rowNumber);
		if (row == null) return -1;
		return ((Integer) row.elementAt(0)).intValue();
	}

	/** removes the row at the given view position, updating the indexes.*/
	public void removeIndexedRow(int rowNumber)
	{
		int rowValue = indexes[rowNumber];
		int[] newIndex = new int[indexes.length - 1];
		int j = 0;
		for (int i = 0; i < indexes.length; i++)
		{
			if (indexes[i] != indexes[rowNumber])
			{
				newIndex[j] = indexes[i];
				if (getRowState(newIndex[j]) == 1)
					if ( newIndex[j] > rowValue)
						newIndex[j]--;
			}
			else
			{
				j--;
			}
			j++;
		}

		indexes = newIndex;

		// removeRow rebuilds indexes by sorting again, so the array built above is replaced.
		removeRow(rowValue);

	}

	/** removes the selected rows, but keeps hashtable of edited rows consistent if they are copies of any of the selected rows.*/
	public void deleteSelectedRows()
	{
		//stop editing mode!!!!
		CellEditor ce = table.getCellEditor();
		if (null != ce)
		{
			ce.stopCellEditing();
		}

		int[] selectedRows = table.getSelectedRows();
		int j = 0;
		int selectedRowsSize = selectedRows.length;

		int lastRow = table.getRowCount();
		for (int i = 0; i < selectedRowsSize; i++)
		{
			// Only the next statement depends on this test. j shifts later selected positions down
			// by the number of inserted rows already removed.
			if (selectedRows[i] > lastRow)

				selectedRows[i] -= j; //j is the number of rows removed before, so we move to the correct row
				Vector n = getRowVector(selectedRows[i]);
				if (n != null)
				{
					int state = ((Integer) n.elementAt(0)).intValue();
					switch (state)
					{
					// Only inserted rows are removed at once. Fetched rows are marked 4 and are
					// deleted on the device by commitEdits.
					case 1:
						// if insert we will physically remove it.

						removeIndexedRow(selectedRows[i]);
						// update the counter of removed rows
						++j;
						lastRow = selectedRows[i];
						break;
					case 3:
						// Pending edits of an updated row are dropped, so a later commit deletes
						// it using the fetched values.
						int rowI = indexes[selectedRows[i]];
						//we calculate the row in the original structure
						Integer updatedKey = new Integer(rowI);
						editedRows.remove(updatedKey); //remove the row from hashtable
						n.setElementAt(new Integer(4),0);
						break;
					case 2:
						//only set column 0 to delete
						n.setElementAt(new Integer(4), 0);
						break;
					default:
					}
					table.clearSelection();
				}
		}
		tableChanged(new TableModelEvent(this));
	}

	public void undoSelectedRows()
	{
		//stop editing mode!!!!
		CellEditor ce = table.getCellEditor();
		if (null != ce)
		{
			ce.stopCellEditing();
		}

		int[] selectedRows = table.getSelectedRows();
		for (int i = 0; i < selectedRows.length; i++)
		{
			Vector n = getRowVector(selectedRows[i]);


			int state=getRowState(selectedRows[i]);

			// Updated and deleted rows return to 2 and lose their pending edits. Inserted rows are
			// left as they are.
			switch (state)
			{
				case 3:
					int rowI = indexes[selectedRows[i]];//we calculate the row in the original structure
					Integer updatedKey = new Integer(rowI);
					editedRows.remove(updatedKey); 		 //remove the row from hashtable
					n.setElementAt(new Integer(2),0);
					fireTableRowsUpdated(indexes[selectedRows[i]],indexes[selectedRows[i]]);
					break;
								case 4:
						//set column 0 back to valid
						n.setElementAt(new  Integer(2), 0);
						break;
		}


		}
		tableChanged(new TableModelEvent(this));
	}


	/** returns true if there are pending changes (deleted rows, inserted rows, or modified rows). */
		public boolean hasPendingChanges()
	{
		 // While a load is running, nothing is reported as pending.
		 if(isBusy()) return false;
		for (int i = 0; i < getDataVector().size(); i++)
		{
			switch (getRowState(i))
			{

				case 1:
				case 4:
				case 3:
					return true;
			}
		}
		return false;
	}

	public boolean canDeleteSelection()
			{
				if(isBusy())
					return false;

				int[] selectedRows = table.getSelectedRows();
				for(int i=0;i<selectedRows.length;i++)
				{

					// The first selected row with a known state decides the result.
					switch(getRowState(selectedRows[i]))
					{
					case 3:
					case 1:
					case 2:
							return true;
					case 4:
						return false;
					}




				}
				return false;
			}

			public boolean isNotBusy()
			{
				return ! isBusy();
			}

			public boolean canRevertSelection()
			{

				if(isBusy())
					return false;
				int[] selectedRows = table.getSelectedRows();
				for(int i=0;i<selectedRows.length;i++)
				{
					// The first selected row with a known state decides the result.
					switch(getRowState(selectedRows[i]))
					{
						case 1:
						case 2:
							return false;
						case 3:
						case 4:
							return true;
					}
				}
				return false;
			}
	public void removeRow(int row)
	{
		// row is a model index, not a view position.
		dataVector.removeElementAt(row);
		// edited copies move with their rows, whose model indexes behind row go down by one
		Hashtable moved = new Hashtable();
		for (java.util.Enumeration e = editedRows.keys(); e.hasMoreElements();)
		{
			Integer key = (Integer) e.nextElement();
			if (key.intValue() != row)
				moved.put(new Integer(key.intValue() > row ? key.intValue() - 1 : key.intValue()), editedRows.get(key));
		}
		editedRows = moved;

		//after a delete the indexes must be rebuilt
		sortByColumn(sortColumn);
		notifyStatus(false,false," Ready",getRowCount(),3);
	}

	// /////////////////////////////////////////////////
	// Status listener notification tracking
	// /////////////////////////////////////////////////

	/** Adds a new StatusListener which will get called when some activity of the table occurs */
	public void addListener(StatusListener l)
	{
		listeners.addElement(l);
	}

	/** Called when some activity in the table occurs, depicting that table's status.
	@see StatusListener
	*/
	public void notifyStatus(boolean isBusy,boolean isError,String text,int progress,int type)
	{
		for (int i = 0; i < listeners.size(); i++)
		{
			StatusListener stl = (StatusListener) listeners.elementAt(i);
			stl.onStatusChanged(isBusy, isError, text, progress, type);
		}
	}
	public IconEditor indexColumn = new IconEditor(null);


	public void setReadOnly(boolean readOnly) {
		// The editor is removed first, so an edit in progress does not continue after the table
		// becomes read-only.
		if (table.isEditing()){
			table.removeEditor();
		}
		this.readOnly = readOnly;
		if (this.readOnly ){
			table.setSelectionBackground(Color.lightGray);
		}else{
			table.setSelectionBackground(new Color(204, 204, 255));
		}
		table.repaint();
	}
	public boolean isReadOnly(){
		return this.readOnly;
	}
}
