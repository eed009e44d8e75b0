package unnamed;

/** A retry window for opening a camera, in nanoseconds. */
public final class OpenTimeout {
    public final long nanos;

    public OpenTimeout(long nanos) {
        this.nanos = nanos;
    }
}
