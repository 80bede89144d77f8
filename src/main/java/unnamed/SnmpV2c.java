package unnamed;

/** SNMPv2c messages: the v1 message form with version 1. */
public class SnmpV2c extends SnmpV1 {
    private static SnmpV2c instance = new SnmpV2c();

    public static SnmpVersion getInstance() {
        return instance;
    }

    public int getVersion() {
        return 1;
    }
}
