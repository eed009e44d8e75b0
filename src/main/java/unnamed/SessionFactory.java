/*
 * Builds Session objects for a context and application. All sessions from one factory share a
 * single Relay(12), and each session receives a lazily evaluated SessionLoader. A null
 * authProvider falls back to a built default.
 */
package unnamed;

import android.content.Context;

public final class SessionFactory {
    /**
     * One instance shared by every session this factory creates.
     */
    public final Relay lruCache = new Relay(12);

    public final Session createSession(Context context, AppInfo applicationInfo, CacheStore cache, long timeoutMs, AuthProvider authProvider, EventLogger logger) throws InitException {
        // -1 means no timeout
        Timeout timeout = timeoutMs == -1L ? null : new Timeout(timeoutMs);
        SessionLoader loader = new SessionLoader(this, context, applicationInfo, timeout);
        // The loader is wrapped rather than run, so it does no work while createSession executes.
        LazyValue lazyValue = new LazyValue(loader);
        if (authProvider == null) {
            authProvider = new ProviderBuilder(6).build();
        }
        return new Session(lazyValue, context, applicationInfo, this.lruCache, cache, logger, authProvider);
    }
}
