/*
 * Checks a file at path and turns it into a result for callback. In text mode the file must be
 * regular, non-empty, at most 1 MiB and valid UTF-8, giving FileReadText. Otherwise it must be
 * regular, non-empty and at most 32 MiB, and is exposed as a FileProvider content URI, giving
 * FileReadUri. Each failure becomes a FileReadError of error:too_large or error:failed. Every path
 * through run ends by posting a CallbackTask with the result to the host's mainHandler.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;
import android.system.StructStat;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;

public final class ClipboardFileLoader implements Runnable {
    public final boolean asText;
    public final ClipboardPlugin host;
    public final String path;
    public final Context context;
    public final String authority;
    public final MethodResult callback;

    public ClipboardFileLoader(boolean asText, ClipboardPlugin host, String path, Context context, String authority, MethodResult callback) {
        this.asText = asText;
        this.host = host;
        this.path = path;
        this.context = context;
        this.authority = authority;
        this.callback = callback;
    }

    @Override
    public final void run() {
        FileReadResult result;
        long total = 0;
        if (this.asText) {
            try {
                // lstat does not follow symbolic links, so a link fails the regular-file test and
                // yields error:failed.
                StructStat stat = Os.lstat(path);
                if (!OsConstants.S_ISREG(stat.st_mode)) {
                    result = new FileReadError("error:failed");
                } else {
                    long size = stat.st_size;
                    // Text content is limited to 1 MiB
                    if (size > 1048576) {
                        result = new FileReadError("error:too_large");
                    } else if (size <= 0) {
                        // An empty file is reported as a failure, not as empty text.
                        result = new FileReadError("error:failed");
                    } else {
                        try {
                            FileInputStream fileInputStream = new FileInputStream(path);
                            byte[] byteArray = null;
                            try {
                                int length = (int) stat.st_size;
                                // The initial buffer is the stat size but no more than 64 KiB; it
                                // grows if the file holds more than stat reported.
                                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(length > 65536 ? 65536 : length);
                                byte[] buffer = new byte[16384];
                                while (true) {
                                    int read = fileInputStream.read(buffer);
                                    // A non-positive read ends the loop and keeps every byte
                                    // gathered so far.
                                    if (read <= 0) {
                                        byteArray = byteArrayOutputStream.toByteArray();
                                        break;
                                    }
                                    total += read;
                                    // The file grew past the limit while reading; byteArray stays null
                                    if (total > 1048576) {
                                        break;
                                    }
                                    // Writing only after the limit check keeps the buffer at or
                                    // under 1,048,576 bytes, even if the file grew after stat.
                                    byteArrayOutputStream.write(buffer, 0, read);
                                }
                            } catch (Throwable error) {
                                // The stream and the error go to ResourceUtils.closeWithFailure
                                // before the rethrow; a rethrown IOException is caught below as
                                // error:failed.
                                ResourceUtils.closeWithFailure(fileInputStream, error);
                                throw error;
                            }
                            fileInputStream.close();
                            if (byteArray == null) {
                                result = new FileReadError("error:too_large");
                            } else if (byteArray.length == 0) {
                                result = new FileReadError("error:failed");
                            } else {
                                try {
                                    // REPORT makes malformed or unmappable bytes throw
                                    // CharacterCodingException instead of being replaced, so
                                    // non-UTF-8 content yields error:failed rather than altered
                                    // text.
                                    String string = StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT).onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(byteArray)).toString();
                                    result = new FileReadText(string);
                                } catch (CharacterCodingException e) {
                                    result = new FileReadError("error:failed");
                                }
                            }
                        } catch (IOException e) {
                            result = new FileReadError("error:failed");
                        }
                    }
                }
            } catch (ErrnoException e) {
                result = new FileReadError("error:failed");
            }
        } else {
            try {
                StructStat stat = Os.lstat(path);
                if (!OsConstants.S_ISREG(stat.st_mode)) {
                    result = new FileReadError("error:failed");
                } else {
                    long size = stat.st_size;
                    // Shared files are limited to 32 MiB
                    if (size > 33554432) {
                        result = new FileReadError("error:too_large");
                    } else if (size <= 0) {
                        result = new FileReadError("error:failed");
                    } else {
                        try {
                            File file = new File(path);
                            // The provider authority is the given authority with
                            // .clipboard.fileprovider appended; getUriForFile throws
                            // IllegalArgumentException for a file outside the provider's
                            // configured roots, which becomes error:failed.
                            result = new FileReadUri(FileProvider.getUriForFile(context, authority + ".clipboard.fileprovider", file));
                        } catch (IllegalArgumentException e) {
                            result = new FileReadError("error:failed");
                        }
                    }
                }
            } catch (ErrnoException e) {
                result = new FileReadError("error:failed");
            }
        }
        // The result is posted to the host's mainHandler instead of being passed to callback
        // directly, so the reply runs on that handler's thread.
        ClipboardPlugin clipboardPlugin = this.host;
        ((Handler) clipboardPlugin.mainHandler).post(new CallbackTask(result, this.callback, clipboardPlugin, 4));
    }
}
