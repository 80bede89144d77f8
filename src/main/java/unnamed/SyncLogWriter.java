/*
 * Makes a FileLogger whose debug, logException and log methods lock the writer, so those calls run
 * one at a time; other inherited methods are not synchronized here.
 */
package unnamed;

import java.io.IOException;

/**
 * A simple utility class to allow easy log file access.
 */

public class SyncLogWriter extends FileLogger {
  public SyncLogWriter(int lineInfo, int fullLog, String logPath, String logDescr) throws
      IOException {
    super(lineInfo, fullLog, logPath, logDescr);
  }

  synchronized public void debug(String msgStr) {
    super.debug(msgStr);
  }

  synchronized public void logException(Exception e) {
    super.logException(e);
  }

  synchronized public void log(String s) {
    super.log(s);
  }
}
