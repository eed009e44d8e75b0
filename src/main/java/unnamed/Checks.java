/*
 * Throws on failed preconditions: the fail and require variants raise IllegalArgumentException,
 * while failCheck raises IllegalStateException.
 */
package unnamed;

public final class Checks {
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failRequire(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failCheck(String message) {
        throw new IllegalStateException(message);
    }

    /**
     * The caller builds message even when condition holds.
     */
    public static void require(String message, boolean condition) {
        if (!condition) throw new IllegalArgumentException(message);
    }
}
