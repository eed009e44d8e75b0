package unnamed;

import android.content.Context;

public final class ContextFlagHolder {
    public final Context context;
    public volatile boolean ready;

    public ContextFlagHolder(Context context) {
        this.context = context;
    }
}
