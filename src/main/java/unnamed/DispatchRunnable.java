package unnamed;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final tl0 target;
    public final am0 request;

    public DispatchRunnable(tl0 target, am0 request, int kind) {
        this.kind = kind;
        this.target = target;
        this.request = request;
    }

    @Override
    public final void run() {
        // Any kind other than 0 or 1, negatives included, falls through to m with the same
        // request.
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
