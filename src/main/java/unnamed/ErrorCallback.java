package unnamed;

// Accepts an error notification.
public interface ErrorCallback extends Listener {
    void onError(Throwable throwable);
}
