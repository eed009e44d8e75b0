/*
 * Binary searches over the first size elements of an ascending int or long array. A hit returns
 * its index and a miss returns ~insertionPoint, which is always negative. For example, with [1, 3,
 * 5] and size 3, searching for 4 moves low to 2 and high to 1, then returns ~2, which is -3.
 */
package unnamed;

import android.os.Handler;

public abstract class SearchUtils {
    public static volatile Handler handler;
    public static final int[] EMPTY_INTS = new int[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    public static final int binarySearchInt(int[] array, int size, int value) {
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            // The unsigned shift halves low + high correctly even if the sum overflows int.
            int mid = (low + high) >>> 1;
            int midVal = array[mid];
            if (midVal < value) {
                low = mid + 1;
            } else if (midVal > value) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        // The complement of low is at most -1, so a negative result always means a miss, and
        // ~result recovers the insertion point.
        return ~low;
    }

    public static final int binarySearchLong(long[] array, int size, long value) {
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            long midVal = array[mid];
            if (midVal < value) {
                low = mid + 1;
            } else if (midVal > value) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        return ~low;
    }
}
