package unnamed;

/** A request dispatched by DispatchRunnable. */
public interface DispatchRequest {
}
