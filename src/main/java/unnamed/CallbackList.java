package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Callbacks in the order they are told of events. */
public final class CallbackList {
    public final List list = new ArrayList();
}
