// Stand-in for the store library's task completion source; task is its task.
package unnamed;

public final class TaskCompletionSource {
    public final StoreTask task = new StoreTask();
}
