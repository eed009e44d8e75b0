/*
 * Drives the activity's "raydrop/files" channel under Robolectric, checking file picking, folder
 * walking and descriptor leases. Calls go through the activity messenger, and each reply is
 * appended to out. awaitReply polls that list while idling the main looper, because these replies
 * arrive after the call returns. pickResult answers the picker that a pending selection started,
 * so a selection call must be sent before it. Lease checks read the descriptor through
 * PermissionLeaseManager.leasedDescriptor and then close it by token.
 */
package com.velvefen.raydrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.MethodResult;
import unnamed.MethodCall;
import unnamed.PermissionLeaseManager;

@RunWith(RobolectricTestRunner.class)
public class FilesTest {
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    /**
     * Replies in arrival order; an error is stored as "error " plus its code and an unknown method
     * as "notImplemented", so every outcome compares as a plain value.
     */
    final List<Object> out = new ArrayList<>();

    /**
     * The list size taken before sending is the index at which this call's reply will land.
     */
    Object call(String method, Object args) throws InterruptedException {
        int before = out.size();
        send(method, args);
        return awaitReply(before);
    }

    void send(String method, Object args) {
        activity.messenger.send("raydrop/files", new MethodCall(method, args), new MethodResult() {
            public void success(Object result) { out.add(result); }
            public void error(String code, String message, Object details) { out.add("error " + code); }
            public void notImplemented() { out.add("notImplemented"); }
        });
    }

    /**
     * Polls up to 500 times at 10 ms, about five seconds, idling the main looper each round so
     * posted replies can run; returns "no reply" instead of throwing, so a timeout shows up as a
     * failed comparison.
     */
    Object awaitReply(int before) throws InterruptedException {
        for (int i = 0; i < 500 && out.size() == before; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return out.size() > before ? out.get(before) : "no reply";
    }

    /**
     * Takes the intent of the picker the pending selection started and answers it: a null data
     * intent becomes RESULT_CANCELED, any other becomes RESULT_OK.
     */
    Object pickResult(Intent data) throws InterruptedException {
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        int before = out.size();
        shadowOf(activity).receiveResult(picker, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
        return awaitReply(before);
    }

    /**
     * Reads the whole descriptor as text in the platform charset.
     */
    static String read(ParcelFileDescriptor descriptor) throws Exception {
        return new String(new FileInputStream(descriptor.getFileDescriptor()).readAllBytes());
    }

    @Test
    public void pickedFilesComeBackNamedAndOpenForReading() throws Exception {
        // Registers Driver.Files under "driver.files" so the activity can resolve the picked URIs.
        Robolectric.setupContentProvider(Driver.Files.class, "driver.files");
        File dir = Files.createTempDirectory("pick").toFile();
        Files.writeString(new File(dir, "a.txt").toPath(), "alpha");
        Files.writeString(new File(dir, "b.txt").toPath(), "beta");
        Uri a = Driver.uri(dir + "/a.txt");
        Uri b = Driver.uri(dir + "/b.txt");
        // The first pick stays open, so a second selectFiles sent while it waits answers
        // selection_in_progress.
        send("selectFiles", null);
        assertEquals("error selection_in_progress", call("selectFiles", null));
        // One URI goes in the data and one in the clip data; the reply lists a.txt before b.txt,
        // so the data URI comes first.
        Intent data = new Intent().setData(a);
        data.setClipData(ClipData.newRawUri("", b));
        List<Map<String, Object>> picked = (List<Map<String, Object>>) pickResult(data);
        assertEquals("a.txt", picked.get(0).get("name"));
        assertEquals("b.txt", picked.get(1).get("name"));

        // Opening the second picked entry returns a map whose token is later used to close the
        // lease.
        Map<String, Object> lease = (Map<String, Object>) call("openSelection", picked.get(1));
        assertEquals("beta", read(PermissionLeaseManager.leasedDescriptor));
        // closeSelection answers null and clears the leased descriptor.
        assertNull(call("closeSelection", Map.of("token", lease.get("token"))));
        assertNull(PermissionLeaseManager.leasedDescriptor);
    }

    @Test
    public void cancelledPickAnswersAnEmptyList() throws Exception {
        send("selectFiles", null);
        // With no data the picker counts as cancelled, and selectFiles answers an empty list
        // rather than an error.
        assertEquals(0, ((List<?>) pickResult(null)).size());
    }

    @Test
    public void pickedFolderIsWalkedAndItsFilesOpen() throws Exception {
        Robolectric.setupContentProvider(Driver.Tree.class, "driver.tree");
        File dir = Files.createTempDirectory("tree").toFile();
        new File(dir, "sub").mkdir();
        Files.writeString(new File(dir, "top.txt").toPath(), "top");
        Files.writeString(new File(dir, "sub/deep.txt").toPath(), "deep");
        // The directory picker is started first; the tree URI built below uses the absolute path
        // as its document id.
        send("selectDirectory", null);
        Uri tree = DocumentsContract.buildTreeDocumentUri("driver.tree", dir.getAbsolutePath());
        // The walk result carries the token that nextDirectoryEntries, finishDirectory and
        // openDirectoryFile all take.
        Map<String, Object> walk = (Map<String, Object>) pickResult(new Intent().setData(tree));
        Map<String, Object> token = Map.of("token", walk.get("token"));
        List<Map<String, Object>> entries = (List<Map<String, Object>>) call("nextDirectoryEntries", token);
        List<String> relative = new ArrayList<>();
        String deepSource = null;
        for (Map<String, Object> entry : entries) {
            // Directories get a trailing slash and files their size in bytes, so "deep" gives 4
            // and "top" gives 3.
            relative.add(entry.get("relative") + (Boolean.TRUE.equals(entry.get("directory")) ? "/" : " " + entry.get("size")));
            if ("/sub/deep.txt".equals(entry.get("relative"))) deepSource = (String) entry.get("source");
        }
        // Sorted because the walk order is not part of what is checked.
        relative.sort(null);
        assertEquals(List.of("/sub/", "/sub/deep.txt 4", "/top.txt 3"), relative);
        // Once every entry has been returned, the next batch is empty.
        assertEquals(List.of(), call("nextDirectoryEntries", token));
        assertNull(call("finishDirectory", token));
        // The walk token together with a file's source still opens that file after
        // finishDirectory.
        Map<String, Object> lease = (Map<String, Object>) call("openDirectoryFile", Map.of("token", walk.get("token"), "source", deepSource));
        assertEquals("deep", read(PermissionLeaseManager.leasedDescriptor));
        assertNull(call("closeSelection", Map.of("token", lease.get("token"))));
    }
}
