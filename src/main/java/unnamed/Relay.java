package unnamed;

import java.util.ArrayDeque;

/** Keeps the last capacity values sent through it, dropping the oldest beyond that. */
public final class Relay {
    public final int capacity;
    public final ArrayDeque values = new ArrayDeque();

    public Relay(int capacity) {
        this.capacity = capacity;
    }

    public synchronized void send(Object value) {
        values.addLast(value);
        while (values.size() > capacity) {
            values.removeFirst();
        }
    }
}
