package unnamed;

/** A config read by option; c gives valueIfMissing when the option is not set. */
public interface ReadableConfig {
    Object c(ConfigOption option, Object valueIfMissing);
}
