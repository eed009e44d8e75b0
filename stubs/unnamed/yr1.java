// Stand-in for the store's review service (not served here): there is no store connection, so a
// is null and every request completes without a review.
package unnamed;

import android.content.Context;

public final class yr1 {
    public static final sz c = new sz("ReviewService");
    public final p72 a = null;
    public final String b;

    public yr1(Context context) {
        this.b = context.getPackageName();
    }
}
