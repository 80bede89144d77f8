/*
 * STAND-IN for the managed router device (not part of the program). A small SNMP agent on
 * snmp4j that plays the router the program manages: it listens on 127.0.0.1, answers Get,
 * GetNext and Set in SNMP v1/v2c (read community "public", write community "private") and v3
 * (USM user "manager", MD5 or SHA authentication, DES privacy), over a sorted in-memory MIB
 * loaded from a data file in stubs/data/ and changed only by Sets. A row created by Sets gets
 * the other columns that the table's rows hold, as a router fills them in (see fillRow).
 *
 * Start: java -cp target/classes:$(cat cp.txt) standin.StandInRouter stubs/data/g450.txt 16161 [SHA]
 */
package standin;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.MessageDispatcher;
import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.PDU;
import org.snmp4j.ScopedPDU;
import org.snmp4j.Snmp;
import org.snmp4j.Target;
import org.snmp4j.mp.CounterSupport;
import org.snmp4j.mp.MPv1;
import org.snmp4j.mp.MPv2c;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.MessageProcessingModel;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.mp.StateReference;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.security.AuthMD5;
import org.snmp4j.security.AuthSHA;
import org.snmp4j.security.PrivDES;
import org.snmp4j.security.SecurityLevel;
import org.snmp4j.security.SecurityModels;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.AbstractVariable;
import org.snmp4j.smi.Gauge32;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;
import org.snmp4j.util.PDUFactory;

public class StandInRouter implements CommandResponder {

    public static final String READ_COMMUNITY = "public";
    public static final String WRITE_COMMUNITY = "private";
    public static final String USER = "manager";
    public static final String AUTH_PASSWORD = "authpassword";
    public static final String PRIV_PASSWORD = "privpassword";

    private final String authProtocol;
    /** The MIB, in numeric OID order. */
    private final TreeMap<OID, Variable> mib = new TreeMap<>();
    /** RowStatus columns (ROWSTATUS lines). */
    private final Set<OID> rowStatusColumns = new HashSet<>();
    /** Table entries whose rows a Set of any column creates (CREATABLE lines). */
    private final Set<OID> creatableEntries = new HashSet<>();
    /** Columns whose given value removes the row (INVALID lines), column -> value. */
    private final Map<OID, Integer> invalidValues = new HashMap<>();
    private Snmp snmp;

    public StandInRouter(String dataFile) {
        this(dataFile, "MD5");
    }

