package unnamed;

import java.net.SocketException;

/**
 * Finds the shared parts of the SNMP stack: the service, its configuration, the session factory
 * and the security models.
 */
public class ServiceLocator {
    private static LocalSnmpService service;
    private static AppConfig config = new AppConfig();
    private static ServiceLocator instance = new ServiceLocator();

    /** The one local service, started on first use. */
    public static synchronized SnmpService getService() throws SocketException {
        if(service == null)
            service = new LocalSnmpService();
        return service;
    }

    public static AppConfig getConfig(SnmpService s) {
        return config;
    }

    public static SnmpSessionFactory getSessionFactory() {
        return new DefaultSnmpSessionFactory();
    }

    public static ServiceLocator getInstance() {
        return instance;
    }

    /** The credentials a session was made with. */
    public SecurityInfo findSecurity(Transport session) {
        return session.getCredentials();
    }

    public ProtocolRegistry getProtocolRegistry() throws SocketException {
        return getService().getHandlers();
    }
}
