package unnamed;

import com.velvefen.raydrop.MainActivity;

/**
 * Sends a discovery state change on the event stream: {type: "state", event, reason}.
 */
public final class EventTask implements Runnable {
    public final MainActivity activity;
    public final String event;
    public final int reason;

    public EventTask(MainActivity activity, String event, int reason) {
        this.activity = activity;
        this.event = event;
        this.reason = reason;
    }

    @Override
    public void run() {
        activity.sendEvent(PairMaps.mapOf(new Pair[] {
                new Pair("type", "state"),
                new Pair("event", event),
                new Pair("reason", reason)}));
    }
}
