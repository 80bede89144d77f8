/*
 * Class loader that looks in its own URLs before its parent. Classes under one fixed package
 * prefix instead use normal parent-first loading, and resources under images/ never fall back to
 * the parent. URLs can be added after construction, but only ones not yet present and reachable by
 * a test connection.
 */
package unnamed;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLConnection;

public class ExtensionClassLoader extends URLClassLoader {

public ExtensionClassLoader(URL[] urls, ClassLoader parent) {
    super(urls, parent);
}

public URL getResource(String name) {
    URL url = findResource(name);
    if (url == null && getParent() != null && !name.startsWith("images/")) {
        url = getParent().getResource(name);
    }
    return url;
}
public Class loadClass(String name, boolean resolve) throws ClassNotFoundException
{
	Class externClass = null;
	// Prefix classes take the standard parent-first path, which also handles resolve, so they
	// return before the resolve step below.
	if(name.startsWith("lucent.process."))
	{
		externClass = super.loadClass(name,resolve);
		return (externClass);
	}
	else
	{
		externClass = findLoadedClass(name);
		if (externClass == null)
		{
			try 
			{
				externClass = findClass(name);
			} 
			catch (ClassNotFoundException e) 
			{
				//do nothing
			}
		}
		if (externClass == null)
		{	
			externClass = getParent().loadClass(name);
		}
	
		if (externClass == null)
		{
			throw new ClassNotFoundException(name);
		}
	}
	if(resolve)
	{
		resolveClass(externClass);
	}
	return externClass;
}

public void addUrls(URL[] urls) {
    for (int i = 0; i < urls.length; i++) {
	addUrlIfReachable(urls[i]);
    }
}

public void addUrlIfReachable(URL newUrl) {

    //check to see if its already there
    URL[] currentUrls = getURLs();
    for (int i=0; i<currentUrls.length; i++) {
	if (currentUrls[i].equals(newUrl)) {
	    return;
	}
    }

    // A URL that cannot be opened and connected, for any exception, is dropped silently and never
    // added.
    try {
	URLConnection conn = newUrl.openConnection();
	conn.connect();
	closeConnection(conn);
    } catch (Exception e) {
	return;
    }
    System.out.println("adding URL "+newUrl);
    addURL(newUrl);
}

private static void closeConnection(URLConnection conn) {
    if (conn instanceof HttpURLConnection) {
	((HttpURLConnection) conn).disconnect();
	return;
    }
    try {
	conn.getInputStream().close();
    } catch (Exception e) {
	//nothing open to close
    }
}

}
