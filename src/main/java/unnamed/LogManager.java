/*
 * Hands out Log instances backed by Log4j when its classes can be found, reaching Log4j only
 * through reflection so the code still runs without it. The first getLog call runs initialize,
 * which looks up the configurator and getLogger methods, picks a configuration file name and
 * configures Log4j. When BasicConfigurator is missing or configuring throws, initFallbackLogger
 * builds a DefaultLog whose level comes from the file's log4j.rootLogger entry. All state is
 * static.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Properties;

import lucent.util.StringLoader;

public class LogManager {
  /**
   * Level names are matched as prefixes of the log4j.rootLogger value in loadDebugLevel, and
   * compared with equals in initFallbackLogger.
   */
  public static String DEBUG_LEVEL = "DEBUG";
  public static String INFO_LEVEL = "INFO";
  public static String WARN_LEVEL = "WARN";
  public static String ERROR_LEVEL = "ERROR";
  public static String FATAL_LEVEL = "FATAL";

  /**
   * Fallback logger returned by getLog when Log4j's getLogger is unavailable or fails; it is null
   * until initFallbackLogger sets it.
   */
  private static Log logger = null;
  private static String logPrefix = "";
  // Tells whether initialize() has already run.
  private static boolean initialized = false;

  private static String configFile = null; // <code>configFile</code> is the name of the configuration file.
  private static String debugLevel = null;
  /**
   * Nothing in this class assigns it, so it stays null; a null level maps to level 0 in
   * initFallbackLogger.
   */
  private static String defaultDebugLevel = null;

  private static boolean configLoaded = false; // when set, the generic configure() is used instead of configure(String)

  private static Class loggerClass = null; // <code>loggerClass</code> is the class that implements getLogger(String)
  private static Method getLoggerMethod = null; // <code>getLoggerMethod</code> is the logger-retriever method of loggerClass

  private static Class configuratorClass = null; // <code>configuratorClass</code> implements, among others, configure()
  private static Method configureMethod = null; // <code>configureMethod</code> is the generic configurator method
                                                                  // of configuratorClass

  // <propertyConfiguratorClass> implements, among others, configure(String)
  private static Class propertyConfiguratorClass = null;

  // <code>configureFileMethod</code> configures Log4j from file
  private static Method configureFileMethod = null;

  // <code>configurePropertiesMethod</code> configures Log4j from Properties object
  private static Method configurePropertiesMethod = null;

  private static Log defaultLog = null;
  private static boolean enabled = true;

  private static Method fallbackMethod = null;
  private static Method reloadMethod = null;

  private static ConfigHolder sink = null;
  private static final Hashtable cache = new Hashtable();

  /**
   * Caches the log for the category DefaultLog. A null result is not cached, so the lookup repeats
   * on the next call.
   */
  public static final Log getDefaultLog() {
    if (defaultLog == null)
      defaultLog = getLog("DefaultLog");
    return defaultLog;
  }

 
  /**
   * Reads log4j.rootLogger from the file and reduces it to a level name by prefix, so "INFO,
   * stdout" becomes INFO. Unknown values and load failures give defaultDebugLevel. The caller
   * relies on the static debugLevel this method sets, not on its return value.
   */
  private static String loadDebugLevel(final String path) {
	  System.out.println("jaltatia.javalog.LogManager.getDebugLevelFromProperty(" + path + "): ");

     try {
      debugLevel = new StringLoader(path).getProperty("log4j.rootLogger");

     if (debugLevel != null) {
      if (debugLevel.startsWith(DEBUG_LEVEL))
       debugLevel = DEBUG_LEVEL;
     else if (debugLevel.startsWith(INFO_LEVEL))
       debugLevel = INFO_LEVEL;
     else if (debugLevel.startsWith(WARN_LEVEL))
       debugLevel = WARN_LEVEL;
     else if (debugLevel.startsWith(ERROR_LEVEL))
      debugLevel = ERROR_LEVEL;
     else if (debugLevel.startsWith(FATAL_LEVEL))
       debugLevel = FATAL_LEVEL;
     else
       debugLevel = defaultDebugLevel;
   }

    }
   catch (Exception ex) {

     debugLevel = defaultDebugLevel;

     System.err.println("\tFailed in loading " + path + ", Reason: " + ex.getMessage());
   }

    System.out.println("\tdebugLevel: " + debugLevel + ", defaultDebugLevel: " + defaultDebugLevel);
   return debugLevel;
 }

 /**
  * Order matters: the three configure methods and getLogger are looked up before configureLogging
  * needs them, and initialized is set only after every step has finished.
  */
 private static void initialize() {

   loadConfigureMethod();
   loadConfigureFileMethod();
   loadConfigurePropertiesMethod();
   loadGetLoggerMethod();
   resolveConfiguration();
   configureLogging();

   initialized = true;
 }

 /**
  * Always leaves configFile non-null. It also sets configLoaded, which makes configureLogging call
  * the no-argument configure.
  */
 private static void resolveConfiguration() {
	 
   final String path = getConfigFileName(); 

   configLoaded = true;

   configFile = path;
 }

 public static String getConfigFileName() {

   // A SecurityException from reading the system property is swallowed, and the default file name
   // is used.
   String path = null;

   try {
     path = System.getProperty("log4j.configuration");
   }
   catch (Exception ex) {
   }

   if (path == null) {
     path = "log4j.default.properties";
   }

   return path;
 }

 private static void initFallbackLogger() {

   System.out.println("jaltatia.javalog.LogManager.initializeJaltatiaLog4j(): ");

   // Names that are blank or only whitespace become null, and then no file is read.
   try {
     if (configFile != null)
       configFile = configFile.trim();
     if (configFile != null && configFile.equals(""))
       configFile = null;

     int level = 0;

     if (configFile != null) {

       loadDebugLevel(configFile);
     }

     // Example: a rootLogger of "ERROR, file" gives ERROR and level 1; DEBUG, INFO and WARN give
     // 2; no level gives 0.
     if (debugLevel == null)
       level = 0;
     else if (debugLevel.equals(DEBUG_LEVEL) || debugLevel.equals(INFO_LEVEL) || debugLevel.equals(WARN_LEVEL))
       level = 2;
     else if (debugLevel.equals(ERROR_LEVEL) || debugLevel.equals(FATAL_LEVEL))
       level = 1;

     logger = new DefaultLog(level, 5, "");

   } catch (Exception ex) {
     System.out.println("\tLog initialization failed - creating default logger");
     ex.printStackTrace();
     // Retries with level 0; if that also throws, logger keeps its previous value.
     try {
       logger = new DefaultLog(0, 5, "");
       System.out.println("\tdefault logger created");
     }
     catch (Exception ex1) {
       System.out.println("\tDefault Log initialization failed - quitting");
       ex1.printStackTrace();
     }
   }

 }

 private static void configureLogging() {
   try {
     // A null configureMethod means BasicConfigurator could not be loaded, so the fallback logger
     // is built instead.
     if (configureMethod != null) {
       if (configFile != null) {
         Object[] arr = new Object[1];
         arr[0] = configFile;
         // Method.invoke accepts null as the argument array for a method that takes no parameters.
         if (configLoaded)
           configureMethod.invoke(null, null);
         else
           configureFileMethod.invoke(null, arr);
       }

       // With no file name, Log4j is configured from built-in properties: the root logger at
       // defaultDebugLevel, writing to a console appender with a pattern layout.
       if (configFile == null) {
         System.out.println("\tsetting hardCoded default");
         Properties p = new Properties();
         p.setProperty("log4j.rootLogger", defaultDebugLevel + ",stdout");
         p.setProperty("log4j.appender.stdout", "org.apache.log4j.ConsoleAppender");
         p.setProperty("log4j.appender.stdout.layout", "org.apache.log4j.PatternLayout");
         Properties[] arr = new Properties[1];
         arr[0] = p;
         configurePropertiesMethod.invoke(null, arr);
       }
     } else {
       initFallbackLogger();
     }
   }
   catch (Exception ex) {
     // Any failure while configuring, including an exception thrown inside the invoked Log4j
     // method, falls back to DefaultLog.
     initFallbackLogger();
   }
 }

 /**
  * Each load method catches Throwable, because a missing class can surface as NoClassDefFoundError
  * or another LinkageError. Each returns null so callers can tell that Log4j is absent.
  */
 private static Class loadLoggerClass() {
   try {
     loggerClass = Class.forName("org.apache.log4j.Logger");
   }
   catch (Throwable ex) {
     return null; // Log4j not visible to class loader
   }
   return loggerClass;
 }

 /**
  * Stores Logger.getLogger(String) in getLoggerMethod; the field stays null if the class or the
  * method cannot be found.
  */
 private static Method loadGetLoggerMethod() {
   try {
     loadLoggerClass();
     if (loggerClass == null)
       return null; // Log4j not visible to class loader
     Class[] arr = new Class[1];
     arr[0] = class$java$lang$String == null? (class$java$lang$String = class$("java.lang.String")):class$java$lang$String;
     getLoggerMethod = loggerClass.getMethod("getLogger", arr);
   }
   catch (Throwable ex) {
     return null;
   }
   return getLoggerMethod;
 }

 private static Class loadConfiguratorClass() {
   try {
     configuratorClass = Class.forName("org.apache.log4j.BasicConfigurator");
   }
   catch (Throwable ex) {
     return null; // Log4j not visible to class loader
   }
   return configuratorClass;
 }

 /**
  * Looks up the no-argument BasicConfigurator.configure; whether it is found decides between Log4j
  * and the fallback logger.
  */
 private static Method loadConfigureMethod() {
   try {
     loadConfiguratorClass();
     if (configuratorClass == null)
       return null; // Log4j not visible to class loader
     Class[] arr = new Class[0];
     configureMethod = configuratorClass.getMethod("configure", arr);
   }
   catch (Throwable ex) {
     return null;
   }
   return configureMethod;
 }

 private static Class loadPropertyConfiguratorClass() {
   try {
     propertyConfiguratorClass = Class.forName("org.apache.log4j.PropertyConfigurator");
   }
   catch (Throwable ex) {
     return null; // Log4j not visible to class loader
   }
   return propertyConfiguratorClass;
 }

 private static Method loadConfigureFileMethod() {
   try {
     loadPropertyConfiguratorClass();
     if (propertyConfiguratorClass == null)
       return null; // Log4j not visible to class loader
     Class[] arr = new Class[1];
     arr[0] = class$java$lang$String == null? (class$java$lang$String = class$("java.lang.String")):class$java$lang$String;
     configureFileMethod = propertyConfiguratorClass.getMethod("configure", arr);
   }
   catch (Throwable ex) {
     return null;
   }
   return configureFileMethod;
 }

 private static Method loadConfigurePropertiesMethod() {
   try {
     loadPropertyConfiguratorClass();
     if (propertyConfiguratorClass == null)
       return null; // Log4j not visible to class loader
     Class[] arr = new Class[1];
     arr[0] = class$java$util$Properties == null? (class$java$util$Properties = class$("java.util.Properties")):class$java$util$Properties;
     configurePropertiesMethod = propertyConfiguratorClass.getMethod("configure", arr);
   }
   catch (Throwable ex) {
     return null;
   }
   return configurePropertiesMethod;
 }
 
 
 /**
  * Initializes on the first call, then asks Log4j for the logger of the prefixed category. If the
  * reflective call or the cast to Log throws, the stack trace is printed and the fallback logger,
  * which may be null, is returned.
  */
 public static Log getLog(final String category) {
   final String categoryStr = logPrefix+category;

   
     try {
       if (! initialized) {

         initialize();
       }

       if (getLoggerMethod != null) {
         Object[] arr = new Object[1];
         arr[0] = categoryStr;
         return (Log) getLoggerMethod.invoke(null, arr);
       } 
     }
     catch (Exception ex) {
     ex.printStackTrace();

     }

     return logger;
 }

 // loads a class by name, turning a missing class into a NoClassDefFoundError
 public static Class class$(String className) {
   try {
     return Class.forName(className);
   } catch (ClassNotFoundException ex) {
     throw new NoClassDefFoundError(ex.getMessage());
   }
 }
 public static Class class$java$lang$String;
 public static Class class$java$util$Properties;

 public interface Listener {
   public void handle(String tag, String s2, String s3);
 }
}
