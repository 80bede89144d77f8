package unnamed;

/**
   This interface defines the interface for a simple logger. We follow
   Log4j conventions, but don't subsume all wrapper methods supported by
   Log4j.
 */
public interface Log
{
  /**
     Put a debug-level message on the specified log.
     @param messageObj The message object to be logged.
   */
  public void debug(Object messageObj);

  /**
     Put an error-level message on the specified log.
     @param messageObj The message object to be logged.
   */
  public void error(Object messageObj);

  /**
     Put an error-level message on the specified log, as well as including an object's stack trace.
     @param messageObj The message object to be logged.
     @param throwable The throwable or exception from which the message is coming.
   */
  public void error(Object messageObj, Throwable throwable);

  /**
     Check debug status.
     @return true if debug logs are enabled.
   */
  public boolean isDebugEnabled();
}
