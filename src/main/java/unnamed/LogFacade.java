/*
 * Holds one process-wide log writer behind static calls. Only the first init creates it; until
 * then every static method does nothing, or returns false.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

/**
 * A simple facade to make it all work.
 */
public class LogFacade extends LogBase {
  private static LogFacade instance = null;

  private FileLogger writer = null;

  private Hashtable cache = new Hashtable();

  private LogFacade(int lineInfo, int fullLog, String logPath, String logDescr, boolean useSyncLog) throws
      IOException {
    // The constructor registers itself as the instance. It picks the synchronized SyncLogWriter
    // only when useSyncLog is set, which init never passes.
    instance = this;
    if (useSyncLog)
      writer = new SyncLogWriter(lineInfo, fullLog, logPath, logDescr);
    else
      writer = new FileLogger(lineInfo, fullLog, logPath, logDescr);
  }

  public static void init(int lineInfo, int fullLog, String logPath, String logDescr) throws
      IOException {
    if (instance == null)
      instance = new LogFacade(lineInfo, fullLog, logPath, logDescr, false);
  }

  public static LogFacade getInstance() {
    return instance;
  }

  public static boolean isDebugEnabled() {
    if (instance != null)
      return getInstance().writer.isDebugEnabled();
    return false;
  }

  public static void debug(String s) {
    if (instance != null)
      getInstance().writer.debug(s);
  }

  public static void error(Exception e) {
    if (instance != null)
      getInstance().writer.logException(e);
  }

  /**
   * The flag is handed unchanged to the writer's write method; DefaultLog always passes true.
   */
  public static void error(String s, boolean f) {
    if (instance != null)
      getInstance().writer.write(s, f);
  }
}
