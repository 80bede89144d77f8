/*
 * Static Swing helpers: installing the Metal look and feel with bold 11-point Dialog fonts,
 * recolouring whole component trees, loading and caching images from the classpath folder images/
 * through a MediaTracker, and showing error dialogs. Image loading centres on loadImage, which
 * caches by file name, falls back to a generated gradient placeholder, and either blocks on the
 * tracker or polls width and height through imageObserver. That observer wakes threads waiting on
 * an image and records images that failed. Error reports go to stderr and then to a modal or
 * modeless dialog parented to the status panel's frame or, when that is null, to the root pane
 * given to setRootPane.
 */
package lucent.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.net.URL;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;

import unnamed.RouterManagerPanel;

public class ViewUtils
{	
	/**
	 * Supplies the Toolkit that loadImage uses to create images.
	 */
	public static JPanel dummyPanel = new JPanel();
	public static boolean lookAndFeelInitialized = false;
	
	// the look and feel is installed as soon as the class is loaded
	static
	{
		initLookAndFeel();
	}

	
	/**
	 * Climbs to the top-level ancestor and returns it only when it is a Frame, so a component
	 * inside a JDialog or one not yet added to any window yields null.
	 */
	public static Frame getFrame( Component c )
	{		
		Frame result = null;
		
		if( c == null )
		{
			return null;
		}		
		Component c2 = c;
		
		while( c2.getParent() != null )
		{
			c2 = c2.getParent();
		}
		
		if( c2 instanceof Frame )
		{
			result = (Frame)c2;
		}
		
		return result;
	}
	
	
	public static void setRootPane( JRootPane rp )
	{
		rootPane = rp;
		// an empty listener makes the glass pane swallow mouse events
		rootPane.getGlassPane().addMouseListener( new MouseAdapter(){} );
	}
	
	
	public static JRootPane getRootPane()
	{
		return rootPane;
	}
	
	
	public static void initLookAndFeel()
	{
		// setupLookAndFeel also sets the flag itself, so calling it directly marks the look and
		// feel as installed too.
		if( !ViewUtils.lookAndFeelInitialized )
		{
			ViewUtils.setupLookAndFeel();
			ViewUtils.lookAndFeelInitialized = true;
		}
	}
	
	
	public static void setupLookAndFeel()
	{
		      try {
		         // If Metal cannot be installed, the font and colour overrides below are still
		         // written into whichever look and feel is current.
		         UIManager.setLookAndFeel( new MetalLookAndFeel() );
		      }
		      catch( Exception ex ) {
		    	  System.out.println("Failed to create new l&f");
		      }
		      
		      // These defaults apply to components created or updated afterwards; the UIResource
		      // wrappers let a later look-and-feel change replace them.
		      UIDefaults defaults = UIManager.getLookAndFeelDefaults();
		      defaults.put("Button.font", new FontUIResource("Dialog", Font.BOLD, 11));
		      defaults.put("CheckBox.font", new FontUIResource("Dialog", Font.BOLD, 11));
		      defaults.put("CheckBoxMenuItem.font", new FontUIResource("Dialog", Font.BOLD, 11));
		      defaults.put("ColorChooser.font", new FontUIResource("Dialog", Font.BOLD, 11));
		      defaults.put("ComboBox.font", new FontUIResource("Dialog", Font.BOLD, 11));
		      defaults.put("DesktopIcon.font", new FontUIResource("Dialog", Font.BOLD, 11));
		      defaults.put("EditorPane.font", new FontUIResource("Dialog", Font.BOLD, 11));
		      defaults.put("InternalFrame.font", new FontUIResource("Dialog", Font.BOLD, 11));
		      defaults.put("Label.font", new FontUIResource("Dialog", Font.BOLD, 11));
		      defaults.put("Label.foreground", new ColorUIResource(Color.black));
		      defaults.put("List.font", new FontUIResource("Dialog", Font.BOLD, 11));
		      defaults.put("Menu.font", new FontUIResource("Dialog", Font.BOLD, 11));
		      defaults.put("MenuBar.font", new FontUIResource("Dialog", Font.BOLD, 11));
		      defaults.put("MenuItem.font", new FontUIResource("Dialog", Font.BOLD, 11));
		      defaults.put("OptionPane.font", new FontUIResource("Dialog", Font.BOLD, 11));
		      defaults.put("Panel.font", new FontUIResource("Dialog", Font.BOLD, 11));
		      defaults.put("PasswordField.font", new FontUIResource("Dialog", Font.BOLD, 11));
		      defaults.put("PopupMenu.font", new FontUIResource("Dialog", Font.BOLD, 11));
		      defaults.put("ProgressBar.font", new FontUIResource("Dialog", Font.BOLD, 11));
		      defaults.put("RadioButton.font", new FontUIResource("Dialog", Font.BOLD, 11));
		      defaults.put("RadioButtonMenuItem.font", new FontUIResource("Dialog", Font.BOLD, 11));
		      defaults.put("ScrollPane.font", new FontUIResource("Dialog", Font.BOLD, 11));
		      defaults.put("TabbedPane.font", new FontUIResource("Dialog", Font.BOLD, 11));
		      defaults.put("Table.font", new FontUIResource("Dialog", Font.BOLD, 11));
		      defaults.put("TableHeader.font", new FontUIResource("Dialog", Font.BOLD, 11));
		      defaults.put("TextArea.font", new FontUIResource("Dialog", Font.BOLD, 11));
		      defaults.put("TextField.font", new FontUIResource("Dialog", Font.BOLD, 11));
		      defaults.put("TextPane.font", new FontUIResource("Dialog", Font.BOLD, 11));
		      defaults.put("TitledBorder.font", new FontUIResource("Dialog", Font.BOLD, 11));
		      defaults.put("ToggleButton.font", new FontUIResource("Dialog", Font.BOLD, 11));
		      defaults.put("ToolBar.font", new FontUIResource("Dialog", Font.BOLD, 11));
		      defaults.put("ToolTip.font", new FontUIResource("Dialog", Font.BOLD, 11));
		      defaults.put("Tree.font", new FontUIResource("Dialog", Font.BOLD, 11));
		      defaults.put("Viewport.font", new FontUIResource("Dialog", Font.BOLD, 11));
		      // Tree indents are in pixels: 8 to the left of a child's handle and 7 to its right.
		      defaults.put("Tree.leftChildIndent", new Integer(8));
		      defaults.put("Tree.rightChildIndent", new Integer(7));
		      defaults.put("Tree.hash", new ColorUIResource(Color.black));
		      defaults.put("Tree.line", new ColorUIResource(Color.black));
		      defaults.put("Tree.textForeground", new ColorUIResource(Color.black));
		      
		      System.out.println("L&F created.");
		      lookAndFeelInitialized = true;
	}
	
	
	public static void setBackgroundRecursive( Component c, Color color )
	{
		// Opacity is switched on because a non-opaque Swing component does not paint its
		// background; a null component is not checked here, unlike in setColorsRecursive.
		if( c instanceof JComponent )
		{
			((JComponent)c).setOpaque( true );
		}
		c.setBackground( color );				
		Component childComponents[] = null;
		
		if( c instanceof Container )
		{
			if( (childComponents = ((Container)c).getComponents()) == null || childComponents.length == 0 )
			{
				;
			}
			else
			{
				for( int i = 0; i < childComponents.length; i++ )
				{
					setBackgroundRecursive( childComponents[i], color );
				}
			}
		}
			
	}
	
	
	/**
	 * Sets both colours on the component and every descendant without touching opacity, so a
	 * non-opaque Swing component keeps showing what lies behind it.
	 */
	public static void setColorsRecursive( Component c, Color fg, Color bg )
	{
		if( c == null )
		{
			return;
		}
		c.setForeground( fg );
		c.setBackground( bg );				
		Component childComponents[] = null;
		
		if( ! (c instanceof Container) ) return;
		
		if( (childComponents = ((Container)c).getComponents()) == null )
		{
			return;
		}
				
		for( int i = 0; i < childComponents.length; i++ )
		{
			setColorsRecursive( childComponents[i], fg, bg );
		}
	}
	
	
	/**
	 * Built once on first use and then shared by every caller.
	 */
	public static Image placeholderImage = null;
	// 10x10 gradient image used when an image cannot be found
	public static Image getPlaceholderImage()
	{
		if( placeholderImage != null )
		{
			return placeholderImage;
		}
		
		final int iWidth = 10;
		final int iHeight = 10;
		MemoryImageSource mis = null;
		int[] iPixels = new int[ iWidth*iHeight ];
		int iBrushIndex = 0;
		
		int iColor = 0xFF000000;
		int iRed = 0;
		int iGreen = 0;
		int x = 0;
		int y = 0;
		
		for( y=0; y<iHeight; ++y )
		{
			// Red rises by row and green by column while blue stays 0, e.g. row 1 gives 255*1/9 =
			// 28; pixel (0,0) is opaque black and (9,9) is 0xFFFFFF00, opaque yellow.
			iRed = 255 * y / (iHeight-1);
			for( x=0; x<iWidth; ++x )
			{
				iGreen = 255 * x / (iWidth-1);
				iColor = 0xFF000000 | ( iRed << 16 ) | ( iGreen );
				iPixels[ iBrushIndex++ ] = iColor;
			}
		}
		
		
		// Offset 0 and a scanline length of iWidth lay the array out row by row.
		mis = new MemoryImageSource( iWidth, iHeight, iPixels, 0, iWidth );
		placeholderImage = imagePanel.createImage( mis );
		
		return placeholderImage;
	}
	
	
	/**
	 * Always waits for the image to finish loading, and is synchronized on the class, so only one
	 * thread loads through it at a time.
	 */
	public static synchronized Image getImage( String sFileName )
	{
		return loadImage( sFileName, true );
	}
	
	
	/**
	 * Pre-incremented before use, so the first MediaTracker id handed out is 2.
	 */
	public static int imageIdCounter = 1;
	public static  HashSet brokenImages = new HashSet(); 
	
