/*
 * Loads key/value string tables from properties resources found through a class loader and answers
 * lookups that fall back to the key itself or to a given default. Each loadMapFile call merges
 * another resource into the same table, so a later file overwrites keys that an earlier one
 * defined.
 */
package lucent.util;

import java.io.InputStream;
import java.net.URL;
import java.util.Properties;
import java.util.WeakHashMap;

import unnamed.LogManager;

public class StringLoader extends Properties {

	private static StringLoader instance;
	public static WeakHashMap weakCache = new WeakHashMap();

	
	public StringLoader()
	{			
	}
	
	public StringLoader( String mapFile )
	{
		loadMapFile( mapFile, null  );
	}
	
	public StringLoader( String mapFile, ClassLoader clDefault )
	{
		if( clDefault == null )
		{
			// With no loader given, the class loader that loaded StringLoader is used, and its
			// Class object is cached in loaderClass after the first lookup.
			clDefault = (loaderClass == null ? (loaderClass = classForName("lucent.util.StringLoader")) : loaderClass).getClassLoader();
		}
		loadMapFile( mapFile, clDefault );
	}
	
	public static StringLoader getInstance()
	{
		if( instance == null )
		{
			// The shared instance starts empty; entries only appear once map files are loaded into
			// it.
			instance = new StringLoader();
		}
		return instance;
	}
	
	
	public void loadMapFile( String mapFile )
	{
		loadMapFile( mapFile, null );
	}
	
	
	public void loadMapFile( String mapFile, ClassLoader clDefault )
	{
		if( clDefault == null )
		{
			clDefault = (loaderClass == null ? (loaderClass = classForName("lucent.util.StringLoader")) : loaderClass).getClassLoader();
		}
		
		URL url = clDefault.getResource( mapFile );
		// A resource that cannot be found is skipped without any log entry; only read or parse
		// failures reach the log.
		if( url == null )
		{
			return;
		}
		
		InputStream is = null;
		try
		{
			is = url.openStream();
			load( is );
		}
		catch( Exception x )
		{
			LogManager.getDefaultLog().error(
					"Failed in: StringLoader.addMapFile - Can't load resource " + mapFile, x );
		}
		finally
		{
			if( is != null )
			{
				try
				{
					is.close();
				}
				catch( Exception x )
				{
				}
			}
		}
	}
	
	
	public String getString( String sID )
	{
		// A missing key returns the key itself, so getString("ok") on an empty table gives "ok".
		return getProperty( sID, sID );
	}
	
	
	public String getString( String sID, String sDefault )
	{
		return getProperty( sID, sDefault );
	}

	
	public static Class classForName(String className)
	{
		   try 
		   {
		        return Class.forName(className);
		   } catch (ClassNotFoundException ex) 
		   {
		        // Rethrows the checked ClassNotFoundException as an Error, so callers need no
		        // catch block.
		        throw new NoClassDefFoundError(ex.getMessage());
		   }
		}
	
	public static Class loaderClass = null;
}
