package unnamed;

public final class ProcessContinuation extends MethodContinuation {
    public ProcessState state;
    public String key;
    public Object result;
    public int label;
    public final ProcessMethod owner;

    public ProcessContinuation(ProcessMethod owner, MethodContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Sets the sign bit of label and re-enters owner.invoke with a null first argument.
        this.label |= 0x80000000;
        return this.owner.invoke(null, this);
    }
}
