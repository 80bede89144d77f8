/*
 * Builds the main Swing panel of the routing manager from what it learns about one device over
 * SNMP. initialize copies the settings and device address into static fields, then polls the
 * device's system object identifier and matches it against the sysOid constants to pick a learn
 * method. That method returns a vector of element objects, which fills the tree on the left of a
 * split pane, with the detail panel on the right. buildMenus builds the menubar and toolbar from
 * one shared set of Action objects and wires the More and Form menu items to their toggle buttons.
 * Selecting a tree node stops any running NodeLoadThread before a new one starts, and
 * onTreeSelectionChanged swaps the detail view and enables the toggles for that node.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import lucent.util.StringLoader;
import lucent.util.ViewUtils;

import rm.RouterManager;

/**
 * Class <code>RouterManagerPanel</code> is the main panel of the Routing Manager
 * UI. It extends the <code>JPanel</code> and holds the menubar, the toolbar,
 * the tree view and the detail view. The elements shown in the tree are
 * learned from the device over SNMP.
 */
public class RouterManagerPanel extends JPanel {
    /**
	 * unique id
	 */
	private static final long serialVersionUID = 113520662051756076L;

    static {
        // Runs once, when the class is loaded and before any panel exists, so the string maps and
        // look and feel are in place before the constructor and field initializers call ViewUtils.
        StringLoader.getInstance().loadMapFile("oem.map");
        StringLoader.getInstance().loadMapFile("oemWAN.map");
        ViewUtils.initLookAndFeel();
    }

    /** Counts the learn passes that found router modules without an IP address. */
    static public int errorCount = 0;
    
    /**
     * Replaced on each tree selection; the previous thread is interrupted and joined first, so
     * this listener keeps at most one of its threads alive.
     */
    public NodeLoadThread refreshThread;
    
    /**
     * Used by the Exit item only when routerManager is null.
     */
    public RoutingManagerApplet host;

    /** IP Address of the device. */
    static public IpAddress deviceIp;

    /** Copy of the settings map passed to <code>initialize</code>. */
    static public Map settings;

    /**
     * Added to the File menu only when exitEnabled allows it; its listener is attached in
     * buildMenus.
     */
    public JMenuItem exitItem = new JMenuItem("Exit");
    
    /** The learned elements shown in the tree. */
    public Vector elements = new Vector();

    /**
     * Stays at its previous value, null at first, if the HelpManager constructor throws in
     * startHelp; buildMenus tolerates that by swallowing the failure.
     */
    public static HelpManager helpLauncher = null;

    /**
     * Static and created in initialize, so setStatus can only be called once some panel has been
     * initialized.
     */
    public static MonitorPanel statusPanel;
    
    /**
     * Built with this panel as owner during field initialization, before the constructor body
     * runs; initialize places it on the right side of the split pane.
     */
    public ContentPanel detailPanel = new ContentPanel(this);
    
    /** Toggle button for the More command. */
    public JToggleButton moreButton;
    
    /** Toggle button for the Form command. */
    public JToggleButton formButton;
    
    /** Panel holding the menubar and the toolbar. */
    public JPanel topPanel = new JPanel();

    /**
     * Kept in step with moreButton: selecting the item clicks the button, and both are enabled or
     * disabled together in onTreeSelectionChanged.
     */
    public JCheckBoxMenuItem moreItem = new JCheckBoxMenuItem("More",
                                            new ImageIcon(ViewUtils.getImage("more_cmd.gif")), false);
    
    /**
     * Mirrors formButton in the same way moreItem mirrors moreButton.
     */
    public JCheckBoxMenuItem formItem = new JCheckBoxMenuItem("Form",
                                            new ImageIcon(ViewUtils.getImage("form_cmd.gif")), false);

    /**
     * Placed at the top of topPanel by buildMenus and returned by getMenuBar.
     */
    public JMenuBar menuBar = new JMenuBar();

    /**
     * Toolbar whose add(Action) styles each new button with the action's name. Every Action passed
     * to that method must therefore be an IconAction, or the cast throws ClassCastException.
     */
    public JToolBar toolBar = new JToolBar() {
		private final RouterManagerPanel owner;

		{owner=RouterManagerPanel.this;}

		// Only Action arguments pass through here; the toggle buttons go through the inherited
		// add(Component), which is why buildMenus styles them itself.
		public JButton add(Action action ) {

            JButton b = super.add( action );
            ButtonStyler.styleButton( b , ((IconAction)action).getActionName() );
            return b;

        }
    };

    /**
     * Null until initialize runs, which is why refreshTree checks it.
     */
    public RouterTree treeView;
    
