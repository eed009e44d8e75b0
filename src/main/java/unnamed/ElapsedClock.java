package unnamed;

/** A clock; b() gives the current time in milliseconds. */
public interface ElapsedClock {
    long b();
}
