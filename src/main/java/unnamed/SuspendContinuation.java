package unnamed;

public final class SuspendContinuation extends lm {
    public b10 L$0;
    public Object result;
    public int label;

    public SuspendContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object j(Object value) {
        this.result = value;
        // Stores the resumed value and sets the sign bit of label before re-entering px1.a.
        this.label |= 0x80000000;
        return px1.a(null, null, this);
    }
}
