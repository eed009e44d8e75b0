package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class Strings {
    /** s without leading and trailing whitespace. */
    public static CharSequence trim(CharSequence s) {
        int start = 0;
        int end = s.length();
        while (start < end && Character.isWhitespace(s.charAt(start))) start++;
        while (end > start && Character.isWhitespace(s.charAt(end - 1))) end--;
        return s.subSequence(start, end);
    }

    /** The part after the last c, or missing when s has no c. */
    public static String substringAfterLast(String s, char c, String missing) {
        int i = s.lastIndexOf(c);
        return i < 0 ? missing : s.substring(i + 1);
    }

    /** The part before the first c, or s when s has no c. */
    public static String substringBefore(String s, char c) {
        int i = s.indexOf(c);
        return i < 0 ? s : s.substring(0, i);
    }

    /** The first n chars of s (all of s when shorter). */
    public static String truncate(int n, String s) {
        return s.length() <= n ? s : s.substring(0, n);
    }

    /** s padded with leading zeros to width chars. */
    public static String padWithZeros(int width, String s) {
        StringBuilder b = new StringBuilder();
        for (int i = s.length(); i < width; i++) b.append('0');
        return b.append(s).toString();
    }

    public static int lastIndexOf(String s, char c) {
        return s.lastIndexOf(c);
    }

    public static boolean contains(String s, char c) {
        return s.indexOf(c) >= 0;
    }

    public static boolean isBlank(String s) {
        return trim(s).length() == 0;
    }

    /** s split at each of the delimiters, keeping empty parts. */
    public static List split(String s, char[] delimiters) {
        ArrayList parts = new ArrayList();
        int start = 0;
        for (int i = 0; i < s.length(); i++) {
            for (char c : delimiters) {
                if (s.charAt(i) == c) {
                    parts.add(s.substring(start, i));
                    start = i + 1;
                    break;
                }
            }
        }
        parts.add(s.substring(start));
        return parts;
    }
}
