package unnamed;

import java.util.Map;

/** A configuration: values by key, a fixed flag, a timestamp, attributes and defaults. */
public interface Config {
    Object apply(Object key, Object value);

    Object lookup(Object key);

    boolean isFixed();

    Object resolve(Object request);

    long timestamp();

    Map attributes();

    ConfigDefaults defaults();
}
