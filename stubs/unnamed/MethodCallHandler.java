// Stand-in for the UI engine's method-call handler interface.
package unnamed;

public interface MethodCallHandler {
    void onMethodCall(MethodCall call, MethodResult result) throws Exception;
}
