/*
 * Returns an indent marker for a tree level: that many spaces followed by a vertical bar, so level
 * 3 gives "   |". Only levels 1 through 22 are listed, and each of them returns a new String.
 */
package unnamed;

public class IndentStrings {
   public static String getIndent(int level) {
      switch(level) {
      case 1:
         return new String(" |");
      case 2:
         return new String("  |");
      case 3:
         return new String("   |");
      case 4:
         return new String("    |");
      case 5:
         return new String("     |");
      case 6:
         return new String("      |");
      case 7:
         return new String("       |");
      case 8:
         return new String("        |");
      case 9:
         return new String("         |");
      case 10:
         return new String("          |");
      case 11:
         return new String("           |");
      case 12:
         return new String("            |");
      case 13:
         return new String("             |");
      case 14:
         return new String("              |");
      case 15:
         return new String("               |");
      case 16:
         return new String("                |");
      case 17:
         return new String("                 |");
      case 18:
         return new String("                  |");
      case 19:
         return new String("                   |");
      case 20:
         return new String("                    |");
      case 21:
         return new String("                     |");
      case 22:
         return new String("                      |");
      // Levels outside 1 to 22, including 0 and negative levels, get an empty string and so no
      // indent at all.
      default:
         return "";
      }
   }
}
