package unnamed;

import android.util.SparseArray;
import android.view.SurfaceControl;

import java.util.ArrayList;
import java.util.List;

/** Holds surface transactions not yet applied and the surfaces, by layer id, not yet created. */
public final class PlatformViewHost {
    public final List<SurfaceControl.Transaction> pendingTransactions = new ArrayList<>();
    public final SparseArray pendingSurfaces = new SparseArray();
    public FrameScheduler frameScheduler;
}
