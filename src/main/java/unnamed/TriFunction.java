/*
 * A function of three arguments, called through invoke.
 */
package unnamed;

public interface TriFunction {
    Object invoke(Object first, Object second, Object third);
}
