package unnamed;

/** An object that IdentityKey wraps and compares by reference. */
public interface IdentityTarget {
}