    /**
     * Created in initialize with the tree on the left, inside a scroll pane, and the detail panel
     * on the right.
     */
    public JSplitPane splitPane;

    /** The node currently selected in the tree. */
    public AppNode currentNode;

    /**
     * Static and set by startHelp; nothing in this class reads it.
     */
    static public Collection sharedCollection;
    
    /**
     * When set by startHelp, the Exit item calls its launch method instead of shutting down the
     * host.
     */
    public RouterManager routerManager;
    /**
     * Only the exact string "false" hides the Exit item; null or any other value shows it.
     */
    public String exitEnabled;
  
    // ACTIONS
    public Action undoAction = new UndoAction(this);

    /**
     * Each action receives this panel as its owner. All of them are listed in allActions, which
     * initialize passes to ActionGroup.getInstance.
     */
    public Action redoAction = new RedoAction(this);

    public Action viewAction = new ViewAction(this);

    public Action stopAction = new StopAction(this);

    public Action runAction = new RunAction(this);

    public Action cutAction = new CutAction(this);

    public Action copyAction = new CopyAction(this);

    public Action pasteAction = new PasteAction(this);

    public Action formToggleAction = new FormToggleAction(this);

    public Action helpAction = new HelpAction(this);

    public Action moreAction = new MoreAction(this);

    public Action saveAction = new SaveAction(this);

    public Action refreshAction = new RefreshAction(this);

    public Action openAction = new OpenAction(this);

    public Action clearAction = new ClearAction(this);

    /** All actions of the panel. */
    public Action[] allActions = { 
                  undoAction, redoAction, 
                  viewAction, stopAction, runAction,
                  cutAction, copyAction, pasteAction, 
                  formToggleAction, helpAction, moreAction, 
                  saveAction, refreshAction, openAction, clearAction
                  };

    /** System object identifiers of the supported device models.
     */
    public static String sysOidModel17A = ".1.3.6.1.4.1.81.17.1.17";
    public static String sysOidModel17B = ".1.3.6.1.4.1.81.17.1.19";
    public static String sysOidG350 = ".1.3.6.1.4.1.6889.1.45.103.2";
    public static String sysOidG250 = ".1.3.6.1.4.1.6889.1.45.103.4";
    public static String sysOidG250B = ".1.3.6.1.4.1.6889.1.45.103.5";
    public static String sysOidG250C = ".1.3.6.1.4.1.6889.1.45.103.6";
    public static String sysOidG250D = ".1.3.6.1.4.1.6889.1.45.103.7";
    /**
     * loadElements maps this identifier to learnModuleElements, the two Model17 identifiers to
     * learnRouterElements, sysOidDefault to learnDefaultElements and sysOidG430 to
     * learnG430Elements.
     */
    public static String sysOidRouter = ".1.3.6.1.4.1.6889.1.45.103.1";
    public static String sysOidDefault = ".1.3.6.1.4.1.6889.1.45.103.8";
    public static String sysOidG430 = ".1.3.6.1.4.1.6889.1.45.103.41";

    /** Create a new RouterManagerPanel instance.
     * The constructor sets the layout of the JPanel.
     *
     * @param host
     */
    public RouterManagerPanel(RoutingManagerApplet host) {
      // Stored so the Exit item can call shutdown when there is no RouterManager.
      this.host = host;
      // BorderLayout is needed because initialize and buildMenus add children at CENTER, SOUTH and
      // NORTH.
      setLayout( new BorderLayout() );
    }
  
    /** Loads the Element information to the elements Vector.
     *
	 * @return false if the elements could not be learned
     */
     public boolean relearnElements() {
       // Learning uses the static deviceIp, so initialize must have set it before this runs.
       Vector tmpElements = null;

	  // get a list of currently enabled router types by probing an snmp OID and use that to learn which routers available
       try {
         // Any exception leaves elements unchanged and makes the method return false.
         tmpElements = loadElements(deviceIp.toString());
   	  } catch (Exception me) {
      	System.out.println("relearnElems() "+deviceIp);
         return false;
      }
      	  
      System.out.println("learnElems from ip "+deviceIp+" returns = "+tmpElements);
      // A null result (poller or identifier failure, or a learn method that failed) also leaves
      // elements unchanged.
      if (tmpElements == null)
         return false;
          
      // After a successful learn, elements always ends up pointing at the new vector, whether or
      // not its contents changed.
      if (tmpElements!=null && (!tmpElements.containsAll(elements) || !elements.containsAll(tmpElements)))
         elements = tmpElements;

	  // do I really need this statement ?
         elements = tmpElements;

	  return true; 
     }
  
