package unnamed;

/** Source handed to qh1. */
public interface hi1 {
}
