package unnamed;

/** A time limit in milliseconds (SessionFactory passes null for no limit). */
public final class Timeout {
    public final long millis;

    public Timeout(long millis) {
        this.millis = millis;
    }
}
