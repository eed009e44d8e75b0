package unnamed;

// Marker type: callers use it only as a declared type.
public interface BinderInterface {
}
