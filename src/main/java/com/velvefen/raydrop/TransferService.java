/*
 * Keeps the app in the foreground while the start intent's "active" count is positive, and exposes
 * through two static fields whether the service exists. Each start command rereads the count.
 * Zero, a negative count or no intent stops the service. Otherwise a fresh notification is built
 * and the service enters the foreground under notification id 1.
 */
package com.velvefen.raydrop;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import unnamed.NotificationHelper;

// Foreground service that keeps the process alive while transfers run; the bridge starts it with
// the "active" count and stops it at zero.
public final class TransferService extends Service {
    /**
     * Set true in onCreate and false in onDestroy; volatile so reads from other threads see the
     * latest write.
     */
    public static volatile boolean running;
    public static volatile TransferService instance;
    public int activeTransfers;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        running = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        activeTransfers = intent != null ? intent.getIntExtra("active", 0) : 0;
        if (activeTransfers <= 0) {
            stopSelf();
            return START_NOT_STICKY;
        }
        Notification.Builder builder;
        // Notification channels exist only from API 26, so older releases build the notification
        // without one.
        if (Build.VERSION.SDK_INT >= 26) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    NotificationHelper.createChannel("active_transfers", getString(R.string.active_transfers_channel)));
            builder = NotificationHelper.builder(this, "active_transfers");
        } else {
            builder = new Notification.Builder(this);
        }
        Notification notification = builder.setSmallIcon(R.drawable.ic_transfer_notification)
                .setContentTitle(getString(R.string.active_transfers_channel))
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .build();
        // The overload that takes a foreground service type exists from API 29.
        if (Build.VERSION.SDK_INT >= 29) {
            startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        } else {
            startForeground(1, notification);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        running = false;
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
