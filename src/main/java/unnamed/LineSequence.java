/*
 * Wraps a LineRanges and turns each [start, end) range into its substring only as the iterator
 * reaches it.
 */
package unnamed;

import java.util.Iterator;

/** The source's line ranges as the line strings. */
public final class LineSequence implements ItemSequence {
    public final LineRanges source;

    public LineSequence(LineRanges source) {
        this.source = source;
    }

    @Override
    public Iterator iterator() {
        Iterator ranges = source.iterator();
        return new Iterator() {
            public boolean hasNext() {
                return ranges.hasNext();
            }

            public Object next() {
                int[] range = (int[]) ranges.next();
                // For "a\r\nb" the ranges are [0,1] and [3,4], giving "a" and "b".
                return source.text.substring(range[0], range[1]);
            }
        };
    }
}
