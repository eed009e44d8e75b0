package unnamed;

/** Base of executors that run work on threads or loopers. */
public abstract class ExecutorBase {
}
