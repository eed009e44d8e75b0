package unnamed;

import java.util.Iterator;

/** A sequence of items read one by one. */
public interface ItemSequence {
    Iterator iterator();
}
