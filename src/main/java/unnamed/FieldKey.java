package unnamed;

/** The FieldContext of the routing forms, with their DataSource keys. */
public class FieldKey extends FieldContext {

    public static final DataSource AREA_ID = new DataSource("AREA_ID");
    public static final DataSource STUB_AREA = new DataSource("STUB_AREA");
    public static final DataSource AREA_BORDER_ROUTERS = new DataSource("AREA_BORDER_ROUTERS");
    public static final DataSource AS_BORDER_ROUTERS = new DataSource("AS_BORDER_ROUTERS");
    public static final DataSource AREA_LSA_COUNT = new DataSource("AREA_LSA_COUNT");
    public static final DataSource AREA_LS_CHECKSUM = new DataSource("AREA_LS_CHECKSUM");
    public static final DataSource ICMP_ERROR_MESSAGES = new DataSource("ICMP_ERROR_MESSAGES");
    public static final DataSource REDISTRIBUTE_OSPF_INTO_RIP = new DataSource("REDISTRIBUTE_OSPF_INTO_RIP");
    public static final DataSource REDISTRIBUTE_STATIC_INTO_RIP = new DataSource("REDISTRIBUTE_STATIC_INTO_RIP");
    public static final DataSource RIP_UPDATE_INTERVAL = new DataSource("RIP_UPDATE_INTERVAL");
    public static final DataSource RIP_ROUTE_INVALIDATE_TIMEOUT = new DataSource("RIP_ROUTE_INVALIDATE_TIMEOUT");
    public static final DataSource OSPF_ROUTER_ID = new DataSource("OSPF_ROUTER_ID");
    public static final DataSource OSPF_GLOBAL_STATUS = new DataSource("OSPF_GLOBAL_STATUS");
    public static final DataSource REDISTRIBUTE_RIP_INTO_OSPF = new DataSource("REDISTRIBUTE_RIP_INTO_OSPF");
    public static final DataSource REDISTRIBUTE_STATIC_INTO_OSPF = new DataSource("REDISTRIBUTE_STATIC_INTO_OSPF");
    public static final DataSource REDISTRIBUTE_DIRECT_INTO_OSPF = new DataSource("REDISTRIBUTE_DIRECT_INTO_OSPF");
    public static final DataSource REDUNDANCY_STATUS = new DataSource("REDUNDANCY_STATUS");
    public static final DataSource REDUNDANCY_STATE = new DataSource("REDUNDANCY_STATE");
    public static final DataSource REDUNDANCY_TIMEOUT = new DataSource("REDUNDANCY_TIMEOUT");
    public static final DataSource REDUNDANCY_POLLING_INTERVAL = new DataSource("REDUNDANCY_POLLING_INTERVAL");
    public static final DataSource VRRP_STATUS = new DataSource("VRRP_STATUS");
    public static final DataSource SCALAR = new DataSource("SCALAR");
    public static final DataSource SW_VERSION = new DataSource("SW_VERSION");
    public static final DataSource icmpErrorMessages = new DataSource("icmpErrorMessages");
    public static final DataSource arpTimeout = new DataSource("arpTimeout");

    public FieldKey(DataSource key, Object extra) {
        super(key, extra);
    }
}
