package unnamed;

/** The result of a call that returns nothing. */
public final class Unit {
    public static final Unit INSTANCE = new Unit();

    private Unit() {
    }
}
