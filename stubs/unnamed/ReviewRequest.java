// Stand-in for the store library's review request: no store is served, so it fails the task.
package unnamed;

public final class ReviewRequest implements Runnable {
    public final ReviewService service;
    public final TaskCompletionSource completion;

    public ReviewRequest(ReviewService service, TaskCompletionSource completion, TaskCompletionSource source) {
        this.service = service;
        this.completion = completion;
    }

    @Override
    public void run() {
        completion.task.complete(null, new IllegalStateException("Review service unavailable"));
    }
}