     /** Refreshes the tree with the elements.
     */
     public void refreshTree() {
       // The tree only exists after initialize, so calls made earlier do nothing.
       if(elements != null) {
         if(treeView != null)        //havent yet instantiated the treeView topost to.
           treeView.refreshTree(elements);
       }
     }
  
     /**
      * Returns null when the poller cannot be created or started, or when the system object
      * identifier cannot be added or read. An identifier that matches none of the constants falls
      * through every branch and returns an empty vector.
      */
     public Vector loadElements(String tmpDeviceIp) {
       Vector elems = new Vector();
       Poller pt;
              
       try {
         // The first constructor argument is 0 here and in learnRouterElements; the second is the
         // device address parsed from the string.
         pt = new Poller(0, new IpAddress(tmpDeviceIp));
         pt.start();
       } catch(Exception ex) {
          return null;
       }
                    
      // check if polling sysOid is ok otherwise quit
       Oid mySysOid = new Oid(".1.3.6.1.2.1.1.2.0");
       String mySysOidName;
              
       try {
         // The identifier is added with type 4 and the default id; a false result means it could
         // not be read, so learning stops.
         if (!pt.addWithType(mySysOid, 4, IDs.defaultId))
            return null;
         // This value is compared as a string against the sysOid constants, so it must match the
         // dotted text form exactly, including the leading dot.
         mySysOidName = pt.getValue(mySysOid).toString();
      } catch (Exception e1) {
         e1.printStackTrace();
         return null;
      }
    
       System.out.println("\n\n\n\nSYS OID IS "+mySysOidName+"\n\n\n\n\n");
       // Only one branch runs. Every branch except the router and Model17 ones turns on the
       // alternative port numbering in VlanManager before learning.
       if(sysOidRouter.equals(mySysOidName)) {
            elems = learnModuleElements(pt);
       } else if(sysOidModel17A.equals(mySysOidName)) {
            elems = learnRouterElements(pt);
       } else if(sysOidModel17B.equals(mySysOidName)) {
            elems = learnRouterElements(pt);
       } else if(sysOidG350.equals(mySysOidName) || sysOidG250.equals(mySysOidName) || sysOidG250B.equals(mySysOidName) || sysOidG250C.equals(mySysOidName) || sysOidG250D.equals(mySysOidName)) {
			// flag use of revised numbering for Ports
            VlanManager.setAltNumbering(true);
            elems = learnG350G250Elements(pt);
       } else if(sysOidDefault.equals(mySysOidName)) {
            // flag use of revised numbering for Ports
            VlanManager.setAltNumbering(true);
            elems = learnDefaultElements(pt);
       } else if(sysOidG430.equals(mySysOidName)) {
            // flag use of revised numbering for Ports
            VlanManager.setAltNumbering(true);
            elems = learnG430Elements(pt);
       }
       // The learn methods can return null, and size is called on the result here.
       System.out.println("size of elems is "+elems.size());
  
	   return elems;
     }

     /**
      * Reads the identifier again from the same poller, which loadElements has already added and
      * polled, and builds at most one ModelModule for the static deviceIp with the model label
      * that matches.
      */
     public Vector learnG350G250Elements(Poller pt) {
        // only one managed element - so just return the elem found in the map
        Vector elems = new Vector();
        Oid mySysOid = new Oid(".1.3.6.1.2.1.1.2.0");
        String mySysOidName;
        
        try {
           // Any read failure returns null, which loadElements passes on to relearnElements as a
           // failed learn.
           mySysOidName = pt.getValue(mySysOid).toString();
        } catch (Exception e1) {
           e1.printStackTrace();
           return null;
        }

        // An identifier outside these constants leaves the vector empty rather than null.
        if(sysOidG350.equals(mySysOidName)) {
			elems.add(new ModelModule(deviceIp.toString(), deviceIp.toString(), settings, "G350"));
        }
        else if(sysOidG250.equals(mySysOidName) || sysOidG250B.equals(mySysOidName) || sysOidG250C.equals(mySysOidName) || sysOidG250D.equals(mySysOidName))
			elems.add(new ModelModule(deviceIp.toString(), deviceIp.toString(), settings, "G250"));
      
        return elems;         
      }

    // ----------------------------
    // G430
	// -----

