package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.os.storage.StorageManager;

import java.io.IOException;

// API 26+ notification and storage calls kept apart from code that also runs on older releases.
public final class NotificationHelper {
    private NotificationHelper() {
    }

    // Nothing to prepare; kept because callers mark the API 26+ path with it.
    public static void init() {
    }

    public static NotificationChannel createChannel(String id, String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static Notification.Builder builder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }

    public static StorageStats queryStats(StorageStatsManager manager, int uid) throws IOException {
        return manager.queryStatsForUid(StorageManager.UUID_DEFAULT, uid);
    }
}
