package unnamed;

public final class StringConcat {
    /** The parts' strings joined with nothing between them. */
    public static String concat(Object... parts) {
        StringBuilder b = new StringBuilder();
        for (Object part : parts) b.append(part);
        return b.toString();
    }
}