	public static ImageObserver imageObserver = new ImageObserver() 
	{
		// Returning true keeps the image producer sending updates; notifyAll wakes threads blocked
		// in getImageWidth or getImageHeight, which wait on the same image monitor.
		public boolean imageUpdate( Image img, int infoflags, int x, int y, int width, int height ) 
		{
			synchronized( img ) 
			{
				
				if( (infoflags & ImageObserver.ERROR) != 0 ) 
				{
					synchronized( brokenImages )
					{
						brokenImages.add( img );
					}
				}
				img.notifyAll();
			}
			return true;
		}
	};
	
	
	/**
	 * Set while a modeless error dialog is showing and cleared when it closes; while set,
	 * non-blocking reports are dropped.
	 */
	public static boolean errorReported = false;
	
	
	public static MediaTracker mediaTracker = null;
	static
	{
		// MediaTracker needs a component to work with, so an otherwise unused panel is supplied.
		mediaTracker = new MediaTracker( new JPanel() );
	}
	
	
	/**
	 * Maps file names to images, including the placeholder stored for names that were not found,
	 * so a missing file is searched for and reported only once.
	 */
	public static HashMap imageCache = new HashMap();
	
	
	public static JRootPane rootPane = null;
	

	public static JPanel imagePanel = new JPanel();
	
	
	public static Image loadImage( String sFileName, boolean wait )
	{
		// Null or empty names get the placeholder without adding a cache entry.
		if( sFileName == null || "".equals(sFileName) )
		{
			return getPlaceholderImage();
		}
		
		Image result = null;
		if( (result = (Image)imageCache.get( sFileName )) != null )
		{
			return result;
		}
		
		// Resolves "images/" plus the name through ViewUtils' own class loader, caching the Class
		// object in viewUtilsClass.
		URL url = (viewUtilsClass == null ? (viewUtilsClass = classForName("lucent.util.ViewUtils")) : viewUtilsClass).getClassLoader().getResource( 
				"images/" + sFileName );
		
		if( url != null )
		{
			java.awt.Toolkit  toolkit = dummyPanel.getToolkit();
			Image image = toolkit.createImage( url );
			int id = ++imageIdCounter;
			
			// The image is cached before loading completes, so a second caller may receive it
			// while it is still loading.
			imageCache.put( sFileName, image );
			
			mediaTracker.addImage( image, id );
			
			if( wait )
			{
				try {
					mediaTracker.waitForID( id );
				}catch(Exception x){x.printStackTrace();}
			}			
			else
			{
				// Without waiting, checkID with true only starts the load, but the size queries
				// that follow still block until each dimension is known or the image fails.
				mediaTracker.checkID( id, true );
				getImageWidth( image );
				getImageHeight( image );
			}
						
			return image;
		}		
		
		result = getPlaceholderImage();
		imageCache.put( sFileName, result );
		
		System.out.println( "----> Unable to find image \"images/" + sFileName + "\"");
		
		return result;
	}

