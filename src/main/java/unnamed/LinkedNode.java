package unnamed;

/** A node of a concurrent linked list: nextNode() is the next node, unlink() unlinks this one unless it is the tail. */
public abstract class LinkedNode {
    public volatile LinkedNode next;
    public volatile LinkedNode prev;

    public LinkedNode(LinkedNode prev) {
        this.prev = prev;
    }

    public final LinkedNode nextNode() {
        return next;
    }

    public abstract boolean isRemoved();

    public final void unlink() {
        LinkedNode p = prev;
        LinkedNode n = next;
        if (n == null) {
            return;
        }
        if (p != null) {
            p.next = n;
        }
        n.prev = p;
    }
}
