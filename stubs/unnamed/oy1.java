// Stand-in for the store library's task factory: b gives an already failed task.
package unnamed;

public final class oy1 {
    public static w72 b(Exception error) {
        w72 task = new w72();
        task.complete(null, error);
        return task;
    }
}
