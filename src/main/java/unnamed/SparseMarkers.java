package unnamed;

// Sentinel stored in LongSparseMap's value slots for removed entries.
public final class SparseMarkers {
    public static final Object DELETED = new Object();
}