	private static boolean isBrokenImage( Image image )
	{
		synchronized( brokenImages )
		{
			return brokenImages.contains( image );
		}
	}

	/**
	 * Loops while holding the image monitor: it returns -1 once the image is recorded as broken,
	 * otherwise asks for the height and waits for the observer's notify when it is not yet known.
	 * The second broken check catches an error reported during the getHeight call itself, before
	 * any wait could miss it.
	 */
	public static int getImageHeight( Image image )
	{
		int dim = -1;

		synchronized( image ) {
			while( true ) {
				if( isBrokenImage( image ) ) 
				{
					return -1;
				}
 
				dim = image.getHeight( imageObserver );
				if( dim == -1 && isBrokenImage( image ) )
				{
					return -1;
				}
				if( dim != -1 ) 
				{
					break;
				}
 
				try 
				{
					image.wait();
				}
				catch( Exception e ) 
				{
					e.printStackTrace();
				}
			}
		}

		return dim;
	}

	/**
	 * Mirrors getImageHeight for the width, with the same waiting and -1 result for broken images.
	 */
	public static int getImageWidth( Image image )
	{
		int dim = -1;

		synchronized( image ) {
			while( true ) {
				if( isBrokenImage( image ) ) 
				{
					return -1;
				}
 
				dim = image.getWidth( imageObserver );
				if( dim == -1 && isBrokenImage( image ) )
				{
					return -1;
				}
				if( dim != -1 ) 
				{
					break;
				}
 
				try 
				{
					image.wait();
				}
				catch( Exception e ) 
				{
					e.printStackTrace();
				}
			}
		}

		return dim;
	}

	
	public static synchronized Image getImage( String sFileName, int intentType )
	{
		// Loads and waits exactly as getImage(String) does.
		return getImage( sFileName );
	}
	
	
	public static void reportImageErrors()
	{
		if( mediaTracker == null )
		{
			return;
		}
		
		// Passing true to statusAll also starts loading any tracked images that had not started
		// yet.
		if( (mediaTracker.statusAll(true) & MediaTracker.ERRORED) > 0 )
		{
			Object[] af = mediaTracker.getErrorsAny();
			for( int index=0; index< af.length ; index++ )
			{
				System.err.println("!!!! ViewUtils: Errors encountered while loading " + af[index]);
			}
		}
	}
	
	
	public static synchronized void waitForAllImages()
	{
		System.out.println("\n\n------ Waiting for all images!\n");
		reportImageErrors();
		
		if( mediaTracker != null )
		{
			// Waits at most 6 seconds, ignores interruption, and reports errors both before and
			// after the wait.
			try{ mediaTracker.waitForAll( 6000L );  }
			catch (InterruptedException ie) {}
		}
		System.out.println("Done.");
		reportImageErrors();
	}
	
	
	public static synchronized void waitForImage( int id )
	{
		if( mediaTracker != null )
		{
			// The id is one handed out by loadImage's counter; the wait gives up after 6 seconds.
			try{ mediaTracker.waitForID( id, 6000 );  }
			catch (InterruptedException ie) {}
		}
	}