    public StandInRouter(String dataFile, String authProtocol) {
        this.authProtocol = authProtocol;
        try (BufferedReader in = new BufferedReader(new FileReader(dataFile))) {
            String line;
            int n = 0;
            while ((line = in.readLine()) != null) {
                n++;
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#"))
                    continue;
                String[] p = line.split("\\s+", 3);
                try {
                    if (p[0].equals("ROWSTATUS"))
                        rowStatusColumns.add(new OID(p[1]));
                    else if (p[0].equals("CREATABLE"))
                        creatableEntries.add(new OID(p[1]));
                    else if (p[0].equals("INVALID"))
                        invalidValues.put(new OID(p[1]), Integer.valueOf(p[2].trim()));
                    else
                        put(p[0], p[1], p.length > 2 ? p[2] : "");
                } catch (RuntimeException e) {
                    throw new IllegalArgumentException(dataFile + ":" + n + ": " + line, e);
                }
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("cannot read " + dataFile, e);
        }
    }

    /** Starts listening on 127.0.0.1:port (0 = a free port) and returns the port. */
    public synchronized int start(int port) throws IOException {
        SecurityProtocols protocols = new SecurityProtocols(SecurityProtocols.SecurityProtocolSet.maxCompatibility);
        protocols.addAuthenticationProtocol(new AuthMD5());
        protocols.addAuthenticationProtocol(new AuthSHA());
        protocols.addPrivacyProtocol(new PrivDES());
        byte[] engineId = MPv3.createLocalEngineID(new OctetString("StandInRouter"));
        USM usm = new USM(protocols, new OctetString(engineId), 1);
        usm.addUser(new UsmUser(new OctetString(USER),
                "SHA".equalsIgnoreCase(authProtocol) ? AuthSHA.ID : AuthMD5.ID, new OctetString(AUTH_PASSWORD),
                PrivDES.ID, new OctetString(PRIV_PASSWORD)));
        SecurityModels models = new SecurityModels();
        models.addSecurityModel(usm);
        PDUFactory scoped = new PDUFactory() {
            public PDU createPDU(Target<?> target) { return new ScopedPDU(); }
            public PDU createPDU(MessageProcessingModel model) { return new ScopedPDU(); }
        };
        MessageDispatcherImpl dispatcher = new MessageDispatcherImpl();
        dispatcher.addMessageProcessingModel(new MPv1());
        dispatcher.addMessageProcessingModel(new MPv2c());
        dispatcher.addMessageProcessingModel(new MPv3(engineId, scoped, protocols, models, CounterSupport.getInstance()) {
            // Reports go out unauthenticated (RFC 3414), notInTimeWindow authenticated (3.2 step 7b).
            public int sendReport(MessageDispatcher md, ScopedPDU pdu, int level, int model, OctetString name,
                    int max, StateReference<?> ref, VariableBinding payload) {
                if (!payload.getOid().startsWith(SnmpConstants.usmStatsNotInTimeWindows))
                    level = SecurityLevel.NOAUTH_NOPRIV;
                return super.sendReport(md, pdu, level, model, name, max, ref, payload);
            }
        });
        DefaultUdpTransportMapping transport = new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/" + port));
        snmp = new Snmp(dispatcher, transport);
        snmp.addCommandResponder(this);
        snmp.listen();
        return transport.getListenAddress().getPort();
    }

    public synchronized void stop() {
        try {
            if (snmp != null)
                snmp.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        snmp = null;
    }

    /** The value held at oid, as text, or null. */
    public synchronized String get(String oid) {
        Variable v = mib.get(new OID(oid));
        return v == null ? null : v.toString();
    }

    /** Stores a value given as in the data file (type INTEGER, STRING, HEX, OID, ...). */
    public synchronized void put(String oid, String type, String value) {
        mib.put(new OID(oid), parse(type, value.trim()));
    }

    static Variable parse(String type, String value) {
        switch (type.toUpperCase()) {
        case "INTEGER": return new Integer32(Integer.parseInt(value));
        case "STRING":
            if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\""))
                value = value.substring(1, value.length() - 1);
            return new OctetString(value);
        case "HEX": return new OctetString(java.util.HexFormat.of().parseHex(value.replaceAll("[\\s:]", "")));
        case "OID": return new OID(value);
        case "IPADDRESS": return new IpAddress(value);
        case "GAUGE": return new Gauge32(Long.parseLong(value));
        case "TIMETICKS": return new TimeTicks(Long.parseLong(value));
        default: throw new IllegalArgumentException("unknown type " + type);
        }
    }

