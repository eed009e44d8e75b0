package unnamed;

import android.content.Context;

/** A session made by SessionFactory: what it was created with, its loaded value made on first use. */
public final class Session {
    public final LazyValue loaded;
    public final Context context;
    public final AppInfo appInfo;
    public final Relay sharedCache;
    public final CacheStore cache;
    public final EventLogger logger;
    public final AuthProvider authProvider;

    public Session(LazyValue loaded, Context context, AppInfo appInfo, Relay sharedCache, CacheStore cache, EventLogger logger, AuthProvider authProvider) {
        this.loaded = loaded;
        this.context = context;
        this.appInfo = appInfo;
        this.sharedCache = sharedCache;
        this.cache = cache;
        this.logger = logger;
        this.authProvider = authProvider;
    }
}