	public static long lastErrorTime = 0L;


	// allows at most one error report per minute
	public static boolean isErrorReportDue()
	{
	  // The first call is always due and starts the one-minute window.
	  if( lastErrorTime == 0L )
	  {
	    lastErrorTime = new GregorianCalendar().getTime().getTime();
	    return true;
	  }

	  // With lastErrorTime at t, a call at t+30 s returns false and one at t+60 s returns true and
	  // moves the window to that moment.
	  if( new GregorianCalendar().getTime().getTime() - lastErrorTime < 1000L * 60L )
	  {
	    return false;
	  }

	  lastErrorTime = new GregorianCalendar().getTime().getTime();
	  return true;
	}  


	public static void reportError( String errorMsg2, boolean blocking )
	{
		// Blocking reports are always shown; a non-blocking one needs no open modeless report and
		// a due time. Because of short-circuiting, isErrorReportDue is not consulted, and its
		// timestamp not moved, while a modeless report is open.
		if( !(!errorReported && isErrorReportDue()) && !blocking )
		{
			return;
		}
		
		if( !blocking )
		{
			errorReported = true;
		}
		
		System.err.println( "ViewUtils: An error is being reported - ");
		System.err.println( errorMsg2);
		System.err.println( "ViewUtils: End Of Error report.");
		
		if( !blocking )
		{
			// The dialog's parent is the frame holding RouterManagerPanel.statusPanel; when that
			// yields null, the dialog falls back to rootPane.
			showModelessDialog( getFrame(RouterManagerPanel.statusPanel), errorMsg2, "Error reporting", 
					JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE );
		}
		else
		{
			showModalDialog( getFrame(RouterManagerPanel.statusPanel), errorMsg2, "Error reporting", 
					JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE );
		}
	}
	
	
	public static void reportError( String errorMsg2 )
	{
		// The one-argument form always uses the blocking, modal dialog.
		reportError( errorMsg2, true );
	}

		
	/**
	 * Builds the option pane by hand and widens the dialog by 10 pixels over its preferred width.
	 * It returns the chosen option as an int, or -1 when the pane's value is not an Integer, as
	 * happens when the window is closed without a choice.
	 */
	public static int showModalDialog( Component c, 
								   Object obMessage, 
								   String title,
								   int optionType, 
								   int messageType )
	{
		if( c == null ) 
		{
			c = rootPane;
		}
		
		JOptionPane pane = new JOptionPane();
		
		pane.setOptionType( optionType);
		pane.setMessageType( messageType );
		pane.setMessage( obMessage );
		
		JDialog dg = pane.createDialog( c, title );
		Dimension d = dg.getPreferredSize();
		d.width += 10;
		dg.setSize( d );
		// Modality is set before show, so show blocks until the user closes the dialog and the
		// value below is final.
		dg.setModal( true );
		dg.show();
		dg.toFront();
		
		Object ob = pane.getValue();
		
		int r = ob instanceof Integer ? ((Integer)ob).intValue() : -1;
		
		dg.dispose();
		dg = null;
		
		return r;
	}
	
	
	public static void showModelessDialog( Component c, 
								  Object obMessage, 
								  String title,
								  int optionType, 
								  int messageType )
	{
		// Returns at once without a result; the window listener clears errorReported when the
		// dialog closes, which lets the next non-blocking report appear.
		if( c == null ) 
		{
			c = rootPane;
		}
		
		JOptionPane pane = new JOptionPane();
		
		pane.setOptionType( optionType);
		pane.setMessageType( messageType );
		pane.setMessage( obMessage );
		
		JDialog dg = pane.createDialog( c, title );
		Dimension d = dg.getPreferredSize();
		d.width += 10;
		dg.setSize( d );
		dg.setModal( false );
		// hiding the dialog releases it, so windowClosed is fired
		dg.addComponentListener( new ComponentAdapter() {
            public void componentHidden( ComponentEvent e )
            {
            	((Window)e.getComponent()).dispose();
            }
        } );
		dg.show();
		dg.addWindowListener( new WindowAdapter() {
            public void windowClosed( WindowEvent e )
            {
            	errorReported = false;
            }
        } );

	}
	
	
	public static String imageDirectory = "htmls/";
	
	
	public static GregorianCalendar calendar = new GregorianCalendar();

	public static JButton btn = new JButton();
	
	/**
	 * Wraps the checked ClassNotFoundException in an Error, as StringLoader does.
	 */
	public static Class classForName(String className) {
		   try {
		        return Class.forName(className);
		   } catch (ClassNotFoundException ex) {
		        throw new NoClassDefFoundError(ex.getMessage());
		   }
		}
	
	public static Class viewUtilsClass = null;
				
}
