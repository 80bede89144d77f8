package unnamed;

import java.util.Properties;
import java.util.StringTokenizer;

import lucent.util.StringLoader;

public class ProjectVersionUtils {
	
	public static final Properties loadProperties(String pname, ClassLoader loader) {
		String fname = "ProjectVersion." + pname + ".properties";
		return new StringLoader(fname, loader);
	}
	
	public static final String getVersion(String pname) {
		return getVersionFrom(pname,null);
	}
	
	public static final String getVersionFrom(String pname, ClassLoader loader) {
		return getVersionString(pname,false,loader);
	}
	
	public static final String getProperty2(String pname, ClassLoader loader, String property) {
		Properties props = loadProperties(pname,loader);
		return props.getProperty(pname + property);
	}
	
	public static final String getVersionString(String pname, boolean numeric, ClassLoader loader) {
		String raw = getProperty2(pname, loader, ".projectVersion");
		if (numeric) {
			return normalizeVersion(raw);
		} else {
			return raw;
		}
	}
	
	public static final String normalizeVersion(String vers) {
		if (vers != null) {		
		
			String result = vers.startsWith(".") ? "." : "";
			StringTokenizer sPile = new StringTokenizer(vers,".");
		
			String comp;
			int val;
		
			while(sPile.hasMoreTokens()) {
				comp = sPile.nextToken();
				try {
					val = Integer.parseInt(comp);
					result += val + ".";					
				} catch (NumberFormatException e) {
					result += comp + ".";
				}
			}
			if (!vers.endsWith(".") && result.length() > 0) {
				result = result.substring(0,result.length()-1);
			}
			return result;
		} else {
			return vers;		
		}
	}
}
