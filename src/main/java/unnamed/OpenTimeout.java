package unnamed;

/** A retry window for opening a camera, in nanoseconds. */
public final class OpenTimeout {
    public final long a;

    public OpenTimeout(long a) {
        this.a = a;
    }
}
