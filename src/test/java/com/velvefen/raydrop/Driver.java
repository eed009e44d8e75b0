package com.velvefen.raydrop;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.net.nsd.NsdServiceInfo;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.security.SecureRandom;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import unnamed.MethodResult;
import unnamed.MethodCall;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the UI side: reads commands from the file named by -Ddriver.input (or standard input) and prints what the app answers.
 *   <channel> <method> [json arguments]     channel "discovery" means "raydrop/discovery"
 *   !send <mime> <file-or-uri>...           SEND (one) or SEND_MULTIPLE (several) intent
 *   !view <link>                            VIEW intent
 *   !result <requestCode> [<file-or-uri>...] activity result (none: cancelled)
 *   !wait <ms>                              let time pass
 *   !grant <permission>                     grant it, and answer the pending permission request
 *                                           (REQUEST_INSTALL_PACKAGES also allows package installs)
 *   !background / !foreground               the activity leaves and comes back
 *   !peer <instance> [key=value...]         a peer on loopback, found and resolved by discovery
 *   !lost <instance>                        that peer leaves: its listener closes and discovery reports it lost
 * A plain path is served as content://driver.files/<path> by a small provider, a folder as a document tree.
 * After each command it prints the activities the app started, the notifications it posted or removed,
 * and it creates, starts and destroys the services the app started and stopped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = Driver.Stats.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Driver {
    static final String EOF = "\u0000eof";

    public static class Files extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            File file = new File(uri.getPath());
            MatrixCursor cursor = new MatrixCursor(new String[] {"_display_name", "_size"});
            cursor.addRow(new Object[] {file.getName(), file.length()});
            return cursor;
        }
        @Override public String getType(Uri uri) {
            String name = uri.getLastPathSegment();
            String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
            return android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** A document tree over a real folder: document ids are absolute paths. */
    public static class Tree extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            List<String> parts = uri.getPathSegments();
            File doc = new File(parts.get(3));
            File[] files = parts.get(parts.size() - 1).equals("children") ? doc.listFiles() : new File[] {doc};
            MatrixCursor cursor = new MatrixCursor(projection);
            for (File file : files) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    switch (projection[i]) {
                        case "document_id": row[i] = file.getAbsolutePath(); break;
                        case "_display_name": row[i] = file.getName(); break;
                        case "mime_type": row[i] = file.isDirectory() ? "vnd.android.document/directory" : "text/plain"; break;
                        default: row[i] = file.length();
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(uri.getPathSegments().get(3)), ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** MediaStore stand-in: a row is the file dir/relative_path/name. */
    public static class Media extends ContentProvider {
        static File dir;
        static final Map<Uri, File> rows = new HashMap<>();
        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues v) {
            File file = new File(dir, v.getAsString("relative_path") + "/" + v.getAsString("_display_name"));
            file.getParentFile().mkdirs();
            Uri row = Uri.withAppendedPath(uri, "" + (rows.size() + 1));
            rows.put(row, file);
            return row;
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(rows.get(uri), ParcelFileDescriptor.parseMode(mode));
        }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return rows.containsKey(uri) ? 1 : 0; }
        @Override public int delete(Uri uri, String s, String[] a) { return rows.remove(uri).delete() ? 1 : 0; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
    }

    /** queryStatsForUid from a table, in place of the stats service. */
    @Implements(StorageStatsManager.class)
    public static class Stats {
        static final Map<Integer, StorageStats> byUid = new HashMap<>();
        @Implementation protected StorageStats queryStatsForUid(UUID volume, int uid) { return byUid.get(uid); }
    }

    static long bytesUnder(File file) {
        File[] children = file.listFiles();
        if (children == null) return file.length();
        long total = 0;
        for (File child : children) total += bytesUnder(child);
        return total;
    }

    static synchronized void print(String kind, String channel, String method, Object value) {
        System.out.println(kind + " " + channel + " " + method + " " + JSONObject.wrap(value));
        System.out.flush();
    }

    static MethodResult reply(String channel, String method) {
        return new MethodResult() {
            public void success(Object result) { print("reply", channel, method, result); }
            public void error(String code, String message, Object details) {
                print("error", channel, method, new Object[] {code, message, details});
            }
            public void notImplemented() { print("notImplemented", channel, method, null); }
        };
    }

    public static Uri uri(String s) {
        if (s.contains("://")) return Uri.parse(s);
        File file = new File(s);
        return file.isDirectory() ? DocumentsContract.buildTreeDocumentUri("driver.tree", file.getAbsolutePath())
                : Uri.parse("content://driver.files" + file.getAbsolutePath());
    }

    final Map<String, ServiceController<?>> services = new HashMap<>();
    Map<String, Notification> notifications = new HashMap<>();
    ShadowActivity.PermissionsRequest answered;
    int startId;

    /** Does what the device would after the app's calls: runs its services, shows what it started and posted. */
    void device(MainActivity activity) throws Exception {
        org.robolectric.shadows.ShadowApplication app = shadowOf(activity.getApplication());
        for (Intent intent; (intent = app.getNextStartedService()) != null; ) {
            String name = intent.getComponent().getClassName();
            ServiceController<?> service = services.get(name);
            if (service == null) {
                service = Robolectric.buildService((Class<? extends android.app.Service>) Class.forName(name), intent).create();
                services.put(name, service);
            }
            service.withIntent(intent).startCommand(0, ++startId);
            if (shadowOf(service.get()).isStoppedBySelf()) services.remove(name).destroy();
        }
        for (Intent intent; (intent = app.getNextStoppedService()) != null; ) {
            ServiceController<?> service = services.remove(intent.getComponent().getClassName());
            if (service != null) service.destroy();
        }
        for (Intent intent; (intent = app.getNextStartedActivity()) != null; ) {
            System.out.println("activity " + intent.getAction() + " " + intent.getData() + " " + intent.getType());
        }
        Map<String, Notification> now = new HashMap<>();
        for (StatusBarNotification posted : activity.getSystemService(NotificationManager.class).getActiveNotifications()) {
            String key = posted.getTag() + "/" + posted.getId();
            now.put(key, posted.getNotification());
            if (notifications.get(key) != posted.getNotification()) {
                System.out.println("notification " + posted.getTag() + " " + posted.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE)
                        + " | " + posted.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
        for (String key : notifications.keySet()) {
            if (!now.containsKey(key)) System.out.println("notification cancelled " + key.substring(0, key.lastIndexOf('/')));
        }
        notifications = now;
        System.out.flush();
    }

    @Test
    public void run() throws Exception {
        Robolectric.setupContentProvider(Files.class, "driver.files");
        Robolectric.setupContentProvider(Tree.class, "driver.tree");
        String mediaDir = System.getProperty("driver.media");
        Media.dir = mediaDir != null ? new File(mediaDir) : java.nio.file.Files.createTempDirectory("media").toFile();
        Robolectric.setupContentProvider(Media.class, "media");
        System.out.println("media " + Media.dir.getAbsolutePath());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity activity = controller.get();
        activity.messenger.ui = (channel, call, reply) -> {
            if (call.method.equals("event")) print("event", channel, "", call.arguments);
            else print("call", channel, call.method, call.arguments);
            if (reply != null) reply.success(null);
        };
        controller.setup();
        controller.windowFocusChanged(true);
        StorageStats stats = new StorageStats();
        stats.codeBytes = new File("target/resources.ap_").length();
        stats.dataBytes = bytesUnder(activity.getDataDir());
        stats.cacheBytes = bytesUnder(activity.getCacheDir());
        Stats.byUid.put(activity.getApplicationInfo().uid, stats);
        Settings.Secure.putString(activity.getContentResolver(), "android_id", String.format("%016x", new SecureRandom().nextLong()));
        Map<String, ServerSocket> peers = new HashMap<>();
        LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            String input = System.getProperty("driver.input");
            try (BufferedReader in = new BufferedReader(new InputStreamReader(input == null ? System.in : new java.io.FileInputStream(input)))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (Exception e) {
                e.printStackTrace();
            }
            lines.add(EOF);
        });
        reader.setDaemon(true);
        reader.start();
        long quietUntil = Long.MAX_VALUE;
        while (System.currentTimeMillis() < quietUntil) {
            String line = lines.poll(20, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            device(activity);
            if (line == null || line.isBlank() || line.startsWith("#")) continue;
            if (line == EOF) {
                quietUntil = System.currentTimeMillis() + 2000;
                continue;
            }
            String[] parts = line.trim().split("\\s+", 3);
            try {
                if (parts[0].equals("!wait")) {
                    long ms = Long.parseLong(parts[1]);
                    for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
                        Thread.sleep(20);
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                    }
                } else if (parts[0].equals("!grant")) {
                    shadowOf(activity.getApplication()).grantPermissions(parts[1]);
                    if (parts[1].equals("android.permission.REQUEST_INSTALL_PACKAGES")) {
                        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
                    }
                    ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                    if (request != null && request != answered) {
                        answered = request;
                        int[] results = new int[request.requestedPermissions.length];
                        for (int i = 0; i < results.length; i++) results[i] = activity.checkSelfPermission(request.requestedPermissions[i]);
                        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                    }
                } else if (parts[0].equals("!background")) {
                    controller.pause().stop();
                } else if (parts[0].equals("!foreground")) {
                    controller.restart().resume().windowFocusChanged(true); // restart() starts it too
                } else if (parts[0].equals("!peer")) {
                    ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
                    peers.put(parts[1], server);
                    activity.discoveryListener.onServiceFound(DiscoveryTest.peer(parts[1]));
                    shadowOf(Looper.getMainLooper()).idle();
                    NsdServiceInfo answer = DiscoveryTest.peer(parts[1]);
                    answer.setPort(server.getLocalPort());
                    answer.setHostAddresses(List.of(server.getInetAddress()));
                    answer.setAttribute("port", String.valueOf(server.getLocalPort()));
                    if (parts.length > 2) {
                        for (String attribute : parts[2].split("\\s+")) {
                            answer.setAttribute(attribute.substring(0, attribute.indexOf('=')), attribute.substring(attribute.indexOf('=') + 1));
                        }
                    }
                    activity.currentResolver.onServiceResolved(answer);
                } else if (parts[0].equals("!lost")) {
                    peers.remove(parts[1]).close();
                    activity.discoveryListener.onServiceLost(DiscoveryTest.peer(parts[1]));
                } else if (parts[0].equals("!view")) {
                    controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(parts[1])));
                } else if (parts[0].equals("!send")) {
                    String[] items = parts[2].split("\\s+");
                    Intent intent = new Intent(items.length == 1 ? Intent.ACTION_SEND : Intent.ACTION_SEND_MULTIPLE);
                    intent.setType(parts[1]);
                    ArrayList<Uri> uris = new ArrayList<>();
                    for (String item : items) uris.add(uri(item));
                    if (items.length == 1) intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
                    else intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                    controller.newIntent(intent);
                } else if (parts[0].equals("!result")) {
                    int code = Integer.parseInt(parts[1]);
                    if (parts.length < 3) {
                        activity.onActivityResult(code, 0, null);
                    } else {
                        String[] items = parts[2].split("\\s+");
                        Intent data = new Intent();
                        data.setData(uri(items[0]));
                        ClipData clip = ClipData.newRawUri("", uri(items[0]));
                        for (int i = 1; i < items.length; i++) clip.addItem(new ClipData.Item(uri(items[i])));
                        data.setClipData(clip);
                        activity.onActivityResult(code, -1, data);
                    }
                } else {
                    String channel = parts[0].contains("/") ? parts[0] : "raydrop/" + parts[0];
                    Object args = parts.length < 3 ? null : toJava(new JSONTokener(parts[2]).nextValue());
                    activity.messenger.send(channel, new MethodCall(parts[1], args), reply(channel, parts[1]));
                }
            } catch (Exception e) {
                print("driver_error", parts[0], "", String.valueOf(e));
            }
        }
        for (ServerSocket server : peers.values()) server.close();
        controller.pause().stop().destroy();
    }

    static Object toJava(Object json) {
        if (json instanceof JSONObject) {
            java.util.Map<String, Object> map = new java.util.LinkedHashMap<>();
            for (java.util.Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(((JSONObject) json).opt(key)));
            }
            return map;
        }
        if (json instanceof org.json.JSONArray) {
            java.util.List<Object> list = new java.util.ArrayList<>();
            for (int i = 0; i < ((org.json.JSONArray) json).length(); i++) list.add(toJava(((org.json.JSONArray) json).opt(i)));
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }
}
