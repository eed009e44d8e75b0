/*
 * Checks MainActivity's static naming helpers and its error report builder directly, without going
 * through the messenger. Before each test, the jpg and png mappings are added to the MIME map so
 * that withExtension can look those types up.
 */
package com.velvefen.raydrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.MimeTypeMap;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NamingTest {
    @Before
    public void mimeTypes() {
        Shadows.shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        Shadows.shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
    }

    @Test
    public void sanitizeFileNameKeepsLastSegmentAndFallsBack() {
        // Only the text after the last slash or backslash is kept, and a colon becomes an
        // underscore.
        assertEquals("c_d.txt", MainActivity.sanitizeFileName("a/b\\c:d.txt"));
        // Spaces around the name are trimmed.
        assertEquals("name.txt", MainActivity.sanitizeFileName("dir/sub\\  name.txt  "));
        // Blank, "." and ".." results all fall back to "selected-file".
        assertEquals("selected-file", MainActivity.sanitizeFileName("   "));
        assertEquals("selected-file", MainActivity.sanitizeFileName("dir/."));
        assertEquals("selected-file", MainActivity.sanitizeFileName(".."));
        String longName = new String(new char[300]).replace('\0', 'x');
        // A 300-character name is cut to 240.
        assertEquals(240, MainActivity.sanitizeFileName(longName).length());
    }

    @Test
    public void withExtensionAddsOnlyWhenTheTypeDiffers() {
        // An existing extension is kept even when it differs from the given type, and type
        // matching ignores case.
        assertEquals("photo.png", MainActivity.withExtension("photo.png", "image/jpeg"));
        assertEquals("photo.jpg", MainActivity.withExtension("photo", "IMAGE/JPEG"));
        // A name that only starts with a dot counts as having no extension.
        assertEquals(".hidden.jpg", MainActivity.withExtension(".hidden", "image/jpeg"));
        // A type with no known extension adds nothing.
        assertEquals("clip", MainActivity.withExtension("clip", "application/x-unknown"));
        String longName = new String(new char[240]).replace('\0', 'y');
        // At the 240 cap the base is shortened so ".jpg" still fits, leaving 236 y characters.
        String fitted = MainActivity.withExtension(longName, "image/jpeg");
        assertEquals(240, fitted.length());
        assertTrue(fitted.endsWith("y.jpg"));
    }

    @Test
    public void errorReportRedactsPathsAndCapsFields() {
        Exception error = new IllegalStateException("open /data/user/0/app/files/a.txt failed\tnow " + "content://x/y");
        Map report = MainActivity.buildErrorReport("copy", error);
        assertEquals("copy", report.get("stage"));
        assertEquals("IllegalStateException", report.get("exception"));
        // Absolute paths are reduced to "/…", content URIs to "uri:…", and the tab becomes a
        // space.
        assertEquals("open /\u2026 failed now uri:\u2026", report.get("reason"));
        String stack = (String) report.get("stack");
        assertTrue(stack.startsWith("java.lang.IllegalStateException: open /\u2026 failed now uri:\u2026\n"));
        // The stack text starts with the redacted message and is capped at 4096 characters.
        assertTrue(stack.length() <= 4096);
        // An anonymous class has an empty simple name, so the report falls back to
        // UnknownException, and a null message falls back to a fixed reason.
        Map anonymous = MainActivity.buildErrorReport("s", new RuntimeException() {});
        assertEquals("UnknownException", anonymous.get("exception"));
        assertEquals("No system detail was supplied", anonymous.get("reason"));
    }
}
