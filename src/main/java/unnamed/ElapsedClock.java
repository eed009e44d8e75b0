package unnamed;

/** A clock; elapsedMillis() gives the current time in milliseconds. */
public interface ElapsedClock {
    long elapsedMillis();
}
