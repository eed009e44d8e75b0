/*
 * Implements Config with fixed answers: apply returns the value it is given, lookup and resolve
 * return null, timestamp is 0 and attributes is the shared empty map. The only state is a defaults
 * object built once per instance.
 */
package unnamed;

import java.util.Map;

public final class FixedConfig implements Config {

    @Override
    public final Object apply(Object key, Object value) {
        return value;
    }

    @Override
    public final Object lookup(Object key) {
        return null;
    }

    @Override
    public final boolean isFixed() {
        return true;
    }

    @Override
    public final Object resolve(Object request) {
        return null;
    }

    @Override
    public final long timestamp() {
        return 0L;
    }

    @Override
    public final Map attributes() {
        return java.util.Collections.EMPTY_MAP;
    }

    @Override
    public final ConfigDefaults defaults() {
        return defaults;
    }
    public final ConfigDefaults defaults = new ConfigDefaults(EmptyList.INSTANCE,null,null,null,null,62);
}
