/*
 * Runnable that forwards its stored request to one of three methods on target, chosen by kind: 0
 * calls p, 1 calls j, and every other value calls m. It holds no other state.
 */
package unnamed;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final RequestTarget target;
    public final DispatchRequest request;

    public DispatchRunnable(RequestTarget target, DispatchRequest request, int kind) {
        this.kind = kind;
        this.target = target;
        this.request = request;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.target.p(this.request);
                break;
            case 1:
                this.target.j(this.request);
                break;
            default:
                this.target.m(this.request);
                break;
        }
    }
}
