// Stand-in for the store library's review exception, carrying a Status.
package unnamed;

import com.google.android.gms.common.api.Status;

public final class ReviewException extends Exception {
    public final Status status;

    public ReviewException(Status status) {
        super(status.statusMessage);
        this.status = status;
    }
}
