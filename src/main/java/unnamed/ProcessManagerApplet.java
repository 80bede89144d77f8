package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.net.URL;
import java.security.Permission;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Applet entry point that loads a process class through the
 * ProcessManager and shows it in the applet.
 *
 */
public class ProcessManagerApplet extends JApplet {

  public static boolean initialized = false;

  private CoreApplet process = null; 
    
  /**
   * Initialization method that will be called after the applet is loaded
   * into the browser.
   */
  public void init() {
      initialized = true;
      System.setSecurityManager(new SecurityManager() {  // Permits everything
          public void checkPermission(Permission p, Object o) {
          }
          public void checkPermission(Permission p) {
          }
          
      });
      System.out.println("*****************************************************");
      System.out.println("changed security manager");
      
      final String classPath = getParameter("ProcessClassPath");
      final String className = getParameter("ProcessClassName");
      final String classParameters = getParameter("ProcessParameters");
      final JComponent splash = createSplashPanel(getParameter("ProcessSplash"));
      if (splash != null) {
          getContentPane().add(splash,BorderLayout.CENTER);              
      }
      new Thread(new Runnable() {
          public void run() {                              
              ProcessManager.getInstance().setDefaultUrls(ProcessManagerApplet.buildUrlListFor(ProcessManagerApplet.this,classPath));
              long runId = ProcessManager.getInstance().launch(className,classParameters);
              if (runId == 0) return;
              setProcess(ProcessManagerApplet.this,ProcessManager.getInstance().getProcess(runId).getProcessObject());                          
              if (getProcess(ProcessManagerApplet.this).getParameter("ShowInFrame") == null)
                  getProcess(ProcessManagerApplet.this).setSettingValue("ShowInFrame","false");      
              // Runs the process: init, then start on its own thread.
              ProcessManager.getInstance().stop(runId);      
              if (splash != null)
                  getContentPane().remove(splash);
              

              getContentPane().add(getProcess(ProcessManagerApplet.this),BorderLayout.CENTER);
              ProcessManagerApplet.this.validate();
              ProcessManagerApplet.this.repaint();
              
              
          }
      }).start();
  }
 
  public JComponent createSplashPanel(String file) {
      System.out.println("splash image = "+file);
      JPanel result = new JPanel(new BorderLayout());
      result.setBackground(Color.white);
      result.setOpaque(true);
      result.add(new JLabel("Loading. Please Wait...",SwingConstants.CENTER),BorderLayout.CENTER);
      if (file == null)
          return result;
      URL url = getClass().getClassLoader().getResource(file);
      Image img = null;
      if (url == null)
          return result;
      img = getImage(url);
      result.add(new JLabel(new ImageIcon(img)),BorderLayout.CENTER);
      JLabel l = new JLabel("Loading. Please Wait...",SwingConstants.CENTER);
      l.setFont(l.getFont().deriveFont(Font.BOLD));
      result.add(l,BorderLayout.SOUTH);                    
      return result;
  }
  
  private URL[] buildUrlList(String fileList) {
    URL u = this.getCodeBase();
    String pre_file = u.getFile();
    pre_file = pre_file.substring(0, pre_file.lastIndexOf("/") + 1);   
    System.out.println("pre_file = " + pre_file);

    StringTokenizer sPile = new StringTokenizer(fileList,";");
    Vector webList = new Vector();
    String fileName = null;
    URL url = null;
    while (sPile.hasMoreTokens()) {
      fileName = sPile.nextToken();
      if (fileName.indexOf(":/") == -1) {
        try {        
          url = new URL(u.getProtocol(), u.getHost(),pre_file + fileName);
        } catch (Exception e1) {
          continue;
        }
      } else {
        try {
          url = new URL(fileName);
        } catch (Exception e2) {
          continue;
        }
      }
      System.out.println("in buildWebURLList, url = " + url);
      webList.addElement(url);
    }

    URL[] paramsArr = null;
    if (!webList.isEmpty()) {
      paramsArr = new URL[webList.size()];
      for (int i = 0; i < webList.size(); i++) {
        paramsArr[i] = (URL) webList.elementAt(i);
        System.out.println("url" + i + " = " + webList.elementAt(i));
      }
    }
    return paramsArr;
  }
  
  /**
   * Method that is called each time that the browser window in which
   * the applet is located becomes visible.
   */
  public void start() {
    System.out.println("ProcessManager: START CALLED");
  }
  
  /**
   * Method that is called each time the browser window in which
   * the applet is located stops being visible, for example when
   * the window is iconified or when the user leaves the page
   * that contains the applet.
   */
  public void stop() {
    System.out.println("ProcessManager: STOP CALLED");
    if (process != null)
        process.stop();
  }
  
  /**
   * Method that is called when the applet is terminated. There is no
   * guarantee that this method will be called every time,
   * i.e. application is terminated.
   */
  public void destroy() {
    System.out.println("ProcessManager: DESTROY CALLED");
    if (process != null)
        process.destroy();
  }

    /*access wrappers*/
    public static URL[] buildUrlListFor(ProcessManagerApplet m1, String m2) {
        return m1.buildUrlList(m2);
    }
    public static CoreApplet setProcess(ProcessManagerApplet m1, CoreApplet m2) {
        return m1.process = m2;
    }
    public static CoreApplet getProcess(ProcessManagerApplet m1) {
        return m1.process;
    }
}
