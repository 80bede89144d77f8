package unnamed;

/** Common base of the log writers (FileLogger, LogFacade). */
public abstract class LogBase
{
}
