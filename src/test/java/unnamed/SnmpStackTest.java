package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.net.DatagramSocket;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import jaltatia.snmp.SNMP_Session;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.StandInRouter;

/** Get, GetNext walks and Set through the program's own stack (v1; the pages' tests use v2c). */
class SnmpStackTest {
    static StandInRouter router;
    static int port;
    static final IpAddress HOST = new IpAddress("127.0.0.1");
    static final String ROW = ".1.3.6.1.4.1.81.31.1.22.1.13.10.9.0.0.255.255.0.0.0.192.168.1.254.250";
    static final String COL = ".1.3.6.1.4.1.81.31.1.22.1.8.10.9.0.0.255.255.0.0.0.192.168.1.254.250";

    @BeforeAll
    static void start() throws Exception {
        router = new StandInRouter("stubs/data/g450.txt");
        port = router.start(0);
    }

    @AfterAll
    static void stop() {
        RouterManagerPanel.settings = null;
        router.stop();
    }

    static Map params(String version, int p) {
        Map m = new HashMap();
        m.put("IP", "127.0.0.1");
        m.put("Port", "" + p);
        m.put("SNMPVersion", version);
        m.put("Timeout", "300");
        m.put("Retries", "1");
        return m;
    }

    /** The pages' session comes from the start parameters, as the panel keeps them. */
    static void use(String version) {
        RouterManagerPanel.settings = params(version, port);
    }

    @Test
    void getWalkAndSetRow() throws Exception {
        use("V1");
        Oid sysOid = new Oid(".1.3.6.1.2.1.1.2.0");
        Poller poller = new Poller(0, HOST);
        assertTrue(poller.applyOperation(sysOid, 4));
        assertEquals(".1.3.6.1.4.1.6889.1.45.103.8", poller.getValue(sysOid).toString());

        SnmpTableWalker walker = new SnmpTableWalker(HOST);
        walker.addVarBind(new Oid(".1.3.6.1.2.1.2.2.1.1"));
        walker.addVarBind(new Oid(".1.3.6.1.2.1.2.2.1.4"));
        Vector row = walker.walk();
        assertEquals(33554433, ((VarBind2) row.get(0)).getValue());
        assertEquals(1500, ((VarBind2) row.get(1)).getValue());
        int rows = 1;
        while (walker.walkSnapshot() != null)
            rows++;
        assertEquals(6, rows);

        SnmpTable table = new SnmpTable(ErrorMessages.openSession("127.0.0.1"));
        Vector cols = new Vector();
        cols.add(new ObjectIdentifier("1.3.6.1.2.1.31.1.1.1.1"));
        cols.add(new ObjectIdentifier("1.3.6.1.2.1.2.2.1.7"));
        table.addOids(cols);
        Vector all = table.walkAll();
        assertEquals(6, all.size());
        assertEquals("Tunnel 2", ((VarBind) ((Vector) all.get(5)).get(0)).getValue());

        SnmpSetter setter = new SnmpSetter(HOST);
        setter.addVariable(new Oid(ROW), 5);
        assertTrue(setter.execute(), "createAndWait");
        setter.addVariable(new Oid(COL), 4);
        assertTrue(setter.execute());
        setter.addVariable(new Oid(ROW), 1);
        assertTrue(setter.execute(), "active");
        assertEquals("1", router.get(ROW));
        assertEquals("4", router.get(COL));
        setter.addVariable(new Oid(COL), 3);
        assertTrue(setter.execute());
        assertEquals("3", router.get(COL));
        setter.addVariable(new Oid(ROW), 6);
        assertTrue(setter.execute(), "destroy");
        assertNull(router.get(ROW));
        assertNull(router.get(COL));

        SNMP_Session session = SNMP_Session.fromMap(params("V1", port));
        assertEquals("g450", session.get(new VarBind("1.3.6.1.2.1.1.5.0")).getValue());
    }

    /** More than one request of columns (40 a request) still walks row by row. */
    @Test
    void walkOfMoreThanFortyColumns() throws Exception {
        use("V2C");
        SnmpTableWalker walker = new SnmpTableWalker(HOST);
        for (int i = 0; i < 45; i++)
            walker.addVarBind(new Oid(".1.3.6.1.2.1.2.2.1." + (i % 2 == 0 ? 1 : 4)));
        Vector row = walker.walk();
        assertNotNull(row);
        assertEquals(45, row.size());
        assertEquals(1500, ((VarBind2) row.get(43)).getValue());
        assertEquals(33554433, ((VarBind2) row.get(44)).getValue());
    }

    @Test
    void agentErrorReachesCallerAsItsText() throws Exception {
        use("V1");
        SnmpSetter setter = new SnmpSetter(HOST);
        Oid bad = new Oid(".1.3.6.1.2.1.1.99.0");
        setter.addVariable(new Oid(".1.3.6.1.2.1.1.6.0"), "rack 2");
        setter.addVariable(bad, 1);
        assertFalse(setter.execute());
        assertEquals(2, setter.getErrorStatus());
        assertEquals(bad, setter.getErrorVariable());
        assertTrue(ErrorMessages.getMessage(setter.getErrorStatus()).contains(SnmpErrors.getErrorString(2)));
    }

    @Test
    void noAgentGivesTimeoutWithoutHanging() throws Exception {
        int dead;
        try (DatagramSocket s = new DatagramSocket()) {
            dead = s.getLocalPort();
        }
        SNMP_Session session = SNMP_Session.fromMap(params("V2C", dead));
        SnmpException e = assertThrows(SnmpException.class, () -> assertTimeoutPreemptively(Duration.ofSeconds(3),
            () -> session.get(new VarBind("1.3.6.1.2.1.1.2.0"))));
        assertEquals(112, e.getErrorStatus());
        assertTrue(e.getMessage().contains("Timeout"));
    }
}
