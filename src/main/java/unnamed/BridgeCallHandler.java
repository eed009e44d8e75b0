/*
 * Answers named calls from a method-call bridge on behalf of MainActivity. Depending on the mode
 * it was built with, it runs the foreground transfer service and incoming-message notifications,
 * hands over pending shared files or links, opens system pickers and settings screens, delegates
 * file and directory work, or reports app and device details. All mutable state it touches lives
 * on the activity or in TransferService statics: pending reply callbacks, keepAlive, inForeground,
 * pendingShare, pendingLink and the notification tag set. A non-null callback field marks a
 * request in flight. Slow work goes to the activity's runFileOperation, to new threads, or to task
 * objects that receive the MethodResult and reply later.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.velvefen.raydrop.MainActivity;
import com.velvefen.raydrop.NativeTransferLifecycle;
import com.velvefen.raydrop.R;
import com.velvefen.raydrop.TransferService;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds no mutable state of its own. Several instances with different modes can share one
 * activity, because every flag and pending callback they change is a field of that activity.
 */
public final class BridgeCallHandler implements MethodCallHandler {
    /**
     * Read only by the outer switch in onMethodCall. Values 0, 1 and 2 select the fixed groups,
     * and any other value selects the general group.
     */
    public final int mode;
    /**
     * Owner of the pending-request fields that this handler both checks and sets. For example, a
     * non-null activityResultCallback blocks every picker branch until the activity clears it.
     */
    public final MainActivity activity;

    public BridgeCallHandler(MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
    }

