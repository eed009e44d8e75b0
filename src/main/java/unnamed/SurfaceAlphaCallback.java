/*
 * Waits until a SurfaceView's surface exists before recording alpha and crop work with its owner.
 * On creation it queues a SurfaceControl transaction on the owner's pendingTransactions, asks for
 * a frame, removes layerId from pendingSurfaces and detaches itself. On destruction it only
 * removes and detaches.
 */
package unnamed;

import android.graphics.Rect;
import android.view.SurfaceControl;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * A {@link SurfaceHolder.Callback} that applies the alpha and bounds
 * to a surface once it is created, then unregisters itself.
 */
public final class SurfaceAlphaCallback implements SurfaceHolder.Callback {

    public final SurfaceView surfaceView;
    public final PlatformViewHost owner;
    public final float alpha;
    public final Rect cropRect;
    public final int layerId;
    public SurfaceAlphaCallback(PlatformViewHost owner, SurfaceView surfaceView, float alpha, Rect cropRect, int layerId) {
        super();
        this.owner = owner;
        this.surfaceView = surfaceView;
        this.alpha = alpha;
        this.cropRect = cropRect;
        this.layerId = layerId;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        SurfaceView view = this.surfaceView;
        SurfaceControl surface = view.getSurfaceControl();
        PlatformViewHost host = this.owner;
        // A missing or invalid SurfaceControl skips the transaction, but the frame request, the
        // removal and the detach still happen.
        if (surface != null && surface.isValid()) {
            host.getClass();
            SurfaceControl.Transaction transaction = new SurfaceControl.Transaction();
            // The transaction is added to the owner's list before alpha and crop are set on it,
            // and it is not applied here.
            host.pendingTransactions.add(transaction);
            SurfaceControl.Transaction alphaTransaction = transaction.setAlpha(surface, alpha);
            alphaTransaction.setCrop(surface, cropRect);
        } else {
            view.getId();
        }

        host.frameScheduler.scheduleFrame();
        host.pendingSurfaces.remove(layerId);
        // Removing the callback makes it run at most once for each registration.
        view.getHolder().removeCallback(this);
    }
    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }
    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        this.owner.pendingSurfaces.remove(this.layerId);
        this.surfaceView.getHolder().removeCallback(this);
    }

}