    public Vector learnG430Elements(Poller pt) {
        // only one managed element - so just return the elem found in the map
        Vector elems = new Vector();
        // Same re-read of the system identifier as in learnG350G250Elements.
        Oid mySysOid = new Oid(".1.3.6.1.2.1.1.2.0");
        String mySysOidName;
        
        try {
           mySysOidName = pt.getValue(mySysOid).toString();
        } catch (Exception e1) {
           e1.printStackTrace();
           return null;
        }
  
        if(sysOidG430.equals(mySysOidName)) {
			// The address string is passed twice, as the target and as the module address, exactly
			// as in learnG350G250Elements.
			elems.add(new ModelModuleSerial(deviceIp.toString(), deviceIp.toString(), settings, "G430"));
			return elems;
        }
        // Returns null rather than an empty vector when the identifier does not match, so
        // relearnElements reports failure.
        System.err.println("Fatal: Learning G430 Elements Failed");
        return null;         
    }
    
    /**
     * Does no polling: it always returns exactly one G450Module built from the static deviceIp and
     * settings, and the poller argument is ignored.
     */
    public Vector learnDefaultElements(Poller pt) {
        // only one managed element - so just return the elem found in the map
        Vector elems = new Vector();
        
        elems.add(new G450Module(deviceIp.toString(), deviceIp.toString(), settings));
   
        return elems;         
    }

    /**
     * Throws when the value cannot be added, so learnModuleElements can tell a failure from a
     * count of zero.
     */
    public int readModuleCount(Poller pt) throws Exception {
        Oid oid = new Oid(".1.3.6.1.4.1.81.7.25.2.0");
        int value = 0;
        
        if (!pt.addWithType(oid, 4, IDs.defaultId))
            throw new Exception("module count not read");
        // Unboxing assumes the poller returns an Integer for this value; any other type throws
        // ClassCastException.
        value = (Integer) pt.getValue(oid);
        return value;
    
    }
  
    /**
     * Builds the row OID by appending the index, so index 2 reads .1.3.6.1.4.1.81.7.9.1.1.9.2.
     * Returns null on any failure.
     */
    public String readModuleIp(Poller pt, int index) {
        Oid oid = new Oid(".1.3.6.1.4.1.81.7.9.1.1.9." + index);
        String myModuleIPName;
        
        try {
           if (!pt.addWithType(oid, 4, IDs.defaultId))
              return null;
           myModuleIPName = pt.getValue(oid).toString();
        } catch (Exception e1) {
           e1.printStackTrace();
           return null;
        }
        return myModuleIPName;
    }
  
    /**
     * Builds a single RoutingManagerNode from the module count and the module IP, or returns null
     * if either read fails.
     */
    public Vector learnModuleElements(Poller pt) {
        Vector elems = new Vector();
        int count =  0;
        String myModuleIPName;
    
        try {
          count = readModuleCount(pt);
        } catch(Exception e) {
          return null;
        }
     
        // The count that was read is also the row index for the IP lookup and the index given to
        // the node.
        myModuleIPName = readModuleIp(pt, count);
        if(myModuleIPName == null)
          return null;
          
        elems.add(new RoutingManagerNode(pt.getTarget().toString(), count, myModuleIPName, settings));
        return elems;
     
     }
  
