package unnamed;

public interface pk0 {
    Object g(Object arg, Continuation continuation);
}
