/*
 * Maps long keys to values using two parallel arrays, with keys kept in ascending order over the
 * first size slots so that binary search can find them. A removed entry stays in place as the
 * SparseMarkers.DELETED marker and sets garbage. put reuses such slots or compacts them away
 * before growing the arrays, and toString compacts first as well. The object is not synchronized,
 * so callers must confine it to one thread or lock around it.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public final class LongSparseMap implements Cloneable {
    /**
     * True while some slot below size may hold DELETED. Every compaction pass shown here clears
     * it.
     */
    public boolean garbage;
    /**
     * Sorted ascending over indices 0 to size-1. Slots past size are spare capacity.
     */
    public long[] keys;
    public int size;
    public Object[] values;

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // The arrays are cloned so that the copy can be changed without touching this map. Array
        // cloning is shallow, so both maps share the same value objects.
        LongSparseMap longSparseMap = (LongSparseMap) super.clone();
        longSparseMap.keys = this.keys.clone();
        longSparseMap.values = this.values.clone();
        return longSparseMap;
    }

    public final void put(long j, WeakReference weakReference) {
        // A hit replaces the value in place, leaving key order and size unchanged.
        int searchIndex = SearchUtils.binarySearchLong(this.keys, this.size, j);
        if (searchIndex >= 0) {
            this.values[searchIndex] = weakReference;
            return;
        }
        // A miss returns the complement of the insertion point, and complementing it again gives
        // the index. For example, -3 becomes 2.
        int i = searchIndex ^ (-1);
        int length = this.size;
        Object deleted = SparseMarkers.DELETED;
        // Reusing a deleted slot at the insertion point keeps the keys sorted. The search has
        // already placed j between keys[i-1] and the stale keys[i].
        if (i < length && this.values[i] == deleted) {
            this.keys[i] = j;
            this.values[i] = weakReference;
            return;
        }
        // Compaction runs only when the arrays are full, so deleted slots are reclaimed before any
        // growth. For example, keys [1,2,3] with values [a, DELETED, c] become [1,3] with size 2,
        // and the freed slot is set to null.
        if (this.garbage && this.size >= this.keys.length) {
            int i2 = this.size;
            long[] keyArray = this.keys;
            Object[] valueArray = this.values;
            int i3 = 0;
            for (int i4 = 0; i4 < i2; i4++) {
                Object value = valueArray[i4];
                if (value != deleted) {
                    if (i4 != i3) {
                        keyArray[i3] = keyArray[i4];
                        valueArray[i3] = value;
                        valueArray[i4] = null;
                    }
                    i3++;
                }
            }
            this.garbage = false;
            this.size = i3;
            // Compaction moved entries, so the insertion point must be searched again.
            i = SearchUtils.binarySearchLong(this.keys, i3, j) ^ (-1);
        }
        if (this.size >= this.keys.length) {
            int i5 = 4;
            // The target is (size+1)*8 bytes, rounded up to the smallest 2^n-12 with n from 4 to
            // 31, then divided by 8. For example, size 10 gives 88 bytes, 2^7-12 is 116, and the
            // new length is 14.
            int i6 = (this.size + 1) * 8;
            while (true) {
                if (i5 >= 32) {
                    // If no power fits, the length becomes exactly size+1.
                    i5 = i6;
                    break;
                }
                int i7 = (1 << i5) - 12;
                if (i6 <= i7) {
                    i5 = i7;
                    break;
                }
                i5++;
            }
            int i8 = i5 / 8;
            this.keys = Arrays.copyOf(this.keys, i8);
            this.values = Arrays.copyOf(this.values, i8);
        }
        // Counts the entries at or after the insertion point that must move one slot right to make
        // room. When the key goes at the end, nothing moves.
        int i9 = this.size - i;
        if (i9 != 0) {
            long[] keyArray2 = this.keys;
            System.arraycopy(keyArray2, i, keyArray2, i + 1, i9);
            Object[] valueArray2 = this.values;
            // Values are shifted in the same way as the keys, so each key stays paired with its
            // value.
            ArrayMoves.copyInto(valueArray2, valueArray2, i + 1, i, this.size);
        }
        this.keys[i] = j;
        this.values[i] = weakReference;
        this.size++;
    }

    @Override
    public final String toString() {
        Object deleted = SparseMarkers.DELETED;
        // Compacts first so that indices 0 to size-1 refer only to live entries.
        if (this.garbage) {
            int i = this.size;
            long[] keyArray = this.keys;
            Object[] valueArray = this.values;
            int i2 = 0;
            for (int i3 = 0; i3 < i; i3++) {
                Object value = valueArray[i3];
                if (value != deleted) {
                    if (i3 != i2) {
                        keyArray[i2] = keyArray[i3];
                        valueArray[i2] = value;
                        valueArray[i3] = null;
                    }
                    i2++;
                }
            }
            this.garbage = false;
            this.size = i2;
        }
        if (this.size <= 0) {
            return "{}";
        }
        // Reserves about 28 characters per entry.
        StringBuilder builder = new StringBuilder(28 * this.size);
        builder.append('{');
        int i4 = this.size;
        for (int i5 = 0; i5 < i4; i5++) {
            if (i5 > 0) {
                builder.append(", ");
            }
            if (i5 < 0 || i5 >= this.size) {
                Checks.fail(StringConcat.concat("Expected index to be within 0..size()-1, but was ", i5));
                return null;
            }
            // Before each key read and each value read, the map is compacted again if garbage is
            // set, and the index is checked against size.
            if (this.garbage) {
                int i6 = this.size;
                long[] keyArray2 = this.keys;
                Object[] valueArray2 = this.values;
                int i7 = 0;
                for (int i8 = 0; i8 < i6; i8++) {
                    Object value2 = valueArray2[i8];
                    if (value2 != deleted) {
                        if (i8 != i7) {
                            keyArray2[i7] = keyArray2[i8];
                            valueArray2[i7] = value2;
                            valueArray2[i8] = null;
                        }
                        i7++;
                    }
                }
                this.garbage = false;
                this.size = i7;
            }
            builder.append(this.keys[i5]);
            builder.append('=');
            if (i5 < 0 || i5 >= this.size) {
                Checks.fail(StringConcat.concat("Expected index to be within 0..size()-1, but was ", i5));
                return null;
            }
            if (this.garbage) {
                int i9 = this.size;
                long[] keyArray3 = this.keys;
                Object[] valueArray3 = this.values;
                int i10 = 0;
                for (int i11 = 0; i11 < i9; i11++) {
                    Object value3 = valueArray3[i11];
                    if (value3 != deleted) {
                        if (i11 != i10) {
                            keyArray3[i10] = keyArray3[i11];
                            valueArray3[i10] = value3;
                            valueArray3[i11] = null;
                        }
                        i10++;
                    }
                }
                this.garbage = false;
                this.size = i10;
            }
            Object value4 = this.values[i5];
            if (value4 != builder) {
                builder.append(value4);
            } else {
                builder.append("(this Map)");
            }
        }
        builder.append('}');
        return builder.toString();
    }
}