     /**
      * Builds router elements from the element-type list. Entry j of that list describes plug-in
      * index j+1, and only types listed in actigel are examined. Afterwards it walks the module
      * table to add one Wan330Module per row of type 57. Finally it reports how many router
      * modules had no address.
      */
     public Vector learnRouterElements(Poller pt) {
        Vector elems = new Vector();
        // Null when the element types cannot be polled; the method then returns null before any
        // table walk.
        int e[] = readElementTypes(pt);
        
        if(e == null)
          return null;
             
	    int erec = 0;   // router modules without an IP address
        // True until the first plug-in with value 3 is found; that plug-in creates the single
        // Ez2RouteModule and later ones only add their index to it.
        boolean pluginmap = true;
        Ez2RouteModule m330 = null;
        
        int actigel[] = { ElementTypes.FULL_ROUTER_1, ElementTypes.FULL_ROUTER_2, 
                          ElementTypes.FULL_ROUTER_3, ElementTypes.FULL_ROUTER_4, ElementTypes.FULL_ROUTER_5,
                          ElementTypes.LITE_ROUTER_1, ElementTypes.LITE_ROUTER_2, ElementTypes.LITE_ROUTER_3, ElementTypes.LITE_ROUTER_4
                        };
              
        // The continue statements below sit inside the inner loop, so they move on to the next
        // actigel entry, not to the next plug-in.
        for(int j=0; j < e.length; j++) {
          for(int k=0; k < actigel.length; k++)
        if(e[j] == actigel[k]){
              
                      //is it a RFullP333 or RLite P334P?
              int plugindex = j+1;
        Oid oid1 = new Oid(".1.3.6.1.4.1.81.31.4.1.1.2." + plugindex);
        if (!pt.applyOperation(oid1, 4))
          continue;
        // The per-plug-in value picks the branch: 5 or 21 leads to a routing module with its own
        // address, 3 to the shared Ez2RouteModule, and anything else adds nothing.
        Integer myGel =  (Integer) pt.getValue(oid1);
        
        if(myGel.intValue() == 5 || myGel.intValue() == 21) {
          Oid oid2 = new Oid(".1.3.6.1.4.1.81.7.9.1.1.9." + (plugindex));
          if (!pt.applyOperation(oid2, 4))
            continue;
          IpAddress myModuleIP =  (IpAddress) pt.getValue(oid2);
          
          if(myModuleIP.toString().equals("0.0.0.0")){     //dont show cards we havent mapped
            erec++;
            continue;
          }
          
          // The four LITE types give a RoutingModuleLite; the remaining actigel types, the FULL
          // routers, give a RoutingModule.
          if(ElementTypes.LITE_ROUTER_1.intValue() == e[j] ||
            ElementTypes.LITE_ROUTER_2.intValue() == e[j] ||
            ElementTypes.LITE_ROUTER_3.intValue() == e[j] ||
            ElementTypes.LITE_ROUTER_4.intValue() == e[j]){
            
            //a P334 WAN plugin
            elems.add(new RoutingModuleLite(pt.getTarget().toString(), myModuleIP.toString(), plugindex, settings));
            
          } else {
            //else a P333
              elems.add(new RoutingModule(pt.getTarget().toString(), myModuleIP.toString(), plugindex, settings));
              System.out.println("P333RFullRouterElem " + myModuleIP.toString());
          }
            
           } else if(myGel.intValue() == 3) {
                     
            if(pluginmap){
                    	// Added to elems once, so later plug-ins with value 3 are collected into
                    	// the same element rather than duplicated.
                    	m330 = new Ez2RouteModule(pt.getTarget().toString());
                    	elems.add(m330);
              m330.addModuleIndex( (j+1));
              pluginmap = false;
            } else {
                        m330.addModuleIndex( (j+1));
            }    
              
          } //else we dont care about what we found
              } //end inner if
          }  // end outer for
   
            System.err.println("searching for the WAN");
            // walk the module table to find the rows with type 57
	    int tmpWanId =57;
        try {
				// The walker targets the static deviceIp, not the poller's target.
				SnmpTableWalker Snapw = new SnmpTableWalker(deviceIp); 
				  
				// Each row vector holds the three columns in the order they are added: index 0 is
				// the first column, 1 the type compared with 57 and 2 the module address.
				Snapw.addVarBind(new Oid(".1.3.6.1.4.1.81.7.9.1.1.1"));
				Snapw.addVarBind(new Oid(".1.3.6.1.4.1.81.7.9.1.1.2"));
				Snapw.addVarBind(new Oid(".1.3.6.1.4.1.81.7.9.1.1.9"));
				// walk returns the first row and walkSnapshot each later one; the loop ends on
				// null or when the walker reports the walk incomplete.
				Vector current = Snapw.walk();
				System.err.println("got first row = " + current);
	        
				while(current != null && !Snapw.isIncomplete()){
					Integer y = (Integer) ((VarBind2) current.elementAt(1)).getValue();
					
					if(y.intValue() == tmpWanId) {
					
					int fvid = ((Integer) ((VarBind2) current.elementAt(0)).getValue()).intValue();
					IpAddress fip = (IpAddress) ((VarBind2) current.elementAt(2)).getValue();
					// The slot is the first column minus 150, so a value of 153 gives slot 3,
					// which is used both in the plug-in OID and in the module.
					int fslot = fvid - 150;
					int wanid;
					try{
						    // read the WAN plugin type, 27 when it cannot be read
						Poller ptGlob = new Poller(0, deviceIp);
						Oid o1 = new Oid(".1.3.6.1.4.1.81.28.1.3.1.1.13." + fslot);
						ptGlob.addWithType(o1, 3, IDs.defaultId);
						// A failed poll or any exception falls back to 27, so a WAN row is still
						// added even when its plug-in type is unknown.
						if(!ptGlob.pollNow()) {
							System.err.println("Problem with finding WAN plugin type");
							System.err.println(".1.3.6.1.4.1.81.28.1.3.1.1.13." + fslot);
							wanid = 27;
						} else
						wanid = ((Integer) ptGlob.getValue(o1)).intValue();
					}catch(Exception e5){
						System.err.println("Problem with finding WAN plugin type");
						wanid = 27;
					}
					System.err.println("Found WAN device in module " + fslot + " ip: " + fip); 
					elems.add(new Wan330Module(deviceIp.toString(), fip.toString(), fslot, settings, wanid));
				}
					// Advancing happens for every row, not only matching ones, so rows of other
					// types are skipped instead of ending the loop.
					current = Snapw.walkSnapshot();
			}  
		}catch(Exception anyw) {
			// An exception during the walk is only printed; the router and WAN elements found so
			// far are still returned.
			anyw.printStackTrace();
		} 
	    
		// Switched to "are" when more than one module is unconfigured, so the message reads
		// correctly.
		String tmpString = "is";

        if(erec!=0){
			// errorCount is static and grows on every learn pass with unconfigured modules, but
			// the dialog appears only on the pass where it equals 1. Because it starts at 0, that
			// is the second such pass.
			if(errorCount==1) {
				if(erec > 1)
			    	tmpString ="are";
	            ViewUtils.showModalDialog(this, new StringBuffer().append(erec).append(" of the modules which are in Router mode ").append(tmpString).append(" not configured and will not be shown in the tree").toString(), "Error reporting", -1, 0);
				errorCount++;
			} else {
				errorCount++;
			}
		}    
        return elems;
    }
      
