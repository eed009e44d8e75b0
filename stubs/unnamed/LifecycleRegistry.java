// Stand-in for AndroidX LifecycleRegistry: holds the activity's current lifecycle state.
package unnamed;

public class LifecycleRegistry {
    public LifecycleState currentState = LifecycleState.INITIALIZED;
}
