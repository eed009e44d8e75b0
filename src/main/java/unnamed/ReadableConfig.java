package unnamed;

/** A config read by option; retrieveOption gives valueIfMissing when the option is not set. */
public interface ReadableConfig {
    Object retrieveOption(ConfigOption option, Object valueIfMissing);
}
