/*
 * Key value pairing an object with an int slot; two keys are equal only for the same instance and
 * slot. The hash is identity hash times 65535 plus slot, e.g. identity hash 2 and slot 3 give
 * 131073.
 */
package unnamed;

// Equality and hash code use the reference identity of the wrapped object.
public final class IdentityKey {
    public final Object identity;
    public final int slot;

    public IdentityKey(IdentityTarget identity, int slot) {
        this.identity = identity;
        this.slot = slot;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof IdentityKey)) {
            return false;
        }
        IdentityKey other = (IdentityKey) obj;
        return identity == other.identity && slot == other.slot;
    }

    @Override
    public final int hashCode() {
        int identityHash = System.identityHashCode(this.identity);
        return (identityHash * 65535) + slot;
    }
}
