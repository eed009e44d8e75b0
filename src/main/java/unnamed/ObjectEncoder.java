package unnamed;

// Writes a value into an encoding context.
public interface ObjectEncoder {
    void encode(Object value, Object context);
}
