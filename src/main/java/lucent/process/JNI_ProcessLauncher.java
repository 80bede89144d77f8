/*
 * Keeps one process-wide launcher that stores a command line and can start it again as a new
 * operating-system process. The constructor fetches the ProcessManager singleton, creates the
 * registry table and publishes itself as the static instance, so getInstance returns null until a
 * launcher has been constructed.
 */
package lucent.process;

import java.io.File;
import java.util.Hashtable;

import javax.swing.JFrame;

import unnamed.ProcessManager;

public class JNI_ProcessLauncher
{
	public ProcessManager context = null;
	
	public JNI_ProcessLauncher()
	{
		context = ProcessManager.getInstance();
		registry = new Hashtable();
		
		JFrame jf = new JFrame( "lalala" );
		jf.dispose();
		jf = null;
		
		instance = this;
	}
	
	public void relaunch()
	{
		// With no command recorded, relaunching ends the JVM with status 0 instead.
		if( launchCommand == null )
		{
			System.exit( 0 );
		}
		
		System.out.println( "About to relaunch... " + launchCommand );
		
		try
		{
			File outputFile = new File( new File( "/tmp" ), "JDMLauncher.out" );
			
			outputFile.delete();
			
			// The whole string is passed as the program path with no splitting into arguments, and
			// this method does not exit afterwards.
			Runtime.getRuntime().exec( new String[] { launchCommand } );
		} 
		
		catch( Exception x )
		{
			x.printStackTrace();
		}
	}
	
	public String launchCommand  = null;
	public Hashtable registry = null;
	public static JNI_ProcessLauncher instance = null;
	public static JNI_ProcessLauncher getInstance()
	{ 
		return instance;
	}

}
