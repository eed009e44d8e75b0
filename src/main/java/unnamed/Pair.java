/*
 * Holds two fixed values. Equality and the hash code are based on their contents, so pairs can be
 * used as map keys. toString prints "(first, second)".
 */
package unnamed;

import java.util.Objects;

/** Two values with value equality. */
public final class Pair {
    public final Object first;
    public final Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        // A null argument fails the instanceof test. Objects.equals lets either field be null.
        return o instanceof Pair && Objects.equals(first, ((Pair) o).first) && Objects.equals(second, ((Pair) o).second);
    }

    @Override
    public int hashCode() {
        // Objects.hash combines the same two fields that equals compares, which keeps the two
        // methods consistent.
        return Objects.hash(first, second);
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