    public void processPdu(CommandResponderEvent event) {
        PDU request = event.getPDU();
        if (request == null)
            return;
        int type = request.getType();
        if (type != PDU.GET && type != PDU.GETNEXT && type != PDU.SET)
            return;
        int model = event.getMessageProcessingModel();
        String name = new String(event.getSecurityName());
        boolean mayWrite;
        if (model == MPv3.ID)
            mayWrite = USER.equals(name);
        else if (READ_COMMUNITY.equals(name) || WRITE_COMMUNITY.equals(name))
            mayWrite = WRITE_COMMUNITY.equals(name);
        else {
            event.setProcessed(true);   // unknown community: dropped, as an agent does
            return;
        }
        boolean v1 = model == MPv1.ID;
        PDU response = (PDU) request.clone();
        response.setType(PDU.RESPONSE);
        response.setErrorStatus(PDU.noError);
        response.setErrorIndex(0);
        synchronized (this) {
            if (type == PDU.SET)
                set(response, request.getVariableBindings(), mayWrite, v1);
            else
                read(response, request.getVariableBindings(), type == PDU.GETNEXT, v1);
        }
        event.setProcessed(true);
        try {
            event.getMessageDispatcher().returnResponsePdu(model, event.getSecurityModel(),
                    event.getSecurityName(), event.getSecurityLevel(), response,
                    event.getMaxSizeResponsePDU(), event.getStateReference(), new StatusInformation());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void read(PDU response, List<? extends VariableBinding> vbs, boolean next, boolean v1) {
        List<VariableBinding> out = new ArrayList<>();
        for (int i = 0; i < vbs.size(); i++) {
            OID oid = vbs.get(i).getOid();
            OID key = next ? mib.higherKey(oid) : (mib.containsKey(oid) ? oid : null);
            if (key == null && v1) {
                fail(response, vbs, PDU.noSuchName, i);
                return;
            }
            if (key != null)
                out.add(new VariableBinding(key, mib.get(key)));
            else if (next)
                out.add(new VariableBinding(oid, Null.endOfMibView));
            else {
                OID parent = oid.size() > 1 ? new OID(oid.getValue(), 0, oid.size() - 1) : oid;
                OID above = mib.ceilingKey(parent);
                out.add(new VariableBinding(oid, above != null && above.startsWith(parent)
                        ? Null.noSuchInstance : Null.noSuchObject));
            }
        }
        response.setVariableBindings(out);
    }

    private void fail(PDU response, List<? extends VariableBinding> vbs, int status, int index) {
        response.setVariableBindings(vbs);
        response.setErrorStatus(status);
        response.setErrorIndex(index + 1);
    }

    /** The RowStatus instance of the row that oid lies in, or null. */
    private OID rowStatusOf(OID oid) {
        for (OID col : rowStatusColumns) {
            OID entry = new OID(col.getValue(), 0, col.size() - 1);
            if (oid.size() > entry.size() + 1 && oid.startsWith(entry))
                return new OID(col).append(new OID(oid.getValue(), entry.size() + 1, oid.size() - entry.size() - 1));
        }
        return null;
    }

    /** The table entry OID of a CREATABLE table holding oid, or null. */
    private OID creatableEntryOf(OID oid) {
        for (OID entry : creatableEntries)
            if (oid.size() > entry.size() + 1 && oid.startsWith(entry))
                return entry;
        return null;
    }

    private void set(PDU response, List<? extends VariableBinding> vbs, boolean mayWrite, boolean v1) {
        if (!mayWrite) {
            fail(response, vbs, v1 ? PDU.noSuchName : PDU.noAccess, 0);
            return;
        }
        // Validate every varbind first: rows created by this request may take column values.
        Set<OID> created = new HashSet<>();
        for (VariableBinding vb : vbs) {
            if (isRowStatus(vb.getOid())) {
                int v = vb.getVariable() instanceof Integer32 ? vb.getVariable().toInt() : -1;
                if ((v == 4 || v == 5) && !mib.containsKey(vb.getOid()))
                    created.add(vb.getOid());
            }
        }
        for (int i = 0; i < vbs.size(); i++) {
            OID oid = vbs.get(i).getOid();
            Variable value = vbs.get(i).getVariable();
            if (isRowStatus(oid)) {
                int v = value instanceof Integer32 ? value.toInt() : -1;
                boolean exists = mib.containsKey(oid);
                int err = PDU.noError;
                if (v < 1 || v > 6)
                    err = value instanceof Integer32 ? PDU.wrongValue : PDU.wrongType;
                else if (v == 3 || ((v == 4 || v == 5) && exists) || ((v == 1 || v == 2) && !exists))
                    err = v == 3 ? PDU.wrongValue : PDU.inconsistentValue;
                if (err != PDU.noError) {
                    fail(response, vbs, v1 ? PDU.badValue : err, i);
                    return;
                }
                continue;
            }
            if (mib.containsKey(oid) || creatableEntryOf(oid) != null)
                continue;
            OID status = rowStatusOf(oid);
            if (status == null || !(mib.containsKey(status) || created.contains(status))) {
                fail(response, vbs, v1 ? PDU.noSuchName : PDU.notWritable, i);
                return;
            }
        }
        // Apply.
        Set<OID> waiting = new HashSet<>();
        Map<OID, OID> newRows = new HashMap<>();   // a created row's index -> its table entry
        for (VariableBinding vb : vbs) {
            OID oid = vb.getOid();
            Variable value = vb.getVariable();
            if (isRowStatus(oid)) {
                int v = value.toInt();
                OID entry = entryOf(oid);
                if (v == 6)
                    removeRow(oid, oid.size() - 1 - entry.size());
                else {
                    if (created.contains(oid))
                        newRows.put(indexOf(entry, oid), entry);
                    mib.put(oid, new Integer32(v == 4 ? 1 : v == 5 ? 3 : v));
                    if (v == 5)
                        waiting.add(oid);
                }
                continue;
            }
            OID entry = creatableEntryOf(oid);
            Integer invalid = entry == null ? null : invalidValues.get(new OID(oid.getValue(), 0, entry.size() + 1));
            if (invalid != null && value instanceof Integer32 && value.toInt() == invalid)
                removeRow(oid, oid.size() - entry.size() - 1);
            else {
                if (entry != null && row(entry, indexOf(entry, oid)).isEmpty())
                    newRows.put(indexOf(entry, oid), entry);
                mib.put(oid, value);
            }
        }
        // createAndWait: notInService once the row holds a column besides its status, else notReady.
        for (OID st : waiting) {
            OID entry = entryOf(st);
            OID suffix = new OID(st.getValue(), entry.size() + 1, st.size() - entry.size() - 1);
            boolean filled = false;
            for (OID key : mib.tailMap(entry).keySet()) {
                if (!key.startsWith(entry))
                    break;
                if (!key.equals(st) && key.size() == st.size() && key.getSuffix(new OID(key.getValue(), 0, entry.size() + 1)).equals(suffix))
                    filled = true;
            }
            if (filled)
                mib.put(st, new Integer32(2));
        }
        for (Map.Entry<OID, OID> row : newRows.entrySet())
            fillRow(row.getValue(), row.getKey());
        response.setVariableBindings(vbs);
    }

    /** The index arcs of an instance in this table entry. */
    private static OID indexOf(OID entry, OID instance) {
        return new OID(instance.getValue(), entry.size() + 1, instance.size() - entry.size() - 1);
    }

    /** The columns of the row with this index in this table entry. */
    private Set<Integer> row(OID entry, OID index) {
        Set<Integer> columns = new HashSet<>();
        for (OID key : mib.tailMap(entry).keySet()) {
            if (!key.startsWith(entry))
                break;
            if (key.size() > entry.size() + 1 && indexOf(entry, key).equals(index))
                columns.add(key.get(entry.size()));
        }
        return columns;
    }

    /**
     * Gives a created row each column that the table's other rows hold, as a router fills them in:
     * a column whose value in every other row stands at the same place in that row's index (after
     * the index columns before it) takes what stands there in this row's index; any other column
     * the zero or empty value of its type.
     */
    private void fillRow(OID entry, OID index) {
        Set<Integer> held = row(entry, index);
        Map<Integer, Variable> sample = new TreeMap<>();
        Map<Integer, Set<Integer>> places = new HashMap<>();   // column -> where its value stands in every row's index
        for (Map.Entry<OID, Variable> e : mib.tailMap(entry).entrySet()) {
            OID key = e.getKey();
            if (!key.startsWith(entry))
                break;
            if (key.size() <= entry.size() + 1 || indexOf(entry, key).equals(index))
                continue;
            int column = key.get(entry.size());
            Set<Integer> here = places(indexOf(entry, key), e.getValue().toSubIndex(false));
            if (places.putIfAbsent(column, here) != null)
                places.get(column).retainAll(here);
            sample.put(column, e.getValue());
        }
        // index columns come in column order, each after the one before
        int next = 0;
        for (Map.Entry<Integer, Variable> c : sample.entrySet()) {
            Variable value = AbstractVariable.createFromSyntax(c.getValue().getSyntax());
            int length = c.getValue().toSubIndex(false).size();
            for (int at : places.get(c.getKey()))
                if (at >= next && at + length <= index.size()) {
                    value.fromSubIndex(new OID(index.getValue(), at, length), false);
                    next = at + length;
                    break;
                }
            if (!held.contains(c.getKey()))
                mib.put(new OID(entry).append(c.getKey()).append(index), value);
        }
    }

    /** The places, in order, where the arcs of part stand in index. */
    private static Set<Integer> places(OID index, OID part) {
        Set<Integer> at = new TreeSet<>();
        for (int i = 0; part.size() > 0 && i + part.size() <= index.size(); i++)
            if (new OID(index.getValue(), i, part.size()).equals(part))
                at.add(i);
        return at;
    }

    private boolean isRowStatus(OID oid) {
        for (OID col : rowStatusColumns)
            if (oid.size() > col.size() && oid.startsWith(col))
                return true;
        return false;
    }

    /** The table entry (column OID less its last arc) of a RowStatus instance. */
    private OID entryOf(OID statusInstance) {
        for (OID col : rowStatusColumns)
            if (statusInstance.size() > col.size() && statusInstance.startsWith(col))
                return new OID(col.getValue(), 0, col.size() - 1);
        return null;
    }

    /** Removes every column of the row that oid lies in; suffixLength arcs form the index. */
    private void removeRow(OID oid, int suffixLength) {
        OID suffix = new OID(oid.getValue(), oid.size() - suffixLength, suffixLength);
        OID entry = new OID(oid.getValue(), 0, oid.size() - suffixLength - 1);
        List<OID> gone = new ArrayList<>();
        for (OID key : mib.tailMap(entry).keySet()) {
            if (!key.startsWith(entry))
                break;
            if (key.size() == oid.size() && new OID(key.getValue(), key.size() - suffixLength, suffixLength).equals(suffix))
                gone.add(key);
        }
        for (OID key : gone)
            mib.remove(key);
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: StandInRouter <dataFile> <port> [SHA]");
            System.exit(2);
        }
        StandInRouter router = new StandInRouter(args[0], args.length > 2 ? args[2] : "MD5");
        int port = router.start(Integer.parseInt(args[1]));
        System.out.println("Stand-in router " + args[0] + " listening on 127.0.0.1/" + port);
        Thread.currentThread().join();
    }
}
