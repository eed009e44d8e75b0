/*
 * Checks that shared files and deep links, delivered to the running activity as new intents, are
 * kept and then handed over exactly once. A share only becomes ready later, so awaitShare polls
 * pendingShare while idling the main looper before anything is consumed. consume reads the newest
 * reply straight after sending, because these calls answer before returning.
 */
package com.velvefen.raydrop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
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
public class ShareTest {
    final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    final MainActivity activity = controller.get();
    final List<String> out = new ArrayList<>();

    void awaitShare() throws InterruptedException {
        // Stops as soon as pendingShare is set, or after about five seconds.
        for (int i = 0; i < 500 && activity.pendingShare == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    Object consume(String channel, String method) {
        activity.messenger.send(channel, new MethodCall(method, null), StartTest.into(out));
        return out.get(out.size() - 1);
    }

    @Test
    public void sharedFilesAreHandedOnceWithTheirNames() throws Exception {
        Robolectric.setupContentProvider(Driver.Files.class, "driver.files");
        File dir = Files.createTempDirectory("share").toFile();
        File a = new File(dir, "a.txt");
        File b = new File(dir, "b.png");
        Files.writeString(a.toPath(), "alpha");
        Files.writeString(b.toPath(), "beta");
        ArrayList<Uri> streams = new ArrayList<>(List.of(Driver.uri(a.getPath()), Driver.uri(b.getPath())));
        controller.newIntent(new Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, streams));
        awaitShare();
        String ready = (String) consume("raydrop/share", "consumeShare");
        // Each file carries its URI, its display name and flags 0.
        assertEquals("success {status=ready, files=[{uri=" + streams.get(0) + ", name=a.txt, flags=0}, {uri="
                + streams.get(1) + ", name=b.png, flags=0}]}", ready);
        // A consumed share is cleared, so the next call reports none.
        assertEquals("success {status=none}", consume("raydrop/share", "consumeShare"));
        // A send with no stream answers share_empty.
        controller.newIntent(new Intent(Intent.ACTION_SEND));
        awaitShare();
        assertEquals("error share_empty", consume("raydrop/share", "consumeShare"));
    }

    @Test
    public void onlyLinksWithAKnownPrefixAreKeptAndHandedOnce() throws Exception {
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("raydrop://pair?code=42")));
        assertEquals("success raydrop://pair?code=42", consume("raydrop/links", "consumeLink"));
        assertEquals("success null", consume("raydrop/links", "consumeLink"));
        // An https link is not kept, so consuming it gives null.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/pair")));
        assertEquals("success null", consume("raydrop/links", "consumeLink"));
    }
}
