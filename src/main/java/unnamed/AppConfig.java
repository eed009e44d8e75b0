package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Fixed app values: the pattern that reads the id part of a service instance name, and the link
 * prefixes the app opens (the manifest's VIEW filter declares the same scheme).
 */
public final class AppConfig {
    public static final Holder idPattern = new Holder(0);
    public static final List linkPrefixes = Arrays.asList("raydrop://");

    static {
        idPattern.value = Pattern.compile("RayDrop-([0-9A-Fa-f]{1,8})-");
    }
}
