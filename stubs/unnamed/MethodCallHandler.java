// Stand-in for the UI engine's method-call handler interface.
package unnamed;

public interface MethodCallHandler {
    void onMethodCall(MethodCall call, ImportCallback result) throws Exception;
}
