package unnamed;

/** Stands in place of a call's result when the call threw. */
public final class Failure implements java.io.Serializable {
    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }
}
