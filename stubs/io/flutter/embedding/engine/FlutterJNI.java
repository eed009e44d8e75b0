// Stand-in for the UI engine's native bridge; only its log entry point is called.
package io.flutter.embedding.engine;

import android.util.Log;

public final class FlutterJNI {
    public static void log(String message) {
        Log.i("FlutterJNI", message);
    }
}
