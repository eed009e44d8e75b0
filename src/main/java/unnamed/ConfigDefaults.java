package unnamed;

import java.util.List;

/** Default values of a config; mask has one bit per argument left at its default. */
public final class ConfigDefaults {
    public final List entries;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int mask;

    public ConfigDefaults(List entries, Object first, Object second, Object third, Object fourth, int mask) {
        this.entries = entries;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.mask = mask;
    }
}
