package unnamed;

/** Marks a table node whose row count is not shown in the status bar. */
public interface TableState
{
}
