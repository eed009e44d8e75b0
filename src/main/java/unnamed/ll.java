package unnamed;

/** A node of a concurrent linked list: c() is the next node, e() unlinks this one unless it is the tail. */
public abstract class ll {
    public volatile ll next;
    public volatile ll prev;

    public ll(ll prev) {
        this.prev = prev;
    }

    public final ll c() {
        return next;
    }

    public abstract boolean d();

    public final void e() {
        ll p = prev;
        ll n = next;
        if (n == null) {
            return;
        }
        if (p != null) {
            p.next = n;
        }
        n.prev = p;
    }
}
