/*
 * Robolectric tests that send method calls over the activity's "raydrop/clipboard" channel and
 * check the replies, the system clipboard and the files left on disk. JUnit makes a new test
 * instance for each test, so the field initializers give each test a freshly set-up activity and
 * its clipboard. Fixture files are written into the activity's files folder and reach the app as
 * content URIs through Driver.uri and the Driver.Files provider. call is the only way in: it sends
 * one call and pumps the main looper until the first reply arrives.
 */
package com.velvefen.raydrop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import unnamed.MethodCall;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClipboardTest {
    final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    final MainActivity activity = controller.get();
    final ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
    final List<Object> out = new ArrayList<>();

    /**
     * Clears the previous reply, sends through the messenger and returns the first reply, or null
     * if none came. An error is recorded as "error " plus its code, with a space, so an expected
     * string like "error:failed" must arrive through success.
     */
    Object call(String method, Map<String, Object> args) throws InterruptedException {
        out.clear();
        activity.messenger.send("raydrop/clipboard", new MethodCall(method, args), new unnamed.MethodResult() {
            public void success(Object result) { out.add(result); }
            public void error(String code, String message, Object details) { out.add("error " + code); }
            public void notImplemented() { out.add("notImplemented"); }
        });
        // Up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds, so
        // work that posts its reply back to the main thread later still gets answered.
        for (int i = 0; i < 500 && out.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return out.isEmpty() ? null : out.get(0);
    }

    /**
     * Overwrites any earlier file of that name in the files folder and returns it so the test can
     * build a URI from its path.
     */
    File write(String name, byte[] bytes) throws Exception {
        File file = new File(activity.getFilesDir(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    @Test
    public void clipboardImageIsStagedAsAPngOfTheSameSize() throws Exception {
        // Registers the provider under "driver.files" so the content URIs that Driver.uri builds
        // for plain paths can be opened by the app.
        Robolectric.setupContentProvider(Driver.Files.class, "driver.files");
        ByteArrayOutputStream jpg = new ByteArrayOutputStream();
        // A 7x5 JPEG source: the final check that the staged file is image/png at 7x5 shows it was
        // re-encoded without resizing.
        Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpg);
        File jpeg = write("pic.jpg", jpg.toByteArray());
        clipboard.setPrimaryClip(ClipData.newUri(activity.getContentResolver(), "img", Driver.uri(jpeg.getPath())));
        String staging = new File(activity.getCacheDir(), "staging").getPath();
        // The reply is a map holding status, path and size.
        Map<?, ?> reply = (Map<?, ?>) call("readClipboardImage", Map.of("stagingDir", staging));
        assertEquals("ok", reply.get("status"));
        File png = new File((String) reply.get("path"));
        // The staged file must sit directly inside the given staging folder, not in a subfolder.
        assertEquals(staging, png.getParent());
        // size must equal the staged file's length on disk, as a long.
        assertEquals(png.length(), reply.get("size"));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // With inJustDecodeBounds only the header is read, which fills outMimeType, outWidth and
        // outHeight without decoding pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(png.getPath(), bounds);
        assertEquals("image/png 7x5", bounds.outMimeType + " " + bounds.outWidth + "x" + bounds.outHeight);
    }

    @Test
    public void clipboardWithoutAnImageIsRefused() throws Exception {
        Robolectric.setupContentProvider(Driver.Files.class, "driver.files");
        String staging = activity.getCacheDir().getPath();
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "hello"));
        // Comparing the whole map's string form also proves the reply has no keys besides status.
        assertEquals("{status=no_image}", String.valueOf(call("readClipboardImage", Map.of("stagingDir", staging))));
        File text = write("note.txt", "hello".getBytes());
        // A URI to a .txt file, which Driver.Files types from its extension, is answered with
        // unsupported_files rather than no_image.
        clipboard.setPrimaryClip(ClipData.newUri(activity.getContentResolver(), "file", Driver.uri(text.getPath())));
        assertEquals("{status=unsupported_files}", String.valueOf(call("readClipboardImage", Map.of("stagingDir", staging))));
    }

    @Test
    public void writeClipboardPutsTextOrAReadableUri() throws Exception {
        File text = write("note.txt", "héllo clip".getBytes("UTF-8"));
        // Before the window has focus the write is not done and deferred_background is the reply;
        // the same call after windowFocusChanged(true) writes. The accented text checks the file
        // is decoded as UTF-8.
        assertEquals("deferred_background", call("writeClipboard", Map.of("path", text.getPath(), "isText", true)));
        controller.windowFocusChanged(true);
        assertEquals("ok", call("writeClipboard", Map.of("path", text.getPath(), "isText", true)));
        assertEquals("héllo clip", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Bytes 0xff and 0 show a binary file is put on the clipboard as a URI whose content comes
        // back unchanged.
        byte[] bytes = {1, 2, 3, (byte) 0xff, 0};
        File blob = write("blob.bin", bytes);
        assertEquals("ok", call("writeClipboard", Map.of("path", blob.getPath(), "isText", false)));
        try (InputStream in = activity.getContentResolver().openInputStream(clipboard.getPrimaryClip().getItemAt(0).getUri())) {
            assertArrayEquals(bytes, in.readAllBytes());
        }

        // A missing file fails the same way whether it would be written as text or as a URI.
        for (boolean isText : new boolean[] {false, true}) {
            assertEquals("error:failed", call("writeClipboard", Map.of("path", blob.getPath() + ".gone", "isText", isText)));
        }
    }
}
