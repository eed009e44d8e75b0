package unnamed;

/** The suspending method that SuspendContinuation re-enters with the value it was resumed with. */
public final class SuspendingMethod {
    public static Object invoke(Object first, Object second, Continuation continuation) {
        SuspendContinuation frame = (SuspendContinuation) continuation;
        // The sign bit marks a resume: clear it and carry on with the resumed value.
        frame.label &= ~0x80000000;
        return frame.result;
    }
}
