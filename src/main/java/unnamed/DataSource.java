package unnamed;

/** Key naming one value of a scalar form; compared by identity. */
public class DataSource {
    public String name;

    public DataSource(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
