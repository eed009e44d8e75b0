// Stand-in for the store's review service (not served here): there is no store connection, so
// connection is null and every request completes without a review.
package unnamed;

import android.content.Context;

public final class ReviewService {
    public static final StoreLogger logger = new StoreLogger("ReviewService");
    public final StoreConnection connection = null;
    public final String packageName;

    public ReviewService(Context context) {
        this.packageName = context.getPackageName();
    }
}
