/*
 * Builds the property maps that FieldDescriptor carries, keyed by annotation type, and the
 * exception raised when a value has no encoder.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

// Helpers for building field descriptors and encoder failures.
public final class Messages {
    private Messages() {
    }

    /**
     * The result is a mutable map with one entry, so callers can add further properties.
     */
    public static Map<Class<?>, Object> property(Class<? extends Annotation> type, Annotation value) {
        Map<Class<?>, Object> properties = new HashMap<>();
        properties.put(type, value);
        return properties;
    }

    public static FieldDescriptor fieldDescriptor(Map<Class<?>, Object> properties) {
        // The call sites keep no field names; the tag names the field.
        Object field = properties.get(ProtoField.class);
        // A ProtoField with tag 3 gives the name "3". Without a ProtoField the name is empty.
        String name = field instanceof ProtoField ? String.valueOf(((ProtoField) field).tag()) : "";
        // The descriptor gets a read-only copy, so later changes to the caller's map do not reach
        // it.
        return new FieldDescriptor(name, Collections.unmodifiableMap(new HashMap<>(properties)));
    }

    public static RuntimeException unsupported(Object value) {
        // A null value is named "null" instead of failing on getClass.
        return new UnsupportedOperationException("No encoder for " + (value == null ? "null" : value.getClass().getName()));
    }
}
