package unnamed;

import java.io.File;
import java.net.URL;

import javax.swing.JApplet;

public class JProcess {
	public static byte STATE_READY = 1;
	public static byte STATE_RUNNING = 2;
	public static byte STATE_STOPPED = 3;
	
	public byte state = STATE_READY;
	
	private static long idCounter = 1;
	private long processId = 0;
	
	public URL[] urls;
	public String processName;
	public AppParams properties;
	public Object instance;
	public ClassLoader loader;
	public ThreadGroup threadGroup;
	public ProcessRunner runner;
	
	public JProcess(String pname, AppParams props, URL[] urlList) {
		urls = new URL[urlList.length + 1];
		try {
			String url = props.getValue(pname + ".archive");
			if (url != null) {
				urls[0] = new URL(url);
			} else {
				File f = new File("./" + pname + ".jar");
				urls[0] = f.getCanonicalFile().toURL();
			}
		} catch (Exception e) {
			throw new IllegalArgumentException("cannot resolve archive for " + pname, e);
		}
		for (int i = 0; i < urlList.length; i++) {
			urls[i + 1] = urlList[i];
		}
		processName = pname;
		properties = props;
	}
	
	public JApplet getApplet() {
		if (instance instanceof JApplet) {
			return (JApplet) instance;
		} else {
			return null;
		}
	}
	
	public CoreApplet getProcessObject() {
		return (CoreApplet) instance;
	}
	
	public byte getState() {
		return state;
	}
	
	public void setState(byte sta) {
		state = sta;
	}
	
	public long loadProcess2() {
		loader = null;
		try {
			System.out.println("in loadProcess()");
			for (int i = 0; i < urls.length; i++) {
				System.out.println(urls[i]);
			}
			loader = new ExtensionClassLoader(urls, ProcessManager.getClassLoader2());
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		try {				
			instance = loader.loadClass(processName).newInstance();
		} catch (Exception e) {			
			e.printStackTrace();
			return 0;
		}
		((CoreApplet)instance).setSettings(properties);
		synchronized(this) {
			processId = nextProcessId();
		}
		return processId;
	}
	public void start() {		
		String ip = properties.getValue("IP");
		String name = "JProcess for " + processName + " - ";		
		if (ip != null) {
			name = name + ip;
		}
		threadGroup = new ThreadGroup(name);
		runner = new ProcessRunner(threadGroup, this, instance, "Process Runner - " + name);
		runner.start();							
	}
	
	public void setRunId(long sid) {
		Long sess_id = new Long(sid);		
		((CoreApplet)instance).setSessionId(sess_id);
	}
	
	public synchronized void kill() {
		if (getState() == STATE_STOPPED) return;
		setState(STATE_STOPPED);
		collectThreads(threadGroup);
		System.out.println("killing process (stopping threadGroup!!!) " + this);
		threadGroup.stop();
		if (runner != null) {
			runner.interrupt();
		}
		runner = null;
		loader = null;
		properties = null;		
		instance = null;
	}
	public String toString() {
		return "JProcess for " + processName;
	}
	
	public synchronized long nextProcessId() {
		synchronized (JProcess.class) {
			return idCounter++;
		}
	}
	

	public void collectThreads(ThreadGroup tg) {
	    final ThreadGroup g = tg;
	    final Thread[] thrdList = new Thread[g.activeCount()];
	    g.enumerate(thrdList);
	}
	
}
