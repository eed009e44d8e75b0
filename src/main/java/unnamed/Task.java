package unnamed;

/** A file operation run off the main thread by {@link FileTask}; its result is the reply. */
public interface Task {
    Object call() throws Exception;
}
