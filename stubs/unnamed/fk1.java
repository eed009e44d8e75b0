// Stand-in for the store library's review request: no store is served, so it fails the task.
package unnamed;

public final class fk1 implements Runnable {
    public final yr1 service;
    public final jw0 completion;

    public fk1(yr1 service, jw0 completion, jw0 source) {
        this.service = service;
        this.completion = completion;
    }

    @Override
    public void run() {
        completion.a.complete(null, new IllegalStateException("Review service unavailable"));
    }
}
