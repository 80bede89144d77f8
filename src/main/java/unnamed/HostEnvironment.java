/*
 * Classifies the hosting runtime once, when the class loads, by matching the java.vendor and
 * browser system properties case-insensitively, and keeps the resulting code in a static field
 * that the two accessors only read.
 */
package unnamed;

public class HostEnvironment
{
   // 0 = unknown, 1 = Netscape, 2 = Microsoft, 3 = Sun Java Plugin
   private static int environment = 0;

   static
   {
      try
      {
         String vendor = System.getProperty("java.vendor");               // may throw SecurityException
         String browser = System.getProperty("browser");

         // Both properties must be present; if either is null the code stays 0, unknown.
         if ((vendor != null) && (browser != null))
         {
            if ((vendor.toLowerCase().indexOf("netscape") != -1) && (browser.toLowerCase().indexOf("netscape") != -1))
            {
               System.out.println("Host Environment: Netscape");
               environment = 1;
            }
            else if ((vendor.toLowerCase().indexOf("microsoft") != -1) && (browser.toLowerCase().indexOf("activex") != -1))
            {
               System.out.println("Host Environment: Microsoft");
               environment = 2;
            }
            else if ((vendor.toLowerCase().indexOf("sun microsystems") != -1) && (browser.toLowerCase().indexOf("sun.plugin") != -1))
            {
               System.out.println("Host Environment: Sun Microsystems Java Plugin");
               environment = 3;
            }
         }
      }
      catch (SecurityException e)
      {
         // Being refused the vendor property is itself taken as a sign of the Sun plugin, so the
         // code becomes 3.
         System.out.println("Host Environment: Sun Microsystems Java Plugin");
         environment = 3;
      }
   }

   public static int getEnvironment()
   {
      return environment;
   }

   public static boolean isKnownHost()
   {
      return (environment != 0);
   }

}