    /**
     * Sets up help and stores the launcher context, then runs initialize and returns its status.
     */
    public boolean startHelp(Map map, String helpSet, String helpEditorClass, String codeSource, JTextField label, Collection c, RouterManager routerManager, String exitEnabled) {
      try {
		System.out.println("\n\nTrying to start the help launcher with following parameters:");
		System.out.println ("Base: "+helpSet+" path: "+codeSource);
      	// Any Throwable, including linkage errors, is swallowed, so a missing help system never
      	// stops the panel from starting.
      	helpLauncher = new HelpManager(helpEditorClass,helpSet,codeSource);
      }
      catch (Throwable exc) {
      }
      

      sharedCollection = c;
      this.routerManager = routerManager;
      this.exitEnabled = exitEnabled;
      
      // routerManager and exitEnabled must be set before this call because initialize calls
      // buildMenus, which reads both.
      return initialize(map,label);
    }

    public boolean initialize(Map map, JTextField label) {

      boolean status = true;
      // Copies the map into the static settings, so later changes to the caller's map do not reach
      // the learned elements.
      settings = new HashMap(map);
      
      if (label != null) label.setText("Learning the elems");
      
      // The "IP" entry is cast to String, so it must be present as a String for deviceIp to be
      // built.
      deviceIp = new IpAddress((String)map.get("IP"));
        
      if(deviceIp != null) {
        IDs.load(map);
      }
      
      try {
         // Elements are learned before the tree is built so the RouterTree starts with them; a
         // failed learn only lowers status and the UI is still built.
         status = relearnElements();
      } catch(Exception e) {
         status = false;
      }

      ActionGroup.getInstance(allActions);
      // The initial current node is a folder named after the device, so the first selection change
      // has a non-null node to compare with.
      currentNode = new FolderNode("Device",deviceIp.toString());
      splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
      treeView = new RouterTree(splitPane.getBackground(), elements,detailPanel);
      splitPane.setRightComponent(detailPanel);
      splitPane.setLeftComponent(new JScrollPane(treeView));
      splitPane.setOneTouchExpandable(true);
      if (label != null) label.setText("Building the tree");

      if (elements!=null) {
        treeView.refreshTree(elements);
      } else {
		status=false;
	  }
      add(splitPane, BorderLayout.CENTER);

      // buildMenus creates formButton and moreButton, which onTreeSelectionChanged dereferences,
      // so it runs before the selection listener is attached.
      buildMenus();
      // Created after buildMenus and added at SOUTH, below the split pane and under the top panel
      // that buildMenus adds at NORTH.
      statusPanel = new MonitorPanel(this, "Ready...", "mon_en.gif");
      addStatusPanel();
      
      // TreeSelectionListener to load the thread and execute the thread.
      treeView.addTreeSelectionListener( new TreeSelectionListener() {
    		private final RouterManagerPanel owner;

    		{owner=RouterManagerPanel.this;}

    		// Stops the previous load thread before starting the next one. join blocks the calling
    		// thread until the old thread ends, so two loads never overlap; a failed join is only
    		// printed.
    		public void valueChanged(TreeSelectionEvent e) {
            	if (owner.refreshThread != null)
                	owner.refreshThread.interrupt();
            
           		try{
               		if (owner.refreshThread != null) owner.refreshThread.join();
           		} catch(Exception epc){
               		System.out.println("join " +  epc.toString());
           		}
            	owner.refreshThread = new NodeLoadThread(owner,e);
            	owner.refreshThread.start();
          }
      });
    
      treeView.getTree().setOpaque(false);
      detailPanel.setOpaque(false);
      splitPane.setDividerLocation(150);
      return status;
     
    }

