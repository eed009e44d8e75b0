// Stand-in for the store library's task: completes once with a result or an error and then calls
// its listener.
package unnamed;

public final class StoreTask {
    public boolean done;
    public Object result;
    public Exception error;
    public ReviewCompletionListener listener;

    public void addOnCompleteListener(ReviewCompletionListener listener) {
        if (done) {
            listener.onComplete(this);
        } else {
            this.listener = listener;
        }
    }

    public void complete(Object result, Exception error) {
        this.done = true;
        this.result = result;
        this.error = error;
        if (listener != null) {
            listener.onComplete(this);
        }
    }
}
