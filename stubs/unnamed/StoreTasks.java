// Stand-in for the store library's task factory: forException gives an already failed task.
package unnamed;

public final class StoreTasks {
    public static StoreTask forException(Exception error) {
        StoreTask task = new StoreTask();
        task.complete(null, error);
        return task;
    }
}
