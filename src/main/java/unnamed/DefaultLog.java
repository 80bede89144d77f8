/*
 * Implements Log by prefixing each message with its level and forwarding it to the static
 * LogFacade; a null message is logged as empty text.
 */
package unnamed;

import java.io.IOException;

public class DefaultLog implements Log {
  private final static ItemRegistry lock = new ItemRegistry();

  public DefaultLog(int lineInfo, int fullLog, String logPath)
      throws IOException {
    // LogFacade.init only acts on its first call, so later instances leave the first log settings
    // in place.
    LogFacade.init(lineInfo, fullLog, logPath, "Default Application Log");
  }

  public void debug(Object msg) {
    LogFacade.debug("DEBUG" + " : " + ">" +
                    ( (msg != null) ? msg.toString() : ""));
  }

  public void error(Object msg) {
    LogFacade.error("ERROR" + " : " + ">" +
                    ( (msg != null) ? msg.toString() : ""), true);
  }

  public void error(Object msg, Throwable t) {
    LogFacade.error("ERROR" + " : " + ">" +
                    ( (msg != null) ? msg.toString() : ""), true);
    // A Throwable that is not an Exception fails this cast; in that case only its message is
    // logged.
    try {
      LogFacade.error( (Exception) t);
    }
    catch (Exception ex) {
      LogFacade.error(t.getMessage(), true);
    }
  }

  public boolean isDebugEnabled() {
    return LogFacade.isDebugEnabled();
  }
}
