package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A reusable thread that runs jobs queued in a named ThreadPool.
 * Threads are started on demand while the pool holds fewer than
 * its maximum number of threads and jobs are waiting.
 */
public class ThreadResource
    extends Thread
{
    //
    // Static members.
    //
    
    public static Hashtable pools = new Hashtable();
    /**
     * Shared by every pool and every thread. When false, a thread leaves as soon as its pool's
     * queue is empty. When true, it takes the next entry without checking the queue size first.
     */
    public static boolean reuseThreads = true;
    /**
     * These statistics cover all pools together: the longest queue wait and the running mean wait,
     * both in milliseconds.
     */
    public static long maxDelay = 0;
    public static float averageDelay = 0;
    public static float sampleCount = 0;
    
    
    //
    // Instance members.
    //
    
    public LabeledRange pool;
    
    
    /**
     * Creates a new thread-pool, if one of this label name doesn't 
     * alreay exist.
     *
     * @param label          create a unique name to handle a thread-pool
     * @param size           max number of threads in pool
     * @param givenPriority  priority of the pool's threads
     */
    public static synchronized 
    boolean createPool(String label, int size, int givenPriority)
    {
        // An existing label is only accepted again with the same size and priority. Any other
        // values raise an error rather than silently keeping the old pool.
        LabeledRange range = (LabeledRange)pools.get(label);
        if (range != null) {
            if (size != range.base)
                throw new IllegalArgumentException(
                    "ThreadPool already exists with different max threads");
            if (givenPriority != range.limit)
                throw new IllegalArgumentException(
                    "ThreadPool already exists with different thread priority");
            // The pool already exists with matching settings, so the existing one is kept and the
            // caller gets false.
            return false;
        }
        
        range = new LabeledRange(label, size, givenPriority);
        pools.put(label, range);
        return true;
    }
    
    
    /**
     * Submits the given job into the pool and starts a new thread
     * if the pool has room for one.
     *
     * @param label    name of the thread-pool
     * @param job      new job to submit
     */
    public static synchronized void submit(String label, Runnable job)
    {
        LabeledRange range = (LabeledRange)pools.get(label);
        if (range == null)
            throw new IllegalArgumentException(
                "ThreadPool named " + label + " does not exist");
        
        // The submit time lets recordStats measure the queue wait. Its non-null first element also
        // tells a real job apart from the stop marker that releaseAll queues.
        Pair pair = new Pair(new Long(System.currentTimeMillis()), job);
            
        range.dimensions.put(pair);
        // offset counts started threads that have not been released yet. A thread is only added
        // while that count is below base, so a pool never starts more than base threads.
        if (range.offset < range.base && range.dimensions.size() > 0) {
            if (ItemHandlerHolder.getHandler().isSupported(4))
                ItemHandlerHolder.getHandler().selectItem("Creating new ThreadResource for ThreadPool " + 
                             range.label);
            
            Thread t = new ThreadResource(range);
            // The count is raised before start() while the class lock is held, so the next submit
            // already sees this thread.
            ++range.offset;
            t.start();
        }
    }
    
    
    /**
     * Once a given thread has accomplished its assignment, the next
     * job in the thread pool will be assigned to the thread.
     */
    public static Runnable nextJob(ThreadResource t)
    {
        // The take and the offset decrement in releaseThread happen under the pool lock.
        synchronized (t.pool) {
            if (reuseThreads) {
                Pair pair = (Pair)t.pool.dimensions.take();       
                // A null first element is the stop marker. The thread releases its slot and ends
                // instead of running a job.
                if (pair.first == null) {
                    // The null was put here by releaseAll to tell
                    // the thread to stop
                    releaseThread(t);
                    return null;
                }
                
                recordStats(t, pair);
                return (Runnable)pair.second; 
            }
            else {
                // Without reuse, an idle thread gives up its slot on an empty queue. A later
                // submit then starts a fresh thread.
                if (t.pool.dimensions.size() > 0) {
                    Pair pair = (Pair)t.pool.dimensions.take();  
                    if (pair.first == null) {
                        // The null was put here by releaseAll to tell
                        // the thread to stop
                        releaseThread(t);
                        return null;
                    }
                    
                    recordStats(t, pair);
                    return (Runnable)pair.second; 
                }
                else {
                    releaseThread(t);
                    return null;
                    
                }
            }
        }
    }
  
  
    /**
     * Only called from nextJob while the pool lock is held; offset is changed under the class lock,
     * as in submit.
     */
    private static void releaseThread(ThreadResource t)
    {
        if (ItemHandlerHolder.getHandler().isSupported(4))
            ItemHandlerHolder.getHandler().selectItem("Releasing ThreadResource for ThreadPool " + 
                         t.pool.label);
          
        synchronized (ThreadResource.class) {
            --t.pool.offset;
        }
        if (t.pool.offset==0) {
            if (ItemHandlerHolder.getHandler().isSupported(4))
                ItemHandlerHolder.getHandler().selectItem("ThreadPool " + t.pool.label + " is empty");
        }
    }
    
    
    public static void recordStats(ThreadResource t, Pair pair)
    {
        long jobWait = System.currentTimeMillis() - (long)((Long)pair.first).longValue();
        String label = t.pool.label;
        
        synchronized (ThreadResource.class) {
            if (jobWait > maxDelay)
                maxDelay = jobWait;
            
            // Running mean: sampleCount is read before the increment. With a mean of 10 over 3 samples
            // and a new wait of 30, (10*3+30)/4 gives 15.
            averageDelay = (averageDelay*sampleCount+jobWait)/++sampleCount;
        }
        
        if (ItemHandlerHolder.getHandler().isSupported(4)) {
            ItemHandlerHolder.getHandler().selectItem(
                "ThreadResource.recordStats() - " +
                "A job in " + label +
                " was delayed " + jobWait +
                " milliseconds in the ThreadPool");
        }
    }
    
    
    public static synchronized void releaseAll()
    {        
        if (ItemHandlerHolder.getHandler().isSupported(4)) {
            ItemHandlerHolder.getHandler().selectItem(
                "ThreadResource releasing all threads: " + pools);
        }
        
        for (Enumeration e = pools.elements(); e.hasMoreElements(); ) {
            LabeledRange pool = (LabeledRange)e.nextElement();
            // Queues one stop marker per started thread, which is offset per pool, so each running
            // thread can take one.
            int max = pool.offset;
            
            for (int i = 0; i < max; ++i) {
                if (ItemHandlerHolder.getHandler().isSupported(4)) {
                    ItemHandlerHolder.getHandler().selectItem(
                        "ThreadResource.releaseAllThreads() - adding dummy job");
                }
                
                pool.dimensions.put(new Pair(null, null));
            }
        }
    }
    
    
    /**
     * Creates a new ThreadResource.
     *
     * @param range	the thread-pool to which ThreadResource has access
     */
    public ThreadResource(LabeledRange range) 
    {
        // offset is raised only after construction, so offset+1 numbers this thread. The third
        // thread of a pool with base 4 labelled "net" is named "ThreadResource (net) : 3/4".
        super("ThreadResource (" + range.label + ") : " + (range.offset + 1) + "/" 
              + range.base);
              
		// This assignment writes the static flag, so it changes reuse for every pool. On a known
		// host reuse is forced. Elsewhere it is off only when the system property
		// outback.noReuseThreads is "true".
		if (HostEnvironment.isKnownHost()) {
			this.reuseThreads = true;
		} else {
        	this.reuseThreads = !Boolean.getBoolean("outback.noReuseThreads");
        }

        if (ItemHandlerHolder.getHandler().isSupported(4)) {
            ItemHandlerHolder.getHandler().selectItem(
                "ThreadResource creation. " + range.label + " " +
                "Bound Resources:" + (range.offset + 1) + " " + 
                "outback.reuseThreads: " + reuseThreads);
        }
              
        this.pool = range;
        // The priority comes from the pool's limit, which createPool fills from givenPriority.
        setPriority(range.limit); 
    }
    
    
    /**
	 * Will be called when the ThreadResourse.start() method is called.
     */
    public void run()
    {
        if (ItemHandlerHolder.getHandler().isSupported(4)) {
            ItemHandlerHolder.getHandler().selectItem("ThreadResource.run(): thread is starting");
        } 
              
        try
        {
            // The loop ends once nextJob returns null, either on a stop marker or, without reuse,
            // on an empty queue.
            for (Runnable job = nextJob(this); job != null; job = nextJob(this)) {
                try {
                    job.run();
                }
                catch (OutOfMemoryError e) {
                    // free some memory before logging
                    System.gc();
                    System.runFinalization();
                    // Catching OutOfMemoryError per job lets the thread move on to the next job
                    // instead of dying.
                    if (ItemHandlerHolder.getHandler().isSupported(1)) {
                        ItemHandlerHolder.getHandler().insertItem("ThreadResource.run() : Caught Exception (" +
                                     e.getMessage() + ") and aborting current execution");
                        e.printStackTrace();
                    }
                }
                catch (Exception e) {
                    // A failing job ends only that job; the thread keeps taking work.
                    e.printStackTrace();
                    if (ItemHandlerHolder.getHandler().isSupported(1)) {
                        ItemHandlerHolder.getHandler().insertItem("ThreadResource.run() : Caught Exception (" +
                                     e.getMessage() + ") and aborting current execution");
                        e.printStackTrace();
                    }
                }
            }
        }
        catch (ThreadDeath e) {
            // Frees the slot so submit can start a replacement thread for the pool.
            synchronized (ThreadResource.class) {
                --pool.offset;
            }
            
            if (ItemHandlerHolder.getHandler().isSupported(4)) {
                ItemHandlerHolder.getHandler().selectItem(
                    "ThreadResource.run(): thread is exiting");
            }
            
            // Rethrown so the thread really terminates after the bookkeeping.
            throw e;
        }
    
        if (ItemHandlerHolder.getHandler().isSupported(4)) {
            ItemHandlerHolder.getHandler().selectItem(
                "ThreadResource.run(): thread is exiting");
        }
    }
}
