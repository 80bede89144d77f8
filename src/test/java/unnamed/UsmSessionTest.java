package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import jaltatia.snmp.SNMP_Session;
import org.junit.jupiter.api.Test;
import standin.StandInRouter;

/** SNMPv3 with USM against the stand-in's user: discovery, MD5/SHA, DES, wrong password. */
class UsmSessionTest {
    static SNMP_Session session(int port, String level, String auth, String authPassword) {
        Map m = new HashMap();
        m.put("IP", "127.0.0.1");
        m.put("Port", "" + port);
        m.put("SNMPVersion", "V3");
        m.put("Timeout", "500");
        m.put("Retries", "1");
        m.put("UserName", "manager");
        m.put("SecurityLevel", level);
        m.put("AuthProtocol", auth);
        m.put("AuthPassword", authPassword);
        m.put("PrivProtocol", "DES");
        m.put("PrivPassword", "privpassword");
        return SNMP_Session.fromMap(m);
    }

    static void getAndSet(SNMP_Session s, StandInRouter router, String location) throws Exception {
        assertEquals("g450", s.get(new VarBind("1.3.6.1.2.1.1.5.0")).getValue());
        s.set(new VarBind("1.3.6.1.2.1.1.6.0", location));
        assertEquals(location, router.get("1.3.6.1.2.1.1.6.0"));
    }

    @Test
    void authNoPrivMd5AndWrongPassword() throws Exception {
        StandInRouter router = new StandInRouter("stubs/data/g450.txt", "MD5");
        int port = router.start(0);
        try {
            getAndSet(session(port, "authNoPriv", "MD5", "authpassword"), router, "rack 3");

            SNMP_Session wrong = session(port, "authNoPriv", "MD5", "wrongpassword");
            SnmpException e = assertThrows(SnmpException.class, () -> assertTimeoutPreemptively(Duration.ofSeconds(5),
                () -> wrong.get(new VarBind("1.3.6.1.2.1.1.5.0"))));
            assertEquals(129, e.getErrorStatus());
            assertTrue(e.getMessage().contains("Wrong Digest"));
        } finally {
            router.stop();
        }
    }

    @Test
    void authPrivShaDes() throws Exception {
        StandInRouter router = new StandInRouter("stubs/data/g450.txt", "SHA");
        int port = router.start(0);
        try {
            getAndSet(session(port, "authPriv", "SHA", "authpassword"), router, "rack 4");
        } finally {
            router.stop();
        }
    }

    /** RFC 3414 3.2.7b: a reply may run ahead of the known engine time, not lag it by over 150 s. */
    @Test
    void replyTimeWindow() {
        RolloverCounter time = new RolloverCounter(1, 1000);
        assertTrue(time.isTimeValid(1, 2000));
        assertFalse(time.isTimeValid(1, 1700));
        assertTrue(time.isTimeValid(1, 1900));
        assertFalse(time.isTimeValid(0, 5000));
    }
}
