package unnamed;

/** A named state marker compared by identity. */
public final class Marker {
    public static final Marker CLAIMED = new Marker("REUSABLE_CLAIMED");
    public final String name;

    public Marker(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return '<' + name + '>';
    }
}
