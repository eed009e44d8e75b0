package unnamed;

import android.view.View;
import java.util.List;

// Owner of a set of channel API handlers.
public class PigeonRegistry {
    public PigeonContext pigeonContext;
    public PigeonContext registrar;

    // Applies a list of values to a view: entries 0 and 1 are the x and y scroll offsets.
    public static void applyToView(View view, List values) {
        view.scrollTo(((Number) values.get(0)).intValue(), ((Number) values.get(1)).intValue());
    }
}
