package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Executors;

public final class HandlerExecutor extends ExecutorBase {
    public final Object lock = new Object();
    public volatile Handler handler;

    public HandlerExecutor() {
        Executors.newFixedThreadPool(4, new SimpleThreadFactory(1));
    }

    /**
     * Creates a handler for the looper. On API 28+ this uses Handler.createAsync; on
     * older API levels the hidden (Looper, Callback, boolean) constructor is
     * called reflectively with async set to true, and any failure falls back
     * to the standard constructor.
     */
    public static Handler createHandler(Looper looper) {
        // API 28 and above take no reflective path.
        if (Build.VERSION.SDK_INT >= 28) {
            return Handler.createAsync(looper);
        } else {
            try {
                Constructor<Handler> constructor = Handler.class.getDeclaredConstructor(
                        Looper.class,
                        Handler.Callback.class,
                        boolean.class
                );
                // Passes a null callback. The exceptions caught below all lead to the plain
                // constructor.
                return constructor.newInstance(looper, null, true);
            } catch (IllegalAccessException | InstantiationException | NoSuchMethodException ignored) {
                // fall back to the standard constructor
            } catch (InvocationTargetException ignored) {
                // fall back to the standard constructor
            }
            // The plain constructor yields a handler that is not asynchronous.
            return new Handler(looper);
        }
    }

}
