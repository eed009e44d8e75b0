/*
 * The save runs the same way whether call is invoked directly or proceed runs it after a
 * permission result. call returns at once. MediaTask kind 4 runs on workerPool, and its outcome is
 * posted to mainHandler, where it becomes a success or a "save_failed" error.
 */
package unnamed;

import com.velvefen.raydrop.MainActivity;

// saveReceived: runs the save (MediaTask kind 4) on the worker pool and replies with its status.
public final class SaveReceivedTask implements Task, PermissionCallback {
    public final MainActivity activity;
    public final MethodResult reply;
    public final MethodCall call;
    public final int kind;

    public SaveReceivedTask(MainActivity activity, MethodResult reply, MethodCall call, int kind) {
        this.activity = activity;
        this.reply = reply;
        this.call = call;
        this.kind = kind;
    }

    @Override
    public Object call() {
        activity.workerPool.execute(() -> {
            Object status;
            try {
                // Any Throwable is wrapped in a Failure, so the worker does not end without
                // posting a reply.
                status = new MediaTask(activity, call, 4).call();
            } catch (Throwable t) {
                status = new Failure(t);
            }
            // A copy that does not change, because status is assigned in two branches and the
            // lambda cannot capture it.
            Object result = status;
            activity.mainHandler.post(() -> {
                if (result instanceof Failure) {
                    // The failure's exception is not passed on; the error carries only a fixed
                    // code and message.
                    reply.error("save_failed", "The received file could not be saved", null);
                } else {
                    reply.success(result);
                }
            });
        });
        // Returns null because the real reply is delivered later through reply.
        return null;
    }

    @Override
    public void proceed() {
        call();
    }
}
