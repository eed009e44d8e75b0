/*
 * Tests whether a string begins with a prefix, optionally ignoring case.
 */
package unnamed;

public final class StringUtils {
    public static boolean startsWith(String s, String prefix, boolean ignoreCase) {
        return s.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }
}
