package unnamed;

import com.velvefen.raydrop.MainActivity;

// Replies to requestInAppReview once the review request completes: true when the store handed out a
// review, false otherwise.
public final class ReviewCompletionListener {
    public final MainActivity activity;
    public final ReviewManager reviewManager;
    public final MethodResult reply;

    public ReviewCompletionListener(MainActivity activity, ReviewManager reviewManager, MethodResult reply) {
        this.activity = activity;
        this.reviewManager = reviewManager;
        this.reply = reply;
    }

    public void onComplete(StoreTask task) {
        activity.mainHandler.post(() -> reply.success(task.error == null));
    }
}
