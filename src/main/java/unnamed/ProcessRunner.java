package unnamed;

public class ProcessRunner extends Thread {
	public Object target;
	public JProcess process;
	
	public ProcessRunner(ThreadGroup group, JProcess proc, Object obj, String name) {
		super(group, name);		
		target = obj;
		process = proc;
		if (target instanceof CoreApplet) {
			((CoreApplet)target).init();
		}
	}
	
	public void run() {
		try {
			process.setState(JProcess.STATE_RUNNING);
			if (target instanceof Runnable) {
				((Runnable)target).run();
			}			
		} finally {
			target = null;
			process = null;
		}		
	}
}
