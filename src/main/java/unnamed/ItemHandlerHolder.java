/*
 * Holds one static ItemHandler, a PrintStreamLogger created at class load.
 */
package unnamed;

public class ItemHandlerHolder {
   private static ItemHandler handler = null;

   static {
      handler = new PrintStreamLogger();
   }

   public static ItemHandler getHandler() {
      return handler;
   }
}
