/*
 * Exercises the "raydrop/lifecycle" channel: a foreground service that starts and stops with the
 * active transfer count, incoming-transfer notifications, and the notification permission request.
 * Replies are recorded through StartTest.into, and each test compares the whole list of outcome
 * strings at the end. No looper idling is done here, so each reply is expected to be recorded
 * before the call returns.
 */
package com.velvefen.raydrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.MethodCall;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
    /**
     * The controller is kept so a test can move the activity through pause and stop.
     */
    final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    final MainActivity activity = controller.get();
    final List<String> out = new ArrayList<>();

    void call(String method, Object args) {
        activity.messenger.send("raydrop/lifecycle", new MethodCall(method, args), StartTest.into(out));
    }

    @Test
    public void activeTransfersStartAndStopTheService() {
        // Granted so that starting the service and posting notifications are not held back by the
        // permission.
        shadowOf(activity.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        call("setActiveTransfers", Map.of("active", 2));
        Intent started = shadowOf(activity).getNextStartedService();
        // Robolectric records started services without running them, so the test builds and starts
        // one from the recorded intent; lifecycleStatus then reports running=true.
        Robolectric.buildService(TransferService.class, started).create().startCommand(0, 1);
        call("lifecycleStatus", null);
        // A count of zero stops the service, and a negative count is rejected with
        // lifecycle.invalid_count.
        call("setActiveTransfers", Map.of("active", 0));
        assertNotNull(shadowOf(activity.getApplication()).getNextStoppedService());
        call("setActiveTransfers", Map.of("active", -1));
        assertEquals(List.of("success null", "success {running=true}", "success null", "error lifecycle.invalid_count"), out);
    }

    @Test
    public void incomingNotificationIsPostedThenCancelled() {
        shadowOf(activity.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        // The activity is moved to the background before the notification is posted.
        controller.pause().stop();
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        call("showIncomingNotification", Map.of("id", "t1", "title", "Phone", "body", "photo.png"));
        assertEquals("incoming_transfers", shadowOf(manager).getAllNotifications().get(0).getChannelId());
        call("cancelIncomingNotification", Map.of("id", "t1"));
        assertEquals(0, shadowOf(manager).size());
        // An id of 129 characters is rejected with incoming_notification.invalid.
        call("showIncomingNotification", Map.of("id", "x".repeat(129), "title", "Phone", "body", "photo.png"));
        assertEquals(List.of("success null", "success null", "error incoming_notification.invalid"), out);
    }

    @Test
    public void notificationPermissionIsAnsweredAfterTheResult() {
        call("requestNotificationPermission", null);
        // A second request made while the first waits answers notification_permission_busy at
        // once; the first is answered only when the result arrives, true here because 0 is
        // PERMISSION_GRANTED.
        call("requestNotificationPermission", null);
        activity.onRequestPermissionsResult(8734, new String[] {"android.permission.POST_NOTIFICATIONS"}, new int[] {0});
        assertEquals(List.of("error notification_permission_busy", "success true"), out);
    }
}
