package unnamed;

/**
 * Settings of the SNMP service.
 */
public class AppConfig {
    /** True to send every non-atomic order through a fresh worker instead of shared clerks. */
    public static boolean clerksDisabled = false;
    public static boolean forceGc = false;
    /** Seconds between passes of the clerk cleanup thread. */
    public static int cleanupIntervalSeconds = 30;
    /** True to add sysUpTime to each Get and GetNext PDU. */
    public static boolean addUptimeBinding = false;
    /** Set once the request sender is loaded. */
    public static boolean enabled = false;
    /** Milliseconds the shipper waits before sending a packed PDU. */
    public static int shipDelay = 0;
    /** Varbinds per batch of the last request. */
    public static int batchSize = 40;

    public int logLevel;
    public int traceLevel;

    public static void setBatchSize(int size) {
        batchSize = size;
    }

    public void setLogLevel(int level) {
        logLevel = level;
    }

    public void setTraceLevel(int level) {
        traceLevel = level;
    }
}
