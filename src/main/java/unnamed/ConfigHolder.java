package unnamed;

/** A holder of log configuration (LogManager.sink). */
public interface ConfigHolder
{
}
