package unnamed;

// A view's current scroll offsets.
public final class ScrollPosition {
    public final long x;
    public final long y;

    public ScrollPosition(long x, long y) {
        this.x = x;
        this.y = y;
    }
}