    /**
     * Moves the selection to the newly chosen node, unless the current node refuses to let go.
     */
    public void onTreeSelectionChanged(TreeSelectionEvent e) {
      System.out.println("myValueChanged "+currentNode.toString());
            
      TreePath oldPath = e.getOldLeadSelectionPath();
      TreePath newPath = e.getNewLeadSelectionPath();
      Selectable oldSel = (Selectable) currentNode, newSel = null;

      // A null new path leaves newSel null, and the method returns without changes.
      if (newPath != null) { // this is when the node passed is root so newNode is null
        newSel = (Selectable)((DefaultMutableTreeNode)(newPath.getLastPathComponent())).getUserObject();
      }

      if ((currentNode == newSel) || (newSel == null)) {
        System.out.println("myValueChanged : m_currentApp == newApp");
        return;
      }

      // When the current node refuses to be deselected, the old path is selected again and
      // currentNode stays the same.
      if (oldSel != null && oldSel.canDeselect() == false) {
        treeView.getTree().setSelectionPath(oldPath);
        return;
      }
    
      currentNode = (AppNode)newSel;
        
      // Each toggle is enabled together with its menu item, so toolbar and menu always agree for
      // the selected node.
      if(!currentNode.hasForm()) {
        formButton.setEnabled(false);
        formItem.setEnabled(false);
      }
      else {
        formButton.setEnabled(true);
        formItem.setEnabled(true);
      }
    
    
      if(!currentNode.hasMore()) {
        moreButton.setEnabled(false);
        moreItem.setEnabled(false);
      }
      else {
        moreButton.setEnabled(true);
        moreItem.setEnabled(true);
      }

      // Called last, after currentNode and the toggles are updated, with both the old and the new
      // selection.
      detailPanel.switchView(oldSel,newSel);

    }

    public void addStatusPanel() {
      add(statusPanel, BorderLayout.SOUTH);
    }
   
    /**
     * The type is parsed from one raw byte value. Byte 0 gives the number of values and byte 2 the
     * width of each; values start at byte 3. For example, bytes {2, x, 2, 1, 5, 0, 16} give {261,
     * 16}.
     */
    public int[] readElementTypes(Poller pt) {

    if (pt == null) return null;

    Oid elementTypesOid = new Oid(".1.3.6.1.4.1.81.7.18.0");

    pt.addWithType(elementTypesOid, 3, IDs.elementId);
    // Returns null if the poll fails or the value is missing, and learnRouterElements then returns
    // null.
    if(!pt.pollNow())
      return null;
      
    Object retValue=null;
    if ((retValue=pt.getValue(elementTypesOid))==null) return null;

    // byte 0 holds the number of values, byte 2 the length of each value; values start at byte 3
    byte[] b = (byte[])retValue;
    byte numVals = (byte)b[0];
    byte length = (byte)b[2];
  
    int elemTypes[] = new int[numVals];
    int i=3, j=0;

    // The loop stops early if the bytes run out, and any entries not filled stay 0.
    while(i < b.length && j < numVals) {
      elemTypes[j] = bytesToInt(b, i, length);
      i += length;
      j++;
    }

    return elemTypes;
  }
  
  /**
   * Reads length bytes big-endian as unsigned values: bytes 0x01 and 0x05 give 1*256+5 = 261.
   */
  public int bytesToInt(byte[] bytes, int offset, int length) {
    int result = 0;
    for (int row = 0; row < length; row++){
      int columnValue = unsignedByte(bytes[offset+row]);
      result = result * 256 + columnValue;
    }
    return result;
  }  
  
  public int unsignedByte (byte b) {
    // Masking keeps bytes above 127 positive, so 0xFF gives 255, not -1.
    return b & 0xFF;
  }
  
