package unnamed;

/** The per-session cache a Session is created with (next to the factory's shared Relay cache). */
public interface CacheStore {
}
