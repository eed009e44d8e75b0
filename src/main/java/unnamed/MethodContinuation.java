package unnamed;

/** A continuation of a suspending method; invokeSuspend re-enters the method with the resumed value. */
public abstract class MethodContinuation implements Continuation {
    public final Continuation completion;

    public MethodContinuation(Continuation completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object value);
}
