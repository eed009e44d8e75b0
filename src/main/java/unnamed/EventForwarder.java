/*
 * Adapts one callback result into a message for the host, with kind choosing the conversion. Kinds
 * 0 to 2 wrap the value in a ReplyTask and post it to the main looper. Kind 3 and every other kind
 * build a two-entry name/data map and send it straight over host.channel on the calling thread.
 * Every branch returns Unit.INSTANCE.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public final class EventForwarder implements UnaryFunction {
    /**
     * Any value other than 0 to 3 takes the zoom-scale branch, so obj must then be a Double.
     */
    public final int kind;
    public final ChannelHost host;

    public EventForwarder(ChannelHost host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                String str = (String) obj;
                // Kinds 0 and 1 give the host itself to ReplyTask. Posting to the main looper
                // makes the reply run on the main thread, not on the thread that called invoke.
                new Handler(Looper.getMainLooper()).post(new ReplyTask(25, host, str));
                return unit;
            case 1:
                List list = (List) obj;
                new Handler(Looper.getMainLooper()).post(new ReplyTask(24, host, list));
                return unit;
            case 2:
                String str2 = (String) obj;
                Relay channel = host.channel;
                // Unlike kinds 0 and 1, this task receives the host's channel rather than the
                // host.
                new Handler(Looper.getMainLooper()).post(new ReplyTask(2, channel, str2));
                return unit;
            case 3:
                Pair[] pairs = new Pair[2];
                // obj must be an Integer here, or the cast throws ClassCastException.
                Integer state = (Integer) obj;
                Relay channel2 = host.channel;
                pairs[0] = new Pair("name", "torchState");
                pairs[1] = new Pair("data", state);
                // Sent immediately on the calling thread, without posting to the main looper.
                channel2.send(PairMaps.mapOf(pairs));
                return unit;
            default:
                Pair[] pairs2 = new Pair[2];
                Double scale = (Double) obj;
                Relay channel3 = host.channel;
                pairs2[0] = new Pair("name", "zoomScaleState");
                pairs2[1] = new Pair("data", scale);
                channel3.send(PairMaps.mapOf(pairs2));
                return unit;
        }
    }
}
