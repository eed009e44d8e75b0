// Stand-in for the store library's task completion source; a is its task.
package unnamed;

public final class jw0 {
    public final w72 a = new w72();
}
