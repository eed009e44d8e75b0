package unnamed;

import android.content.Context;

/** Loads a session's value when its LazyValue is first read; the loading belongs to the outside library. */
public final class SessionLoader implements ValueProvider {
    public final SessionFactory factory;
    public final Context context;
    public final AppInfo appInfo;
    public final Timeout timeout;

    public SessionLoader(SessionFactory factory, Context context, AppInfo appInfo, Timeout timeout) {
        this.factory = factory;
        this.context = context;
        this.appInfo = appInfo;
        this.timeout = timeout;
    }

    @Override
    public Object get() {
        // The library code that loads a session is not in this repository.
        throw new UnsupportedOperationException("session loading is not part of this app");
    }
}
