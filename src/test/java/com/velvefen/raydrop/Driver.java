package com.velvefen.raydrop;

import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import unnamed.ImportCallback;
import unnamed.MethodCall;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the UI side: reads commands from the file named by -Ddriver.input (or standard input) and prints what the app answers.
 *   <channel> <method> [json arguments]     channel "discovery" means "raydrop/discovery"
 *   !send <mime> <file-or-uri>...           SEND (one) or SEND_MULTIPLE (several) intent
 *   !view <link>                            VIEW intent
 *   !result <requestCode> [<file-or-uri>...] activity result (none: cancelled)
 *   !wait <ms>                              let time pass
 * A plain path is served as content://driver.files/<path> by a small provider.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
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

    static synchronized void print(String kind, String channel, String method, Object value) {
        System.out.println(kind + " " + channel + " " + method + " " + JSONObject.wrap(value));
        System.out.flush();
    }

    static ImportCallback reply(String channel, String method) {
        return new ImportCallback() {
            public void success(Object result) { print("reply", channel, method, result); }
            public void error(String code, String message, Object details) {
                print("error", channel, method, new Object[] {code, message, details});
            }
            public void notImplemented() { print("notImplemented", channel, method, null); }
        };
    }

    public static Uri uri(String s) {
        return s.contains("://") ? Uri.parse(s) : Uri.parse("content://driver.files" + new File(s).getAbsolutePath());
    }

    @Test
    public void run() throws Exception {
        Robolectric.setupContentProvider(Files.class, "driver.files");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity activity = controller.get();
        activity.messenger.ui = (channel, call, reply) -> {
            if (call.method.equals("event")) print("event", channel, "", call.arguments);
            else print("call", channel, call.method, call.arguments);
            if (reply != null) reply.success(null);
        };
        controller.setup();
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