    /**
     * Two checked exceptions can escape instead of being reported through result.
     * NameNotFoundException can come from getPackageInfo in applicationVersion, and IOException
     * can come from canonicalising the Downloads directory in openReceived.
     */
    @Override
    public final void onMethodCall(MethodCall call, MethodResult result) throws PackageManager.NameNotFoundException, IOException {
        // mode picks which group of method names this instance answers: 0 transfer lifecycle and
        // notifications, 1 shared files, 2 links, anything else file, picker and device calls. A
        // name outside the group falls through to result.notImplemented().
        switch (this.mode) {
            case 0:
                // Dereferences call, so a null call fails here with NullPointerException before
                // any method name is compared.
                call.getClass();
                if (((String) call.method).equals("lifecycleStatus")) {
                    // Reports the static running flag of TransferService as a one-entry map,
                    // without asking the service itself.
                    result.success(Collections.singletonMap("running", Boolean.valueOf(TransferService.running)));
                } else if (((String) call.method).equals("notificationPermissionRequired")) {
                    // True only on API 33 and later when POST_NOTIFICATIONS is not granted
                    // (checkSelfPermission returns 0 when granted). Older releases have no runtime
                    // notification permission, so they always report false.
                    result.success(Boolean.valueOf(Build.VERSION.SDK_INT >= 33 && activity.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0));
                } else if (((String) call.method).equals("requestNotificationPermission")) {
                    // No prompt is possible or needed here, so the reply is true at once and no
                    // callback is stored.
                    if (Build.VERSION.SDK_INT < 33 || activity.checkSelfPermission("android.permission.POST_NOTIFICATIONS") == 0) {
                        result.success(true);
                    } else if (activity.notificationPermissionCallback != null) {
                        result.error("notification_permission_busy", "A notification permission request is already active", null);
                    } else {
                        SharedPreferences prefs = activity.getSharedPreferences("raydrop_permissions", 0);
                        // The system dialog is requested on the first attempt, or whenever the
                        // rationale check returns true. Once the stored flag is set and the
                        // rationale check returns false, the code opens notification settings
                        // instead of calling requestPermissions again.
                        if (!prefs.getBoolean("notification_requested", false) || activity.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                            // The flag is written before the request goes out. A later call can
                            // then take the settings branch even if the process dies before the
                            // dialog answers.
                            prefs.edit().putBoolean("notification_requested", true).apply();
                            // The reply is deferred. The stored result must be answered when the
                            // permission outcome arrives for the request code passed on the next
                            // line.
                            activity.notificationPermissionCallback = result;
                            activity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 8734);
                        } else {
                            Intent details = new Intent("android.settings.APP_NOTIFICATION_SETTINGS").putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
                            details.getClass();
                            // launchIntent reports success only as the string "opened". Any other
                            // result falls back to the app's details page.
                            if (!activity.launchIntent(details).equals("opened")) {
                                activity.launchIntent(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", activity.getPackageName(), null)));
                            }
                            // Replies false at once, because opening a settings screen does not
                            // grant anything. The caller has to ask again after the user returns.
                            result.success(false);
                        }
                    }
                } else if (((String) call.method).equals("setActiveTransfers")) {
                    Integer active = (Integer) call.argument("active");
                    // A missing active argument counts as 0, which takes the stop path below.
                    int count = active != null ? active : 0;
                    // Accepts 0 to 1000 inclusive. For example, -1 or 1001 gets
                    // lifecycle.invalid_count, and nothing changes on the service.
                    if (count < 0 || count >= 1001) {
                        result.error("lifecycle.invalid_count", "Invalid active transfer count", null);
                    } else if (count == 0) {
                        Context applicationContext = activity.getApplicationContext();
                        applicationContext.getClass();
                        TransferService transferService = TransferService.instance;
                        if (transferService != null) {
                            transferService.activeTransfers = 0;
                        }
                        Intent intent = new Intent(applicationContext, TransferService.class);
                        applicationContext.stopService(intent);
                        result.success(null);
                    } else {
                        int level = Build.VERSION.SDK_INT;
                        // On API 33 and later, without notification permission, no service is
                        // started. Any running instance is reset and stopped, and the call
                        // succeeds only while the activity is in the foreground.
                        if (level >= 33 && activity.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0) {
                            Context applicationContext = activity.getApplicationContext();
                            applicationContext.getClass();
                            TransferService transferService = TransferService.instance;
                            if (transferService != null) {
                                transferService.activeTransfers = 0;
                            }
                            applicationContext.stopService(new Intent(applicationContext, TransferService.class));
                            if (activity.inForeground) {
                                result.success(null);
                            } else {
                                // Each failure path in this branch reports its own code to
                                // backgroundExpired (6, 7 or 8), so the three causes stay
                                // distinguishable to the native side.
                                NativeTransferLifecycle.backgroundExpired(6);
                                result.error("lifecycle.foreground_required", "Open the app and resume", null);
                            }
                        } else {
                            // From the background, a service that is not yet running is refused,
                            // unless keepAlive is set. The picker branches below set keepAlive, so
                            // transfers can continue while a system picker covers the app. An
                            // already running service just receives the new count.
                            if (!activity.inForeground && !activity.keepAlive) {
                                if (!TransferService.running) {
                                    NativeTransferLifecycle.backgroundExpired(7);
                                    result.error("lifecycle.foreground_required", "Open the app and resume", null);
                                    return;
                                }
                            }
                            Object started;
                            try {
                                Intent intent = new Intent(activity, TransferService.class);
                                intent.putExtra("active", count);
                                intent.getClass();
                                // On API 26 and later, startForegroundService is used only when
                                // the service is not yet running. A running service is sent the
                                // new active extra through a plain startService.
                                if (level >= 26) {
                                    started = TransferService.running ? activity.startService(intent) : activity.startForegroundService(intent);
                                } else {
                                    started = activity.startService(intent);
                                }
                            } catch (Throwable t) {
                                // A thrown start failure is kept as Failure in place of the result, so
                                // exactly one of the two replies below runs.
                                started = new Failure(t);
                            }
                            // Success and failure are checked separately on the same captured
                            // value. Because started is either a Failure or not, one reply is
                            // sent.
                            if (!(started instanceof Failure)) {
                                result.success(null);
                            }
                            Throwable startError = ResultUtil.exceptionOrNull(started);
                            if (startError != null) {
                                NativeTransferLifecycle.backgroundExpired(8);
                                result.error("lifecycle.foreground_unavailable", "Open the app and resume", null);
                            }
                        }
                    }
                } else if (((String) call.method).equals("showIncomingNotification")) {
                    String id = (String) call.argument("id");
                    // The id must be 1 to 128 characters, and title and body must be non-empty.
                    // Any argument that fails becomes null, and a single null turns the whole call
                    // into incoming_notification.invalid.
                    if (id == null || id.length() <= 0 || id.length() > 128) {
                        id = null;
                    }
                    String title = (String) call.argument("title");
                    if (title == null || title.length() <= 0) {
                        title = null;
                    }
                    String text = (String) call.argument("body");
                    if (text == null || text.length() <= 0) {
                        text = null;
                    }
                    if (id == null || title == null || text == null) {
                        result.error("incoming_notification.invalid", "Invalid notification arguments", null);
                    } else {
                        // Every incoming notification shares this numeric id. The string tag (the
                        // caller's id) tells them apart, so posting the same id again replaces the
                        // earlier notification instead of adding one.
                        int notificationId = activity.notificationRequestCode;
                        String channelId = activity.incomingChannelId;
                        LinkedHashSet tags = activity.pendingNotificationTags;

                        // Nothing is posted while the activity is in the foreground or
                        // notification permission is missing on API 33 and later. The reply is
                        // still success, so the caller cannot tell a skipped post from a shown
                        // one.
                        if (activity.inForeground || Build.VERSION.SDK_INT >= 33 && activity.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0) {
                            result.success(null);
                        } else {
                            NotificationManager manager = (NotificationManager) activity.getSystemService(NotificationManager.class);
                            // If the system returns no NotificationManager, posting is skipped
                            // silently and the call still succeeds.
                            if (manager != null) {
                                // The channel is created on every post from API 26 up. Creating a
                                // channel with an existing id does not add a second channel, so
                                // repeating the call here is harmless.
                                if (Build.VERSION.SDK_INT >= 26) {
                                    NotificationHelper.init();
                                    NotificationChannel channel = NotificationHelper.createChannel(channelId, activity.getString(R.string.incoming_notification_channel));
                                    manager.createNotificationChannel(channel);
                                }
                                // The title is cut to 120 characters and the body to 300, with the
                                // limit passed first. The same truncated body feeds both the
                                // collapsed text and the expanded big-text style.
                                String cleanTitle = Strings.truncate(120, title);
                                String cleanText = Strings.truncate(300, text);
                                Intent intent = new Intent(activity, MainActivity.class).addFlags(603979776);
                                intent.getClass();
                                // The request code is derived from the tag, with the sign bit
                                // masked off so it is never negative. For example, a hashCode of
                                // -5 becomes 2147483643. Distinct ids therefore get distinct
                                // PendingIntents unless their hashes collide in the low 31 bits.
                                int requestCode = id.hashCode() & Integer.MAX_VALUE;
                                PendingIntent pending = PendingIntent.getActivity(activity, requestCode, intent, 201326592);
                                // Before API 26 there are no channels, so priority and default
                                // sound, vibration and lights are set on the builder itself.
                                Notification.Builder builder = Build.VERSION.SDK_INT >= 26 
                                    ? NotificationHelper.builder(activity, channelId) 
                                    : new Notification.Builder(activity).setPriority(1).setDefaults(-1);
                                
                                Notification notification = builder.setSmallIcon(R.drawable.ic_transfer_notification)
                                    .setContentTitle(cleanTitle)
                                    .setContentText(cleanText)
                                    .setStyle(new Notification.BigTextStyle().bigText(cleanText))
                                    .setContentIntent(pending)
                                    .setCategory("msg")
                                    .setAutoCancel(true)
                                    .setOnlyAlertOnce(true)
                                    .build();
                                notification.getClass();
                                // At most 64 tagged notifications are kept; the oldest one is cancelled first.
                                if (!tags.contains(id) && tags.size() >= 64) {
                                    String first = (String) CollectionUtils.firstOrNull(tags);
                                    tags.remove(first);
                                    manager.cancel(first, notificationId);
                                }
                                tags.add(id);
                                manager.notify(id, notificationId, notification);
                            }
                            result.success(null);
                        }
                    }
                } else if (((String) call.method).equals("cancelIncomingNotification")) {
                    String id = (String) call.argument("id");
                    // The same 1 to 128 character rule as posting. An invalid or missing id
                    // cancels nothing but still replies success.
                    if (id == null || id.length() <= 0 || id.length() > 128) {
                        id = null;
                    }
                    if (id != null) {
                        LinkedHashSet tags = activity.pendingNotificationTags;
                        tags.remove(id);
                        NotificationManager manager = (NotificationManager) activity.getSystemService(NotificationManager.class);
                        if (manager != null) {
                            // Cancels by tag plus the shared numeric id, which matches how
                            // showIncomingNotification posted it. If the system manager is null,
                            // only the tag set is updated.
                            manager.cancel(id, activity.notificationRequestCode);
                        }
                    }
                    result.success(null);
                } else {
                    result.notImplemented();
                }
                return;
            case 1:
                call.getClass();
                if (!((String) call.method).equals("consumeShare")) {
                    result.notImplemented();
                } else {
                    // The pending share is taken and cleared before replying, so each import is
                    // delivered once. A second call gets status none.
                    ResultUtil pending = activity.pendingShare;
                    activity.pendingShare = null;
                    if (pending == null) {
                        result.success(Collections.singletonMap("status", "none"));
                    } else {
                        Object shared = pending.value;

                        // The stored value is either the list of imported files or a Failure
                        // wrapping the import error, and only one of the two replies below fires.
                        if (!(shared instanceof Failure)) {
                            List files = (List) shared;
                            result.success(PairMaps.mapOf(new Pair("status", "ready"), new Pair("files", files)));
                        }
                        Throwable failure = ResultUtil.exceptionOrNull(shared);
                        if (failure != null) {
                            // Maps the error type to a code. Any throwable other than the empty,
                            // limit and security cases is reported as share_unsupported.
                            String err = failure instanceof EmptyShareException ? "share_empty" : failure instanceof LimitShareException ? "share_limit" : failure instanceof SecurityException ? "share_permission_denied" : "share_unsupported";
                            result.error(err, "The shared files could not be imported", null);
                        }
                    }
                }
                return;
            case 2:
                call.getClass();
                if (!((String) call.method).equals("consumeLink")) {
                    result.notImplemented();
                } else {
                    // Replies with the stored link, which may be null, and then clears it. A
                    // repeated call returns null until a new link arrives.
                    result.success(activity.pendingLink);
                    activity.pendingLink = null;
                }
                return;
            default:
                // Outcome starts as a non-Failure value. It is replaced only when a guarded call
                // throws, and only one branch runs per call, so branches never see each other's
                // failures.
                Object outcome = Unit.INSTANCE;
                
                call.getClass();
                String method = (String) call.method;
                // Branches are picked by hash and then confirmed with equals, so a colliding hash
                // with a different name reaches result.notImplemented() below.
                switch (method.hashCode()) {
                    case -2060334365:
                        if (method.equals("openPlayStore")) {
                            Uri playStoreUrl = Uri.parse("market://details?id=" + activity.getPackageName());
                            // Restricting the intent to the Play Store package means it has no
                            // other handler. If that app is missing, startActivity throws and the
                            // reply is false.
                            Intent intent = new Intent("android.intent.action.VIEW", playStoreUrl).setPackage("com.android.vending");
                            intent.getClass();
                            try {
                                activity.startActivity(intent);
                            } catch (Throwable t) {
                                outcome = new Failure(t);
                            }
                            result.success(Boolean.valueOf(!(outcome instanceof Failure)));
                            return;
                        }
                        break;
                    case -1887707550:
                        if (method.equals("openSelection")) {
                            // The result goes to runFileOperation along with a MediaTask. Mode 0
                            // is used here, and the other MediaTask branches pass 1, 2 and 3, so
                            // the reply is sent from that operation, not here.
                            activity.runFileOperation(result, null, new MediaTask(call, activity, 0));
                            return;
                        }
                        break;
                    case -1618384316:
                        if (method.equals("installUpdate")) {
                            String path = (String) call.argument("path");
                            Boolean requestPermission = (Boolean) call.argument("requestPermission");
                            // requestPermission defaults to true when absent. A null or empty path
                            // replies invalid without starting any work.
                            boolean allowPermission = requestPermission != null ? requestPermission : true;
                            if (path == null || path.length() == 0) {
                                result.success("invalid");
                                return;
                            } else {
                                // The install runs on a new thread, which owns the reply. This
                                // branch returns without answering.
                                new Thread(new InstallUpdateTask(activity, path, allowPermission, result)).start();
                                return;
                            }
                        }
                        break;
                    case -1561138572:
                        if (method.equals("closeSelection")) {
                            try {
                                PermissionLeaseManager leaseManager = PermissionLeaseManager.INSTANCE;
                                // The token argument is preferred and lease is the fallback. If
                                // both are missing, the thrown IllegalArgumentException is caught
                                // and reported as selection_read_failed, the same as a failed
                                // release.
                                String lease = (String) call.argument("token");
                                if (lease == null) {
                                    lease = (String) call.argument("lease");
                                }
                                if (lease == null) throw new IllegalArgumentException("Required value was null.");
                                leaseManager.releaseLease(lease);
                            } catch (Throwable t) {
                                outcome = new Failure(t);
                            }
                            if (!(outcome instanceof Failure)) {
                                result.success(null);
                            }
                            Throwable exception = ResultUtil.exceptionOrNull(outcome);
                            if (exception != null) {
                                result.error("selection_read_failed", "The provider could not finish reading", null);
                            }
                            return;
                        }
                        break;
                    case -1506220847:
                        if (method.equals("selectDirectory")) {
                            // selectDirectory, selectFiles and selectMedia share the single
                            // activityResultCallback slot. Any one of them open blocks the others
                            // with selection_in_progress.
                            if (activity.activityResultCallback != null) {
                                result.error("selection_in_progress", "A file selection is already open", null);
                            } else {
                                activity.activityResultCallback = result;
                                Intent pickDir = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                                pickDir.addFlags(65);
                                // keepAlive is raised before launching, so setActiveTransfers can
                                // still start the service while the picker hides the app.
                                activity.keepAlive = true;
                                try {
                                    activity.startActivityForResult(pickDir, activity.REQUEST_PICK_DIRECTORY);
                                } catch (Throwable t) {
                                    outcome = new Failure(t);
                                }
                                // If the launch throws, both fields are reset, so the next picker
                                // request is not falsely reported as in progress.
                                if (ResultUtil.exceptionOrNull(outcome) != null) {
                                    activity.keepAlive = false;
                                    activity.activityResultCallback = null;
                                    result.error("selection_failed", "The folder picker could not open", null);
                                }
                            }
                            return;
                        }
                        break;
                    case -1450086765:
                        if (method.equals("receiveDirectWrite")) {
                            // Reports true from API 30 onward and false below it.
                            result.success(Build.VERSION.SDK_INT >= 30);
                            return;
                        }
                        break;
                    case -1051764022:
                        if (method.equals("receiveDirectory")) {
                            // Returns the absolute path of the public Downloads directory without
                            // checking that it exists.
                            result.success(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
                            return;
                        }
                        break;
                    case -873119106:
                        if (method.equals("saveReceived")) {
                            SaveReceivedTask saveReceivedTask = new SaveReceivedTask(activity, result, call, 0);
                            // Below API 29, saving needs WRITE_EXTERNAL_STORAGE. The task is
                            // parked in permissionCallback and the permission requested, so the
                            // task runs only after the answer. Otherwise it runs at once. Either
                            // way the task owns the reply.
                            if (Build.VERSION.SDK_INT < 29 && activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                                activity.permissionCallback = saveReceivedTask;
                                activity.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 8735);
                            } else {
                                saveReceivedTask.call();
                            }
                            return;
                        }
                        break;
                    case -807757995:
                        if (method.equals("closeDirectory")) {
                            // closeDirectory and finishDirectory use the same operation name,
                            // directory_close, but pass different DirectoryTask modes (1 here, 0
                            // there).
                            activity.runFileOperation(result, "directory_close", new DirectoryTask(1, call));
                            return;
                        }
                        break;
                    case -393141848:
                        if (method.equals("openGallery")) {
                            Intent galleryIntent = Intent.makeMainSelectorActivity("android.intent.action.MAIN", "android.intent.category.APP_GALLERY");
                            galleryIntent.getClass();
                            // The reply is whatever status string launchIntent returns, such as
                            // "opened", so the caller sees why a gallery could not open.
                            result.success(activity.launchIntent(galleryIntent));
                            return;
                        }
                        break;
                    case -141008091:
                        if (method.equals("requestInAppReview")) {
                            Context appContext = activity.getApplicationContext();
                            // Falls back to the activity itself if no application context is
                            // available, so the review service always gets a context.
                            if (appContext == null) {
                                appContext = activity;
                            }
                            Object[] logArgs = new Object[1];
                            ReviewManager reviewManager = new ReviewManager(new ReviewService(appContext));
                            ReviewService reviewService = (ReviewService) reviewManager.service;
                            logArgs[0] = reviewService.packageName;
                            StoreLogger logger = ReviewService.logger;
                            logger.info("requestInAppReview (%s)", logArgs);
                            StoreConnection connection = reviewService.connection;
                            StoreTask reviewTask;
                            // Without a Play Store connection, reviewTask is built from a failed
                            // Status with code -1, so the listener below still gets a result.
                            if (connection == null) {
                                Object[] noArgs = new Object[0];
                                // The message is formatted only when PlayCore logging is enabled
                                // at error level.
                                if (Log.isLoggable("PlayCore", 6)) {
                                    Log.e("PlayCore", StoreLogger.format(logger.tag, "Play Store app is either not installed or not the official version", noArgs));
                                }
                                Locale locale = Locale.getDefault();
                                Integer errorCode = -1;
                                HashMap messages = ReviewErrors.messages;
                                Integer errorKey = -1;
                                // The text is "Review Error(-1): " followed, when the -1 key is
                                // known, by its message and a reference link ending in its name.
                                // For an unknown key, the suffix is empty.
                                String message = String.format(locale, "Review Error(%d): %s", errorCode,
                                        messages.containsKey(errorKey)
                                        ? (String) messages.get(errorKey)
                                        + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
                                        + (String) ReviewErrors.names.get(errorKey) + ")" : "");
                                Status status = new Status(-1, message, null, null);
                                reviewTask = StoreTasks.forException(new ReviewException(status));
                            } else {
                                // One completion source is passed for both roles. The request is
                                // posted to the connection's handler, and reviewTask completes
                                // when that request finishes.
                                TaskCompletionSource completion = new TaskCompletionSource();
                                ReviewRequest request = new ReviewRequest(reviewService, completion, completion);
                                BindAndRun task = new BindAndRun(connection, completion, completion, request);
                                connection.handler().post(task);
                                reviewTask = completion.task;
                            }
                            // Both paths end in a task, so the listener always gets a completion
                            // and the reply is sent from there.
                            reviewTask.addOnCompleteListener(new ReviewCompletionListener(activity, reviewManager, result));
                            return;
                        }
                        break;
                    case 2475972:
                        if (method.equals("openPersistedSource")) {
                            activity.runFileOperation(result, "persisted_source_open", new MediaTask(call, activity, 1));
                            return;
                        }
                        break;
                    case 192041691:
                        if (method.equals("selectFiles")) {
                            if (activity.activityResultCallback != null) {
                                result.error("selection_in_progress", "A file selection is already open", null);
                            } else {
                                activity.activityResultCallback = result;
                                Intent selectFiles = new Intent("android.intent.action.OPEN_DOCUMENT");
                                selectFiles.addCategory("android.intent.category.OPENABLE");
                                selectFiles.setType("*/*");
                                selectFiles.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
                                int pickMode = activity.REQUEST_PICK_FILE;
                                selectFiles.addFlags(65);
                                activity.keepAlive = true;
                                try {
                                    activity.startActivityForResult(selectFiles, pickMode);
                                } catch (Throwable t) {
                                    outcome = new Failure(t);
                                }
                                if (ResultUtil.exceptionOrNull(outcome) != null) {
                                    activity.keepAlive = false;
                                    activity.activityResultCallback = null;
                                    result.error("selection_failed", "The file picker could not open", null);
                                }
                            }
                            return;
                        }
                        break;
                    case 198379592:
                        if (method.equals("selectMedia")) {
                            if (activity.activityResultCallback != null) {
                                result.error("selection_in_progress", "A selection is already open", null);
                            } else {
                                if (Build.VERSION.SDK_INT >= 33) {
                                    activity.activityResultCallback = result;
                                    // Requests at most 1000 items, or fewer if the system limit is
                                    // lower. For example, a system limit of 100 gives 100.
                                    int max = Math.min(1000, MediaStore.getPickImagesMaxLimit());
                                    Intent pickMedia = new Intent("android.provider.action.PICK_IMAGES");
                                    pickMedia.setType("*/*");
                                    pickMedia.putExtra("android.intent.extra.MIME_TYPES", new String[]{"image/*", "video/*"});
                                    pickMedia.putExtra("android.provider.extra.PICK_IMAGES_MAX", max);
                                    activity.keepAlive = true;
                                    try {
                                        activity.startActivityForResult(pickMedia, activity.REQUEST_PICK_MEDIA);
                                    } catch (Throwable t) {
                                        outcome = new Failure(t);
                                    }
                                    
                                    if (ResultUtil.exceptionOrNull(outcome) != null) {
                                        activity.keepAlive = false;
                                        activity.activityResultCallback = null;
                                        result.error("media_unavailable", "The system photo picker could not open", null);
                                    }
                                } else {
                                    // Before API 33, the call fails without touching the callback
                                    // slot or keepAlive.
                                    result.error("media_unavailable", "The system photo picker is unavailable", null);
                                }
                            }
                            return;
                        }
                        break;
                    case 347240634:
                        if (method.equals("openAppSettings")) {
                            Uri settingsUri = Uri.fromParts("package", activity.getPackageName(), null);
                            // The launchIntent status is ignored here, and the reply is null
                            // whether or not settings opened.
                            activity.launchIntent(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", settingsUri));
                            result.success(null);
                            return;
                        }
                        break;
                    case 886367972:
                        if (method.equals("storageStats")) {
                            // Storage statistics need API 26, and older releases reply null.
                            if (Build.VERSION.SDK_INT >= 26) {
                                Object statsResult;
                                try {
                                    StorageStatsManager statsManager = (StorageStatsManager) activity.getSystemService(StorageStatsManager.class);
                                    
                                    statsResult = NotificationHelper.queryStats(statsManager, activity.getApplicationInfo().uid);
                                } catch (Throwable t) {
                                    statsResult = new Failure(t);
                                }
                                // A failed query is turned into null, so the caller gets the same
                                // null reply as on an unsupported release.
                                StorageStats stats = (StorageStats) (statsResult instanceof Failure ? null : statsResult);
                                // The map holds the app, data and cache sizes in bytes as reported
                                // by StorageStats.
                                Map statsMap = stats != null ? PairMaps.mapOf(new Pair("app", stats.getAppBytes()), new Pair("data", stats.getDataBytes()), new Pair("cache", stats.getCacheBytes())) : null;
                                result.success(statsMap);
                            } else {
                                result.success(null);
                            }
                            return;
                        }
                        break;
                    case 927470952:
                        if (method.equals("applicationVersion")) {
                            // Looks up the app's own package. A NameNotFoundException here is not
                            // caught and leaves onMethodCall.
                            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                            // API 28 and later give the full long version code, and older releases
                            // give the int versionCode.
                            long version = Build.VERSION.SDK_INT >= 28 ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
                            String name = packageInfo.versionName;
                            // A missing version name is reported as an empty string, not null.
                            String versionName = name == null ? "" : name;
                            String buildNum = String.valueOf(version);
                            String release = Build.VERSION.RELEASE;
                            int sdk = Build.VERSION.SDK_INT;
                            String os = StringConcat.concat(new StringBuilder().append(release).append(" (SDK ").append(sdk).append(") ").append(Build.MANUFACTURER), " ", Build.MODEL);
                            // For release 14 on SDK 34, osVersion is "Android 14 (SDK 34)", and
                            // model is the manufacturer and model joined by one space.
                            String osVersion = "Android " + release + " (SDK " + sdk + ")";
                            String model = Build.MANUFACTURER + " " + Build.MODEL;
                            String[] abis = Build.SUPPORTED_ABIS;
                            abis.getClass();
                            // The architecture is the first, most preferred supported ABI, or an
                            // empty string if the list is empty.
                            String arch = (abis.length == 0 ? null : abis[0]);
                            if (arch == null) {
                                arch = "";
                            }
                            result.success(PairMaps.mapOf(new Pair("version", versionName), new Pair("build", buildNum), new Pair("os", os), new Pair("osVersion", osVersion), new Pair("model", model), new Pair("arch", arch)));
                            return;
                        }
                        break;
                    case 1131700202:
                        if (method.equals("androidId")) {
                            String androidId = Settings.Secure.getString(activity.getContentResolver(), "android_id");
                            // Null is returned for a missing or blank id, and also for one fixed
                            // id value, which the code treats as absent.
                            result.success((androidId == null || Strings.isBlank(androidId) || androidId.equals("9774d56d682e549c")) ? null : androidId);
                            return;
                        }
                        break;
                    case 1388241526:
                        if (method.equals("nextDirectoryEntries")) {
                            activity.runFileOperation(result, "directory_enumerate", new MediaTask(activity, call, 3));
                            return;
                        }
                        break;
                    case 1679592011:
                        if (method.equals("openReceived")) {
                            String path = (String) call.argument("path");
                            activity.getClass();
                            // A missing path, or a path that is neither a directory nor a file,
                            // replies missing.
                            File dest = path != null ? new File(path) : null;
                            if (dest != null && dest.isDirectory()) {
                                // This call is outside the try below, so an IOException while
                                // resolving Downloads escapes onMethodCall.
                                String downloadsPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getCanonicalPath();
                                Object canonical;
                                try {
                                    canonical = dest.getCanonicalPath();
                                } catch (Throwable t) {
                                    canonical = new Failure(t);
                                }
                                String canonicalPath = (String) (canonical instanceof Failure ? null : canonical);
                                // The directory must lie strictly below Downloads: the prefix
                                // includes the separator, so Downloads itself or a sibling such as
                                // Download2 replies no_app. A path that cannot be canonicalised
                                // replies no_app as well.
                                if (canonicalPath == null || !StringUtils.startsWith(canonicalPath, downloadsPath + File.separator, false)) {
                                    result.success("no_app");
                                    return;
                                }
                                // The document id is built from the part after the Downloads
                                // prefix. For example, a canonical path of Downloads plus /inbox
                                // gives the document id primary:Download/inbox.
                                Uri documents = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:Download/".concat(StringUtils.startsWith(canonicalPath, downloadsPath + File.separator, false) ? canonicalPath.substring((downloadsPath + File.separator).length()) : canonicalPath));
                                Intent openDocs = new Intent("android.intent.action.VIEW").setDataAndType(documents, "vnd.android.document/directory");
                                openDocs.getClass();
                                result.success(activity.launchIntent(openDocs));
                            } else if (dest != null && dest.isFile()) {
                                // Files are opened on a new thread, which owns the reply, so this
                                // branch returns without answering.
                                new Thread(new OpenFileTask(activity, dest, result, 11)).start();
                            } else {
                                result.success("missing");
                            }
                            return;
                        }
                        break;
                    case 1949443866:
                        if (method.equals("finishDirectory")) {
                            activity.runFileOperation(result, "directory_close", new DirectoryTask(0, call));
                            return;
                        }
                        break;
                    case 2104990559:
                        if (method.equals("openDirectoryFile")) {
                            activity.runFileOperation(result, "directory_file_open", new MediaTask(call, activity, 2));
                            return;
                        }
                        break;
                }
                // Reached for any name outside this group, and also when a known hash matched but
                // equals did not.
                result.notImplemented();
                return;
        }
    }
}
