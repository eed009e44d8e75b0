package unnamed;

public final class ArrayMoves {
    // Copies src[start..end) into dest at destPos (overlapping ranges are handled).
    public static void copyInto(Object[] src, Object[] dest, int destPos, int start, int end) {
        System.arraycopy(src, start, dest, destPos, end - start);
    }
}
