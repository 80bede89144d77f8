/*
 * Singleton registry that starts processes, tracks them by numeric run id and tears them down.
 * launch builds a JProcess and keeps it only when loadProcess2 returns a non-zero id. It stores
 * the process under that id's decimal string, which getProcess and kill use to find it again.
 * Killing the last process either relaunches through the native launcher or exits the JVM when the
 * applet is not initialized. Every kill then forces finalization and garbage collection.
 */
package unnamed;

import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import lucent.process.JNI_ProcessLauncher;

public class ProcessManager
{
  private static ProcessManager instance = new ProcessManager();
  /**
   * Declared after instance, so static initialization has already created it. The loader starts
   * with no URLs and delegates to this class's own loader.
   */
  private static ExtensionClassLoader loader = new ExtensionClassLoader(new URL[0], instance.getClass().getClassLoader());
  private URL[] defaultUrls = null;
  private Vector pendingProcesses = new Vector();

  public Hashtable processes = new Hashtable();

  public ProcessManager()
  {
  }

  public static ProcessManager getInstance()
  {
    return instance;
  }

  public static ExtensionClassLoader getClassLoader2()
  {
    return loader;
  }

  public void setDefaultUrls(URL[] defaultUrls)
  {
    this.defaultUrls = defaultUrls;
  }

  public long launch(String packageName, String applet, URL[] urls)
  {
    return launch(packageName, new AppParams(applet), urls);
  }

  public long launch(String packageName, String applet)
  {
    // Uses defaultUrls, which stays null until setDefaultUrls is called.
    return launch(packageName, applet, defaultUrls);
  }

  public long launch(String processName, AppParams appParms, URL[] urls)
  {
    JProcess process = new JProcess(processName, appParms, urls);
    long threadid = 0;

    if ((threadid = process.loadProcess2()) != 0)
    {
      processes.put(Long.toString(threadid), process);
      process.getApplet();
      process.setRunId(threadid);
      return threadid;
    }
    return 0L;
  }

  public void stop(long threadid)
  {
    JProcess process = getProcess(threadid);
    if(process != null)
      process.start();

  }
  public void kill(long threadid)
  {
    JProcess process = getProcess(threadid);
    if(process != null)
    {
      process.kill();
      processes.remove(Long.toString(threadid));
      if (processes.size() == 0) {
        System.out.println("LAST PROCESS WAS KILLED!!!!");
		try {
		    // If the launcher class is absent, forName throws and the catch below applies the same
		    // exit rule.
		    if (Class.forName("lucent.process.JNI_ProcessLauncher") != null) {
		        if (JNI_ProcessLauncher.getInstance() != null)
     		     	JNI_ProcessLauncher.getInstance().relaunch();
     		    else if (!ProcessManagerApplet.initialized)
                    System.exit(0);
		    }
		} catch (Exception e) {
		    if (!ProcessManagerApplet.initialized)
                System.exit(0);
		}
        }
      }

      System.out.println("CALLING gc()");

      runGarbageCollection();
    }

    public void runGarbageCollection() {
      // Percentages use long integer division and truncate: 30 MB free of 128 MB total prints 23.
      System.out.println("Before gc.     Free memeory: " +
              Runtime.getRuntime().freeMemory() + " (" +
         ( 100 * Runtime.getRuntime().freeMemory() /
          Runtime.getRuntime().totalMemory() ) + ")%");

      System.runFinalization();
      System.gc();

      System.out.println("Kill finished. Free memeory: " +
          Runtime.getRuntime().freeMemory() + " (" +
          (100 * Runtime.getRuntime().freeMemory() /
           Runtime.getRuntime().totalMemory()) + ")%");
    }


    public JProcess getProcess(long threadid)
    {
      return (JProcess)processes.get(Long.toString(threadid));
    }
}
