package unnamed;

// Initial HashMap capacity that holds n entries without a resize at load factor 0.75.

public final class MapSizing {
    public static int capacity(int n) {
        if (n < 0) {
            return n;
        }
        if (n < 3) {
            return n + 1;
        }
        if (n < 1073741824) {
            return (int) ((float) n / 0.75f + 1.0f);
        }
        return Integer.MAX_VALUE;
    }
}
