// Stand-in for the UI engine's host activity: gives the activity a messenger and calls its
// channel set-up once created.
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public class ComponentBase extends Activity {
    public final ChannelMessenger messenger = new ChannelMessenger();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        configureChannels(messenger);
    }

    public void configureChannels(ChannelMessenger messenger) {
    }
}
