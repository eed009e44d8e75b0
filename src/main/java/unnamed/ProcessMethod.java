package unnamed;

public interface ProcessMethod {
    Object g(Object arg, Continuation continuation);
}
