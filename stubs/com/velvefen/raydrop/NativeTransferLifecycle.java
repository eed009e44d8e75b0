// Stand-in for the app's native transfer library (its Java entry points for discovery events and
// foreground/background changes); the library itself is not available, so these do nothing.
package com.velvefen.raydrop;

public final class NativeTransferLifecycle {
    public static void discoveryEvent(int event, int reason, int endpoint, int hash) {
    }

    public static void foregroundResumed() {
    }

    public static void backgroundExpired(int reason) {
    }
}
