package unnamed;

// Shared state of the registered channel APIs.
public class PigeonContext {
    public Object instanceManager;
    public Object messenger;
}
