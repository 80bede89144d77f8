package unnamed;

/** The last FormField constructor argument; every caller passes null. */
public class FieldContext2 {
}
