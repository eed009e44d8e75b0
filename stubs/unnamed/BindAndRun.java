// Stand-in for the store library's bind-and-run step: runs the request.
package unnamed;

public final class BindAndRun implements Runnable {
    public final Runnable request;

    public BindAndRun(StoreConnection connection, TaskCompletionSource completion, TaskCompletionSource source, ReviewRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.run();
    }
}
