package unnamed;

/** A kept call result: the value, or a Failure. */
public final class ResultUtil {
    public final Object value;

    public ResultUtil(Object value) {
        this.value = value;
    }

    public static Throwable exceptionOrNull(Object result) {
        return result instanceof Failure ? ((Failure) result).exception : null;
    }
}
