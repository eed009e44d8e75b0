package unnamed;

import java.util.Iterator;

/** The ints first, first + step, ... up to last inclusive. */
public final class IntStepRange implements Iterable {
    public final int first;
    public final int last;
    public final int step;

    public IntStepRange(int first, int last, int step) {
        this.first = first;
        this.last = last;
        this.step = step;
    }

    @Override
    public Iterator iterator() {
        return new IntStepIterator(first, last, step);
    }
}
