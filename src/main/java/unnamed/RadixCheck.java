package unnamed;

public final class RadixCheck {
    /** Fails unless radix is one that Long.toString / parseLong take (2 to 36). */
    public static void check(int radix) {
        if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range 2..36");
        }
    }
}