  /**
   * Builds the top panel with the menubar above the toolbar and fills both from the shared
   * actions, so a menu entry and its toolbar button share enabled state.
   */
  public void buildMenus() {

    exitItem.addActionListener(new ActionListener() {
		private final RouterManagerPanel owner;

		{owner=RouterManagerPanel.this;}

		// With a RouterManager present its launch method runs; otherwise the host applet is shut
		// down.
		public void actionPerformed(ActionEvent e) {
           // Under the launcher the RouterManager ends; booted by the applet, the applet does.
           if (owner.routerManager != null)
              owner.routerManager.launch();
           else
              owner.host.shutdown();
      	}
    });
    
    toolBar.setFloatable(false);
    topPanel.setLayout(new BorderLayout());

    topPanel.add(menuBar, BorderLayout.NORTH);
    topPanel.add(toolBar, BorderLayout.SOUTH);
    
    add(topPanel, BorderLayout.NORTH);
    JMenu file = new JMenu("File");
    JMenu edit = new JMenu("Edit");
    JMenu viewMenu = new JMenu("View");
    JMenu action = new JMenu("Action");
    JMenu helpMenu = new JMenu("Help");
  
    menuBar.add(file);
    menuBar.add(edit);
    menuBar.add(viewMenu);
    menuBar.add(action);
    menuBar.add(helpMenu);
  
    file.add( openAction );
    file.add( saveAction );
    
    if ((exitEnabled == null) || !exitEnabled.equals("false")) {
		file.addSeparator();
	    file.add(exitItem);
	}

    edit.add(cutAction);
    edit.addSeparator();
    edit.add(copyAction);
    edit.add(pasteAction);
    edit.addSeparator();
    edit.add(undoAction);
    edit.add(redoAction);

    moreItem.addActionListener( new ActionListener() {
		private final RouterManagerPanel owner;

		{owner=RouterManagerPanel.this;}

		public void actionPerformed( ActionEvent e ) {
            // Clicking the toggle button routes the menu choice through the button's action, so
            // both stay in step.
            owner.moreButton.doClick();
        }

    });

    formItem.addActionListener( new ActionListener() {
		private final RouterManagerPanel owner;

		{owner=RouterManagerPanel.this;}
		
		public void actionPerformed( ActionEvent e ) {
            owner.formButton.doClick();
        }

    });

    viewMenu.add(viewAction);
    viewMenu.addSeparator();
    viewMenu.add(formItem);
    viewMenu.add(moreItem);

    action.add( runAction );
    action.add( stopAction );
    action.add( refreshAction );
    action.addSeparator();
    action.add( clearAction );
    
    // Created here, not as field initializers, and added to the toolbar through the inherited
    // add(Component), so each is styled with its tooltip text right after creation.
    moreButton = new ToggleButtonAction(this,moreAction,moreItem);
    ButtonStyler.styleButton( moreButton , moreButton.getToolTipText() );

    //form toggle button
    formButton = new ToggleButtonAction(this,formToggleAction,formItem); 
    ButtonStyler.styleButton( formButton , formButton.getToolTipText() );

    toolBar.add( cutAction );
    toolBar.addSeparator();
    toolBar.add( copyAction );
    toolBar.add( pasteAction );
    toolBar.addSeparator();
    toolBar.add( formButton );
    toolBar.add( moreButton );
    toolBar.addSeparator();
    toolBar.add( undoAction );
    toolBar.add( redoAction );
    toolBar.addSeparator();
    toolBar.add( runAction );
    toolBar.add( stopAction );
    toolBar.add( refreshAction );
    toolBar.addSeparator();
    toolBar.add( helpAction );
    
	try{
      	// A null helpLauncher or any other failure is swallowed, and the Help menu then has no
      	// contents entry but keeps its separator and About item.
      	helpLauncher.attachToMenuItem(helpMenu.add("Help Contents"));
	}catch(Throwable exc){
	}
    helpMenu.addSeparator();
    helpMenu.add( new AbstractAction("About Routing Manager" ) {
		private final RouterManagerPanel owner;

		{owner=RouterManagerPanel.this;}

		public void actionPerformed( ActionEvent e ) {
            if ( owner !=null ) {
                // The owner field is set in the initializer block and is never null here, so the
                // else branch does not run.
                SplashDialog.showDefaultSplash( owner );
            } else {
                System.out.println("FRM is null !!!!");
            }
        }
    });


        
  }
  
  public AppNode getCurrentNode() {
    return(currentNode);
  }
    
  public static HelpManager getHelpLauncher() {
    return helpLauncher;
  }

  public JMenuBar getMenuBar() {
    return this.menuBar;
  }
  
  /**
   * Static and uses the static statusPanel, so it only works after some panel's initialize has
   * created that panel.
   */
  public static void setStatus(boolean activeStatus, boolean flashTimer, String status) 
  {
    statusPanel.updateCommunication(activeStatus, flashTimer, status);
  }
}
