/*
 * Tests the "raydrop/files" calls that hand received files on: saving them into shared storage,
 * opening them, installing an update package, and reporting version and storage figures. call
 * polls the reply list while idling the main looper, since these replies arrive later. save passes
 * a root directory that the file must lie under, along with the album choice. Driver.Media.dir is
 * set before the provider is registered, and saved copies are looked for under that directory.
 */
package com.velvefen.raydrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.*;
import android.graphics.Bitmap;
import android.os.*;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;

import unnamed.MethodCall;

@RunWith(RobolectricTestRunner.class)
public class ReceivedFilesTest {
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    final List<String> out = new ArrayList<>();
    /**
     * Set by the save test before save is first called.
     */
    File root;

    String call(String method, Map<String, Object> args) throws Exception {
        int before = out.size();
        activity.messenger.send("raydrop/files", new MethodCall(method, args), StartTest.into(out));
        // Up to 500 rounds of 10 ms; there is no fallback value, so a missing reply fails with an
        // index error.
        for (int i = 0; i < 500 && out.size() == before; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return out.get(before);
    }

    String save(File file, boolean album) throws Exception {
        return call("saveReceived", Map.of("path", file.getPath(), "root", root.getPath(), "folder", "RayDrop", "album", album));
    }

    @Test
    public void receivedFilesAreSavedWhereTheStatusSays() throws Exception {
        Driver.Media.dir = Files.createTempDirectory("media").toFile();
        Robolectric.setupContentProvider(Driver.Media.class, "media");
        // getCanonicalFile resolves any links in the temp path before it is used as the root.
        root = Files.createTempDirectory("received").toFile().getCanonicalFile();
        File png = new File(root, "photo.png");
        try (FileOutputStream stream = new FileOutputStream(png)) {
            // Writes a real 4x3 PNG so the file holds actual image data.
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        File text = new File(root, "notes/note.txt");
        text.getParentFile().mkdirs();
        Files.writeString(text.toPath(), "hello");
        // With album set, an image goes under Pictures/RayDrop and not under Download; a mismatch
        // of -1 means the bytes are identical.
        assertEquals("success saved", save(png, true));
        assertEquals(-1L, Files.mismatch(png.toPath(), new File(Driver.Media.dir, "Pictures/RayDrop/photo.png").toPath()));
        assertFalse(new File(Driver.Media.dir, "Download/RayDrop/photo.png").exists());

        // A file saved without album keeps its path relative to root, notes/note.txt, under
        // Download/RayDrop.
        assertEquals("success saved", save(text, false));
        assertEquals("hello", Files.readString(new File(Driver.Media.dir, "Download/RayDrop/notes/note.txt").toPath()));

        // Failures still arrive as success with a status string: a file outside root gives
        // error:outside_root, and album placement asked for a text file gives saved:not_media.
        assertEquals("success error:outside_root", save(Files.createTempFile("x", ".txt").toFile(), false));
        assertEquals("success saved:not_media", save(text, true));
    }

    @Test
    public void filesAreHandedOnOnceInstallsAreAllowed() throws Exception {
        File update = new File(activity.getCacheDir(), "update.apk");
        Files.writeString(update.toPath(), "package");
        // Without install permission and with requestPermission set, the call answers
        // permission_required and opens the unknown-sources settings for this package.
        assertEquals("success permission_required", call("installUpdate", Map.of("path", update.getPath(), "requestPermission", true)));
        android.content.Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, started.getAction());
        assertEquals("package:com.velvefen.raydrop", started.getDataString());

        // Once installs are allowed, the package is opened through a content URI with the
        // package-archive type.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        assertEquals("success opened", call("installUpdate", Map.of("path", update.getPath())));
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals("content", started.getData().getScheme());
        assertEquals("application/vnd.android.package-archive", started.getType());

        File text = new File(activity.getCacheDir(), "note.txt");
        Files.writeString(text.toPath(), "hello");
        // Other files are opened with ACTION_VIEW and a type taken from their extension.
        assertEquals("success opened", call("openReceived", Map.of("path", text.getPath())));
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_VIEW, started.getAction());
        assertEquals("text/plain", started.getType());
    }

    @Test
    public void missingFilesAreNotOpened() throws Exception {
        // A path that does not exist answers missing instead of an error.
        assertEquals("success missing", call("openReceived", Map.of("path", "/no/such/file.txt")));
    }

    @Test
    @Config(shadows = Driver.Stats.class)
    public void versionAndStorageComeFromThePackage() throws Exception {
        // Only the first 36 characters are compared because the os value depends on the runtime.
        assertEquals("success {version=1.0.0, build=1, os=", call("applicationVersion", null).substring(0, 36));
        StorageStats stats = new StorageStats();
        stats.codeBytes = 4096;
        stats.dataBytes = 512;
        stats.cacheBytes = 64;
        // Stats are keyed by the app's uid, and the reply maps code, data and cache bytes to app,
        // data and cache.
        Driver.Stats.byUid.put(activity.getApplicationInfo().uid, stats);
        assertEquals("success {app=4096, data=512, cache=64}", call("storageStats", null));
    }
}
