// Stand-in for the UI engine's host activity: gives the activity a messenger and calls its
// channel set-up once created.
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public class ComponentBase extends Activity {
    public final ChannelMessenger messenger = new ChannelMessenger();
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        lifecycleRegistry.currentState = LifecycleState.CREATED;
        configureChannels(messenger);
    }

    public void configureChannels(ChannelMessenger messenger) {
    }

    @Override
    public void onStart() { super.onStart(); lifecycleRegistry.currentState = LifecycleState.STARTED; }
    @Override
    public void onResume() { super.onResume(); lifecycleRegistry.currentState = LifecycleState.RESUMED; }
    @Override
    public void onPause() { lifecycleRegistry.currentState = LifecycleState.STARTED; super.onPause(); }
    @Override
    public void onStop() { lifecycleRegistry.currentState = LifecycleState.CREATED; super.onStop(); }
    @Override
    public void onDestroy() { lifecycleRegistry.currentState = LifecycleState.DESTROYED; super.onDestroy(); }
}
