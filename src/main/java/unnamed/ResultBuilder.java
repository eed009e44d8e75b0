package unnamed;

// Receives the outcome of a sent channel message: a result or an error.
public class ResultBuilder {
    public final int kind;
    public Object result;
    public PigeonError error;

    public ResultBuilder(int kind) {
        this.kind = kind;
    }
}
