package unnamed;

/** Value kept across a suspension of SuspendContinuation. */
public interface SuspendedValue {
}
