package unnamed;

public final class SuspendContinuation extends MethodContinuation {
    public SuspendedValue savedValue;
    public Object result;
    public int label;

    public SuspendContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Stores the resumed value and sets the sign bit of label before re-entering SuspendingMethod.invoke.
        this.label |= 0x80000000;
        return SuspendingMethod.invoke(null, null, this);
    }
}
