package unnamed;

public interface TriFunction {
    Object a(Object first, Object second, Object third);
}
