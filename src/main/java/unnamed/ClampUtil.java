/*
 * Clamps an int into the range min to max inclusive; for example, clamp(12, 0, 10) gives 10.
 */
package unnamed;

public final class ClampUtil {
    public static int clamp(int value, int min, int max) {
        return value < min ? min : value > max ? max : value;
    }
}
