package unnamed;

/**
 * Callback that receives a tag and two more strings.
 */
public interface LogManager$Listener {
  public void handle(String tag, String s2, String s3);
}
