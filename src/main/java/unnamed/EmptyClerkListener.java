package unnamed;

/**
 * No-op ClerkJob for callers that need one but ignore jobs and delays.
 */
public class EmptyClerkListener implements ClerkJob {
    /**
     * sets the job. description is in <code>ClerkJob</code>
     */
    public void setJob(VarBind3 vb) {
        // nothing to do by default
    }
   
    /**
     * sets the delay. description is in <code>ClerkJob</code>
     */
    public void setDelay(int j)
    {
	// nothing to do by default
    }
}
