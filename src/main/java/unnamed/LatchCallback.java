/*
 * Bridges the media scanner's callback to a thread that blocks on the latch: the scanned URI goes
 * into the shared Holder, where the waiting thread reads it once released.
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

import java.util.concurrent.CountDownLatch;

// Keeps the URI the media scanner reports and releases the waiting thread.
public final class LatchCallback implements MediaScannerConnection.OnScanCompletedListener {
    public final Holder holder;
    public final CountDownLatch latch;
    public final int kind;

    public LatchCallback(Holder holder, CountDownLatch latch, int kind) {
        this.holder = holder;
        this.latch = latch;
        this.kind = kind;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // The value is stored before countDown, so the released thread sees it.
        holder.value = uri;
        latch.countDown();
    }
}
