package unnamed;

import android.view.View;
import java.util.List;

// Owner of a set of channel API handlers.
public class PigeonRegistry {
    public PigeonContext pigeonContext;
    public PigeonContext registrar;
}
