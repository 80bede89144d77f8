package unnamed;

/** A row object that an OidSuffixBuilder builds an instance suffix from. */
public interface Record {
}
