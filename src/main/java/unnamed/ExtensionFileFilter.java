/*
 * Filters a Swing file chooser to directories and to files whose extension, compared in lower
 * case, is registered in a hashtable. The description shown to the user is built lazily from the
 * base text and the registered extensions. It is cached until an extension is added or the
 * description changes.
 */
package unnamed;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.filechooser.FileFilter;

public class ExtensionFileFilter extends FileFilter {
   private static String unknownTypeName = "Type Unknown";
   private static String hiddenFileName = "Hidden File";
   private Hashtable extensions = null;
   private String description = null;
   private String fullDescription = null;
   private boolean showExtensions = true;

   public ExtensionFileFilter() {
      this.extensions = new Hashtable();
   }

   public ExtensionFileFilter(String extension) {
      this(extension, null);
   }

   public ExtensionFileFilter(String extension, String description) {
      this();
      if(extension != null) {
         this.addExtension(extension);
      }

      if(description != null) {
         this.setDescription(description);
      }

   }

   /**
    * Directories always pass, which keeps folders visible in the chooser; a null file, or a file
    * with no registered extension, is rejected.
    */
   public boolean accept(File f) {
      if(f != null) {
         if(f.isDirectory()) {
            return true;
         }

         if(this.getExtension(f) != null && this.extensions.get(this.getExtension(f)) != null) {
            return true;
         }
      }

      return false;
   }

   /**
    * Returns the lower-cased text after the last dot, or null when there is no dot or the dot is
    * first or last: "Notes.TXT" gives "txt", while ".profile" and "a." give null.
    */
   public String getExtension(File f) {
      if(f != null) {
         String filename = f.getName();
         int i = filename.lastIndexOf(46);
         if(i > 0 && i < filename.length() - 1) {
            return filename.substring(i + 1).toLowerCase();
         }
      }

      return null;
   }

   public void addExtension(String extension) {
      if(this.extensions == null) {
         this.extensions = new Hashtable(5);
      }

      // Keys are lower-cased to match getExtension; accept only checks that the stored value is
      // non-null, and the cached description is dropped so it is rebuilt.
      this.extensions.put(extension.toLowerCase(), this);
      this.fullDescription = null;
   }

   public String getDescription() {
      if(this.fullDescription == null) {
         if(this.description != null && !this.isShowExtensions()) {
            this.fullDescription = this.description;
         } else {
            // With base "Text" and extension txt this builds "Text (.txt)"; with no base it builds
            // "(.txt)". Several extensions appear in hashtable key order, separated by ", ".
            this.fullDescription = this.description == null?"(":this.description + " (";
            Enumeration extensionNames = this.extensions.keys();
            if(extensionNames != null) {
               this.fullDescription = this.fullDescription + "." + (String)extensionNames.nextElement();

               while(extensionNames.hasMoreElements()) {
                  this.fullDescription = this.fullDescription + ", ." + (String)extensionNames.nextElement();
               }
            }

            this.fullDescription = this.fullDescription + ")";
         }
      }

      return this.fullDescription;
   }

   public void setDescription(String description) {
      this.description = description;
      this.fullDescription = null;
   }

   public boolean isShowExtensions() {
      return this.showExtensions;
   }
}
