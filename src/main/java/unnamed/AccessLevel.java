package unnamed;

/** The OID suffix builders of the scalar mappings, by access. */
public class AccessLevel {
    public static final OidSuffixBuilder DEFAULT = OidSuffixBuilder.plainSuffix;
    public static final OidSuffixBuilder READ_ONLY = OidSuffixBuilder.plainSuffix;
    public static final OidSuffixBuilder READ_WRITE = OidSuffixBuilder.zeroSuffix;
}
