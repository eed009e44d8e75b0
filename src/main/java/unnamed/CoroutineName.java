/*
 * A coroutine context element that carries a name string under the shared ContextKey KEY. Two
 * instances are equal when their names are equal, and hashCode and toString are derived from the
 * name alone.
 */
package unnamed;

import java.util.Objects;

public final class CoroutineName extends ContextElement {
    public static final ContextKey KEY = new ContextKey(15);
    public final String name;

    public CoroutineName(String str) {
        super(KEY);
        this.name = str;
    }

    @Override
    public final String toString() {
        return "CoroutineName(" + this.name + ')';
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CoroutineName)) {
            return false;
        }
        return Objects.equals(this.name, ((CoroutineName) obj).name);
    }
}
