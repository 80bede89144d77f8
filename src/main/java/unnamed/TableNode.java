/*
 * Abstract base for tree nodes that show an SNMP table. Subclasses supply the columns and an
 * SnmpTableModel, while this class keeps one static JTable, split pane and callout form that every
 * node reuses, so the code assumes one table node is on screen at a time. activate puts the node's
 * model into that table, registers the node as the selection listener and starts a loader thread
 * over the model; canDeselect checks for unsaved edits, stops the model and detaches the node
 * again. Selecting a single row builds a form of per-column field editors in the bottom pane for
 * that row, and the node also handles file export, hidden columns and committing or discarding
 * edits.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.tree.DefaultMutableTreeNode;

import lucent.jdmf.viewlayer.form.LabelFieldVisual;
import lucent.util.ViewUtils;

abstract public class TableNode extends DefaultMutableTreeNode implements Selectable,   ListSelectionListener,
                                      AppNode, Runnable
{
  /**
   * Static, so it applies to every node: while false, checked columns are left out of the form,
   * the divider sizing and the export.
   */
  public static boolean showHidden = false;
  /**
   * Whether the bottom details pane should appear when a single row is selected; flipped by
   * toggleDetails.
   */
  public static boolean detailsVisible = false;
  public static ImageIcon extableIcon = new ImageIcon(ViewUtils.getImage("extable.gif"));
  public static ImageIcon tableIcon = new ImageIcon(ViewUtils.getImage("table.gif"));
  /**
   * Holds the most recent loader thread; each startLoader call replaces it.
   */
  public static Thread loaderThread;

  /**
   * Makes loadModel add its status-panel and refresh listeners to this node's model only once.
   */
  public boolean needsListener = true;
  /**
   * -1 when no single row is selected. valueChanged compares against it to avoid rebuilding the
   * form when the same row is selected again.
   */
  public int selectedRow = -1;
  public String nodeName;

  /**
   * These static widgets are built once, by the first node constructed, and every node reuses
   * them; what differs per node is the model set into the table.
   */
  public static JTable table = null;
  public static JScrollPane tableScrollPane;
  public static JPanel tablePanel = new JPanel();
  public static JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
  public static JPanel mainPanel = new JPanel(new BorderLayout());
  public static JPanel formPanel = new JPanel();
  /**
   * Its border is cleared after every repaint, so a border set elsewhere does not last.
   */
  public static JPanel bottomPanel = new JPanel() {
    public void repaint() {
      super.repaint();
      setBorder(null);
    }
  };
  public static CalloutPanel calloutPanel = new CalloutPanel(true,
    "Callout", true, true, true, true);

  public SnmpTableModel model;
  public FieldCellEditor columns[] = null;
  public Vector selectedEntries = new Vector();

  public Editor pendingEditor;

  public IpAddress oid;

  /**
   * The constructor calls the abstract createColumns and getModel, so a subclass's overrides run
   * before that subclass's own field initialisers have run.
   */
  public TableNode(String address)
  {
    oid = new IpAddress(address);

    columns = createColumns();
    model = getModel();
    // nodeName falls back to toString, and loadModel later uses it as the help id.
    if (nodeName == null) nodeName = toString();

    // Only the first node ever constructed builds the static table and panels; later nodes go
    // straight to putting the split pane back into mainPanel.
    if (table == null)
    {
      table = new JTable(model) {
        // Before the split pane has a top component, the viewport asks for 400x500. After that it
        // matches the top component's height and the total column width.
        public Dimension getPreferredScrollableViewportSize()
        {
          if (splitPane.getTopComponent() == null) {
            return new Dimension(400, 500);
          } else {
            int height = splitPane.getTopComponent().getHeight();
            int width = getColumnModel().getTotalColumnWidth();

            return new  Dimension(width, height);
          }
        }
      };
      table.getTableHeader().setReorderingAllowed(false);
      table.setRowHeight(20);

      Font font = new Font("Table.font", Font.BOLD, 11);
      table.setFont(font);
      table.getTableHeader().setFont(font);

      table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

      // Enter finishes the current cell edit
      table.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
      // Bound only while the table has focus, and does nothing when no cell is being edited.
      table.registerKeyboardAction(new ActionListener() {
        public void actionPerformed(ActionEvent e)
        {
          if (table.getCellEditor() != null)
            table.getCellEditor().stopCellEditing();
        }
      }, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_FOCUSED);

      table.setOpaque(false);
      table.setPreferredScrollableViewportSize(new Dimension(200, 300));

      tableScrollPane = new JScrollPane(table);
      tableScrollPane.setOpaque(false);
      tableScrollPane.setHorizontalScrollBarPolicy(
                            JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      tablePanel.setLayout(new BoxLayout(tablePanel, BoxLayout.X_AXIS));
      tablePanel.add(tableScrollPane);

      splitPane.setTopComponent(tablePanel);
      splitPane.setBottomComponent(null);
      splitPane.setOneTouchExpandable(true);

      // make up bottom panel
      calloutPanel.setLayout(new BoxLayout(calloutPanel, BoxLayout.Y_AXIS));
      // The form is fixed at 390x550; activate applies the same preferred and maximum size again.
      Dimension d = new Dimension(390, 550);
      calloutPanel.setPreferredSize(d);
      calloutPanel.setMaximumSize(d);
      calloutPanel.setMinimumSize(new Dimension(10, 10));
      calloutPanel.setVisible(false);
      calloutPanel.validate();

      JPanel centerPanel = new JPanel();
      centerPanel.setLayout(new BoxLayout(centerPanel,BoxLayout.X_AXIS));
      // Glue on both sides centres the callout horizontally, and the vertical glue in bottomPanel
      // centres it vertically.
      centerPanel.add(Box.createGlue());
      centerPanel.add(calloutPanel);
      centerPanel.add(Box.createGlue());

      bottomPanel.setLayout(new BoxLayout(bottomPanel,BoxLayout.Y_AXIS));
      bottomPanel.add(Box.createGlue());
      bottomPanel.add(centerPanel);
      bottomPanel.add(Box.createGlue());

      // add form panel
      formPanel.setBackground(calloutPanel.getBackground());

      calloutPanel.add(formPanel);

      calloutPanel.setTitle(toString());
      calloutPanel.setHeaderVisible(true);
      calloutPanel.setVisible(true);

      // A click that reaches the scroll pane clears the selection; valueChanged then sees no
      // selected rows and removes the details pane.
      tableScrollPane.addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent e)
        {
          table.clearSelection();
        }
      });
    } //if

    // Runs for every node, so the split pane is placed back into mainPanel even when the static
    // setup was skipped.
    splitPane.setTopComponent(tablePanel);
    mainPanel.add(splitPane);
  }

  public JPanel getMainPanel()
  {
    return mainPanel;
  }

  public JComponent getView()
  {
    return getMainPanel();
  }

  public boolean hasForm()
  {
    return true;
  }

  public boolean hasMore()
  {
    return true;
  }

  public void loadModel() {
    calloutPanel.setTitle(toString());
    if (model != null) {
      try {
        // Puts this node's model into the shared table, and lets the model set up its columns
        // against that table before they are sized and hidden.
        table.setModel(model);
        model.init(columns, table);
        model.resizeColumns();
        model.setColumnsHidden(showHidden);

        if (needsListener){
          model.addListener(RouterManagerPanel.statusPanel);
          model.addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e)
            {
              ActionGroup.refresh();
            }
          });
          // Becomes false only after both listeners are added, so if anything above throws, the
          // flag stays true and a later loadModel tries again.
          needsListener = false;
        } //if
      }
      catch (Exception e) {
        // Errors are printed only while the model is not silent; canDeselect calls silence on the
        // model.
        if (model != null && !((SnmpTableModel) model).silent) {
          System.out.println(toString());
          e.printStackTrace();
        }
      } //try
    }

    // Any Throwable from the help launcher is ignored, so loading the table never fails because of
    // help setup.
    try {
      RouterManagerPanel.getHelpLauncher().setHelpId(
          getMainPanel(), nodeName);
    }
    catch (Throwable t) {}
  }

  public synchronized void activate()
  {
    Dimension d = new Dimension(390, 550);
    calloutPanel.setPreferredSize(d);
    calloutPanel.setMaximumSize(d);
    splitPane.setTopComponent(tablePanel);

    getModel();
    loadModel();

    model.resizeColumns();
    if (getModel() != null) {
      // Each activation adds this node as a selection listener, and canDeselect removes it.
      getModel().getTable().getSelectionModel().addListSelectionListener(this);
    }
    // Loading starts only after this node has been registered as the selection listener.
    startLoader();
  }

  public void clearSource()
  {
    getModel().stop();
  }

  abstract public SnmpTableModel getModel();

  abstract public  FieldCellEditor[] createColumns();

  public ImageIcon getExpandedIcon()
  {
    return extableIcon;
  }

  public ImageIcon getCollapsedIcon()
  {
    return tableIcon;
  }

  public boolean isLoaded() {
    return getModel() != null ? getModel().isBusy() : false;
  }

  public void startLoader() {
    // clearSource stops the model before a new thread is started over the same model; the model
    // itself is the thread's Runnable.
    clearSource();

    ActionGroup.refresh();

    loaderThread = new Thread(getModel());
    // Runs the loader two steps below the creating thread's priority, for example 5 becomes 3. The
    // creator's priority must be at least 3, because setPriority rejects values below
    // Thread.MIN_PRIORITY.
    loaderThread.setPriority( loaderThread.getPriority() - 2 );
    loaderThread.start();

    model.setColumnsHidden(showHidden); // check for hidden columns
    table.getTableHeader().setVisible(true);
    table.setVisible(true);
    tablePanel.setVisible(true);
  }

  public void run() {}

  public boolean isModelPending()
  {
    return !model.isBusy();
  }

  /**
   * Cancel, or Yes with a failed commit, returns false. No discards the edits, and Yes commits
   * them before the view continues.
   */
  public boolean confirmDiscard()
  {
    // With no pending changes, the method returns true without showing a dialog.
    if (hasUnsavedChanges()) {
      int transaction = JOptionPane.showOptionDialog(mainPanel,
        "Do you want to apply the changes to the device?",
                                  toString(),
                                  JOptionPane.YES_NO_CANCEL_OPTION,
                                  JOptionPane.QUESTION_MESSAGE,
                                  null,
                                  new Object [] { "yes", "no", "cancel" }, "yes");
      // Closing the dialog returns CLOSED_OPTION, which matches none of these branches, so it
      // falls through to true, the same as No.
      if (transaction == JOptionPane.NO_OPTION) {
        return true;

      } else if (transaction == JOptionPane.YES_OPTION) {
        if (!saveModel()) return false;
      } else if (transaction == JOptionPane.CANCEL_OPTION) {
        return false;
      }

    }
    return true;
  }

  public boolean saveModel() {
    return getModel().commitEdits();
  }

  public boolean hasUnsavedChanges()
  {
    return getModel().hasPendingChanges();
  }

  public boolean isPasteAllowed()
  {
    return true;
  }

  public void resetModel() {
    getModel().addNewRow();
  }

  public boolean canSave()
  {
    return getModel().isNotBusy();
  }

  public void discardChanges() {
    getModel().deleteSelectedRows();
  }

  public boolean isDirty() {
    return getModel().canRevertSelection();
  }

  public void onShown() {}

  public boolean isDeleteAllowed() {
    return false;
  }

  public void onLoaded() {}

  public boolean isCopyAllowed() {
    return false;
  }

  public Vector getSelectedEntries()
  {
    return selectedEntries;
  }

  /**
   * Stores a cloned Vector of each selected row's values. Rows for which the model returns no
   * values are skipped.
   */
  public void captureSelection() {
    getSelectedEntries().removeAllElements();

    int rows[] = getModel().getTable().getSelectedRows();
    for (int i=0; i < rows.length; i++) {
      Vector rowEntries = model.getRowValues(rows[i]);
      if (rowEntries != null)
        getSelectedEntries().add(rowEntries.clone());
    }
  }

  public boolean hasSelectedRows()
  {
    // Selected rows count only while the model is not busy.
    if (canSave()) {
      return getModel().getTable().getSelectedRowCount() != 0;
    } else {
      return false;
    }
  }

  /**
   * For each captured entry, a new row is added and validateRow fills it from a clone of the
   * entry. Unless validateRow returns -2, the new row is removed again and the earlier table
   * selection is restored.
   */
  public void deleteSelected() {
    int rows[] = table.getSelectedRows();

    for (int i=0; i < getSelectedEntries().size(); i++) {
      int _row = model.addNewRow();
      Vector rowEntries = (Vector) ((Vector) getSelectedEntries().elementAt(i)).clone();
      int rowState = model.validateRow(rowEntries, _row);

      if (rowState != -2) {
        model.removeIndexedRow(_row);

        if (rows != null && rows.length > 0) {
          // Setting the interval to the first row resets the selection, and then each originally
          // selected row is added back.
          table.getSelectionModel().setSelectionInterval(rows[0], rows[0]);
          for (int j=0; j < rows.length; j++)
            table.getSelectionModel().addSelectionInterval(rows[j], rows[j]);
        }
      }
    }

    if (table.isEditing()) {
      // removeEditor drops an open cell editor without stopping it, so the text being edited is
      // not committed.
      table.removeEditor();
    }
  }

  public boolean hasEntries() {
    return getSelectedEntries().size() == 0 ? false : true;
  }

  public void exportToFile() {
    clearSource();

    // getFileSelectionMode is overridden to report FILES_ONLY whatever mode is set.
    JFileChooser fc = new JFileChooser(new File(".")) {
      public int getFileSelectionMode()
      {
        return JFileChooser.FILES_ONLY;
      }
    };

    fc.setFileFilter(new ExtensionFileFilter("txt"));
    fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
    fc.setMultiSelectionEnabled(false);
    fc.setSelectedFile(new File(toString() + ".txt"));

    int returnVal = fc.showSaveDialog(mainPanel);
    File file = null;
    if (returnVal == JFileChooser.APPROVE_OPTION) {
      String fileName = (fc.getSelectedFile()).getAbsolutePath();
      System.out.println(fileName);
      if (fc.getSelectedFile().exists()) {
        // Only an explicit No cancels; closing the overwrite dialog returns CLOSED_OPTION, and the
        // file is overwritten.
        if (JOptionPane.showOptionDialog(mainPanel,
                                         "The file " + fileName +
                                         " already exists.\nAre you " +
                                         "sure you want overwrite it ?",
                                  toString(),
                                  JOptionPane.YES_NO_OPTION,
                                  JOptionPane.QUESTION_MESSAGE,
                                  null, null, null) ==
                                  JOptionPane.NO_OPTION) {
          return;
        }
      }
      TableExporter tbl = new TableExporter(this,
                                            (fc.getSelectedFile()).toString(),
                                            toString());
      // run is called directly, so the file is written on the calling thread, with no new Thread.
      tbl.run();
    }
  }

  public boolean canCopy() {
    return true;
  }

  public boolean isMultiSelectable()
  {
    return true;
  }

  public void toggleDetails()
  {
    detailsVisible = !detailsVisible;

    // The bottom pane appears only when details are turned on and a single row is selected.
    if (detailsVisible && selectedRow != -1) {
      splitPane.setBottomComponent(bottomPanel);
      updateDividerLocation();
    } else {
      splitPane.setBottomComponent(null);
    }
  }

  public boolean hasTransaction() {
    return pendingEditor != null;
  }

  public void flushTransaction() {
    if (pendingEditor == null) {
      return;
    } else if (pendingEditor.isModified()) {
      // Only a modified editor is applied; an unmodified one is left alone.
      pendingEditor.apply();
    }
  }

  public UndoableTablePanel editDialog;
  public FormField fieldEditors[];

  /**
   * Creates the edit panel for the current field editors; subclasses may
   * supply their own.
   */
  public UndoableTablePanel createEditor(String title,
    FormField fieldEditors[],
    Object parent,
    Container container,
    SnmpTableModel tableModel
    )
  {
    return new UndoableTablePanel("Create New",
                                  this.fieldEditors,
                                  null,
                                  formPanel,
                                  getModel());
  }

  public UndoableTablePanel createEditorDialog(String title,
                                         FormField fieldEditors[],
                                         Object parent,
                                         Container container,
                                         SnmpTableModel tableModel
                                         )
  {
    return new UndoableTablePanel(
      "Create New", this.fieldEditors, null, formPanel, getModel()
      ) {
      // Field i is filled from value i, and its editability comes from model column i+1.
      public void loadRow(Vector values, int _row) {
        row = _row;

        FieldCellEditor cols[] = super.tableModel.getColumns();
        int rowState = super.tableModel.getRowState(_row);

        // Listeners stay detached while the fields are filled; onEnabledChanged attaches them
        // again after calling loadRow.
        detachListeners();

        // Leave read-only mode while updating
        boolean wasReadOnly = super.tableModel.isReadOnly();
        if (wasReadOnly) super.tableModel.setReadOnly(false);

        for (int i=0; i < fields.length; i++){
          fields[i].setValue(values.elementAt(i));
          fields[i].setEditable(super.tableModel.isCellEditable(_row, i+1));
        }

        // For rows whose state is not 1, the column labelled "Tunnel Number" displays the text
        // from toDisplayValue while the field keeps its stored value. The value is at index i-1,
        // and its display text comes from cols[i].
        if (rowState != 1) {
          for (int i=1; i < cols.length; i++) {
            if (cols[i].getField().getLabel().equals("Tunnel Number")) {
              fields[i-1].setDisplayValue(values.elementAt(i-1),
                            String.valueOf(cols[i].toDisplayValue(values.elementAt(i-1))));
            }
          }
        }
        refreshFields();

        super.tableModel.setReadOnly(wasReadOnly);
      }

      public void onEnabledChanged(boolean enabled) {
        detachListeners();
        // Reloads the current row from the model with listeners off. Set and Reset are then
        // disabled, since the fields match the model again.
        loadRow(super.tableModel.getRowValues(row), row);
        refreshFields();
        attachListeners();

        getSetButton().setEnabled(false);
        getResetButton().setEnabled(false);

        super.tableModel.setReadOnly(false);
      }

      public void applyValues() {
        boolean refresh = false;

        Vector values = new Vector();
        int rowState = super.tableModel.getRowState(row);

        // Each field that is shown, or whose column is checked, must pass validateValue;
        // label-only visuals are skipped, and the first failure ends the apply with nothing
        // written.
        for (int i=0; i < fields.length; i++) {
          // validate fields
          Object o = this.fields[i].getVisual();
          if (o instanceof LabelFieldVisual) continue;
          if ((fields[i].isShown() || super.tableModel.getColumns()[i+1].isChecked())
               && !(fields[i].validateValue())) {
            return;
          }
        }

        for (int i=0; i < fields.length; i++) {
          values.addElement(fields[i].getValue());
        }

        // The third value, read as text, decides what follows the apply: "3" reloads the form from
        // the model, and anything else just resets it. This needs at least three fields and a
        // non-null third value.
        String c  = values.get(2).toString();
        if ("3".equals(c)) {
          refresh = true;
        }
        FieldCellEditor cols[] = super.tableModel.getColumns();
        for (int i=1; i < cols.length; i++) {
          if (!cols[i].getField().getLabel().equals("Tunnel Number")) continue;
          // Only the first "Tunnel Number" column is handled, and its value must parse as an
          // integer. Values outside 1..50 are kept, for example 60 stays 60; in-range values go
          // through TagEncoder.encodeTag unless the row state is 1.
          Integer oValue = new Integer(values.elementAt(i-1).toString());
          Integer nValue = oValue;

          if (oValue.intValue() < 1 ||
              oValue.intValue() > 50) {
            nValue = oValue;
          } else if (rowState != 1) {
            int tag = TagEncoder.encodeTag(oValue.intValue());
            nValue = new Integer(tag);
          }
          fields[i-1].setValue(nValue);
          break;
        }

        // Values are collected again so that the encoded tunnel number is what gets validated.
        values.clear();
        for (int i=0; i < fields.length; i++) {
          values.addElement(fields[i].getValue());
        }

        // When isRowValid rejects the row, the method returns before the Set button is disabled
        // and nothing is written to the model.
        if (super.tableModel.isRowValid(values) == false) return;

        super.tableModel.validateRow(values, row);
        getSetButton().setEnabled(false);

        if (refresh) {
          this.onEnabledChanged(true);
        } else {
          this.resetValues();
        }
      }
    };
  } //createEditorDialog

  public void valueChanged(ListSelectionEvent e) {
    int row = table.getSelectedRow();
    // An empty or multiple selection, a row past the row count, or a busy model hides the details
    // pane and detaches the form from the model.
    if (table.getSelectedRowCount() == 0 || row >= table.getRowCount() ||
        getModel().isBusy() || table.getSelectedRowCount() > 1) {
      splitPane.setBottomComponent(null);
      if (editDialog != null) model.removeTableModelListener(editDialog);
      selectedRow = -1;
      ActionGroup.refresh();
      return;
    }
    // Selecting the same row again keeps the existing form.
    if (row == selectedRow) {
      ActionGroup.refresh();
      return;
    }
    selectedRow = row;

    if (editDialog != null) model.removeTableModelListener(editDialog);
    JPanel dialog = buildEditPanel(selectedRow, false);
    // The pane is inserted only when empty; when bottomPanel is already there, it updates in place
    // through formPanel.
    if (splitPane.getBottomComponent() == null && detailsVisible) {
      splitPane.setBottomComponent(dialog);
      updateDividerLocation();
    }
    // The new form listens for model changes only while details are visible.
    if (detailsVisible) model.addTableModelListener(editDialog);
    formPanel.validate();
    ActionGroup.refresh();
  }

  public JPanel buildEditPanel(int _row, boolean reset) {
    FieldCellEditor cols[] = getModel().getColumns();

    // the edit panel is rebuilt on every call
    if (editDialog == null || true) {
      // One editor per model column except column 0; editor i is cloned from the field of model
      // column i+1.
      fieldEditors = new FormField[cols.length - 1];

      for (int i=0; i < fieldEditors.length; i++) {
         fieldEditors[i] = (FormField) cols[i+1].getField().clone();
      }
      // The previous contents of formPanel are removed before the new editor is created.
      formPanel.removeAll();
      editDialog = createEditor("Create New", fieldEditors, null, formPanel, getModel());
    }

       for (int i=0; i < fieldEditors.length; i++) {
          fieldEditors[i].setEditable(cols[i+1].getField().isEditable());
        // Checked columns are hidden in the form unless showHidden is on; every other field is
        // shown, even when the column's own field is not.
        if (cols[i+1].isChecked() && !showHidden) {
          fieldEditors[i].setShown(false);
        } else {
          fieldEditors[i].setShown(true);
        }
      }

    editDialog.loadRow(getModel().getRowValues(_row), _row);
    // The model is left writable after the row is loaded.
    model.setReadOnly(false);

    formPanel.revalidate();

    editDialog.resetValues();
    // The method returns the shared bottom panel, which holds the form.
    return bottomPanel;
  }

  public Object getUserObject() {
    return this;
  }

  public int getSavedDividerLocation()
  {
    // -1 means no saved location, so updateDividerLocation computes one.
    return -1;
  }

  public void updateDividerLocation()
  {
    int num = 0;

    if (!detailsVisible || fieldEditors == null) return;

    int preferredLocation = getSavedDividerLocation();
    if (preferredLocation != -1) {
      splitPane.setDividerLocation(preferredLocation);
      return;
    }

    // Counts visible fields and skips hidden checked columns. For example, 5 visible fields in a
    // 700-pixel split pane put the divider at 700 - (5*20 + 170) = 430.
    for (int i=0; i < fieldEditors.length; i++) {
      if (columns[i].isChecked() && !showHidden) continue;

      if (columns[i].getField().isShown()) {
        num += 1;
      }
    }

    int location = splitPane.getHeight() -
                   (num * 20 + 170);
    splitPane.setDividerLocation(location);
  }

  public void revertSelection() {
    getModel().undoSelectedRows();
    // editDialog must exist, which means a row has been selected at least once, before this is
    // called.
    editDialog.resetValues();
  }

  public boolean canRevert() {
    return getModel().canRevertSelection();
  }

  public void printView() {
    JPanel panel = getMainPanel();
    RouterManagerPanel.getHelpLauncher().showHelp(panel);
  }

  public boolean isPrintable() {
    return true;
  }

  public boolean canDeselect()
  {
    // A cancel, or a failed commit, returns false and leaves the view and the model as they were.
    if (!confirmDiscard()) return false;

    tablePanel.setVisible(false);
    table.setVisible(false);
    table.getTableHeader().setVisible(false);

    model.silence();
    model.stop();

    // Without a table attached to the model, the rest of the cleanup is skipped, but the deselect
    // still succeeds.
    if (model.getTable() == null) return true;

    table.getTableHeader().removeMouseListener(model.headerListener);
    model.getTable().clearSelection();
    model.getTable().getSelectionModel().removeListSelectionListener(this);
    // The model's rows are removed and the shared table is notified, so it shows no rows from this
    // node.
    model.getDataVector().removeAllElements();

    table.tableChanged(new TableModelEvent(model));

    return true;
  }

  public void toggleShowHidden() {
    // Flips the static flag for every node, then applies it to this node's model.
    showHidden = !showHidden;
    if (model == null) return;
    model.setColumnsHidden(showHidden);

    if (table.getSelectedRowCount() != 0) {
      if (editDialog != null) model.removeTableModelListener(editDialog);
      // Rebuilt from the table's first selected row, so the fields follow the new setting;
      // afterwards the form listens for model changes even if details are hidden.
      buildEditPanel(getModel().getTable().getSelectedRow(), true);
      model.addTableModelListener(editDialog);
    }
    updateDividerLocation();
    model.resizeColumns();
    ActionGroup.refresh();
  }
}
