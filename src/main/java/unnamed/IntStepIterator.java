/*
 * Walks from first towards last by step, both ends included, handing out each int boxed.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IntStepIterator implements Iterator {
    public final int last;
    public final int step;
    public boolean hasMore;
    public int next;

    public IntStepIterator(int first, int last, int step) {
        this.last = last;
        this.step = step;
        // A range that points against the step is empty. For example, first 5, last 1 and step 1
        // give no items.
        this.hasMore = step > 0 ? first <= last : first >= last;
        this.next = first;
    }

    @Override
    public boolean hasNext() {
        return hasMore;
    }

    @Override
    public Object next() {
        if (!hasMore) throw new NoSuchElementException();
        int value = next;
        // Stops only when last is hit exactly. For example, 0 to 4 by 2 gives 0, 2, 4.
        if (value == last) hasMore = false;
        else next += step;
        return value;
    }
}
