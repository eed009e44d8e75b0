package unnamed;

import com.velvefen.raydrop.MainActivity;

import java.io.Serializable;

/**
 * Runs on the main thread after a share intent was read. Only the newest share (by sequence) is
 * kept: its result (entry list or Failure) is stored for consumeShare and the share channel is
 * told that it is ready.
 */
public final class ImportResultNotifier implements Runnable {
    public final int sequence;
    public final MainActivity activity;
    public final Serializable result;

    public ImportResultNotifier(int sequence, MainActivity activity, Serializable result) {
        this.sequence = sequence;
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        if (sequence != activity.sendSequence) {
            return;
        }
        activity.pendingShare = new ResultUtil(result);
        MethodChannel channel = activity.shareChannel;
        if (channel != null) {
            channel.invokeMethod("shareReceived", null, null);
        }
    }
}
