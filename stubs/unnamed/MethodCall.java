// Stand-in for the UI engine's method-call object (a method name and its arguments).
package unnamed;

import java.util.Map;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    public <T> T argument(String key) {
        return arguments == null ? null : (T) ((Map) arguments).get(key);
    }
}
