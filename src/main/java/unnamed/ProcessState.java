package unnamed;

/** State kept across a suspension of ProcessContinuation. */
public interface ProcessState {
}
