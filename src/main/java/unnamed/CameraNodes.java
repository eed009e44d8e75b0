package unnamed;

public final class CameraNodes {
    public final hl scope;
    public final yj0 frameSource;
    public final jn0 inputQueue;
    public final jn0 outputQueue;
    public final yj0 timerSource;
    public final yj0 errorSource;
    public final yj0 stateSource;
    public final yj0 sessionSource;
    public final jn0 resultQueue;
    public final yj0 metadataSource;
    public final yj0 imageSource;
    public final yj0 captureSource;
    public final yj0 zoomSource;
    public final yj0 focusSource;
    public final yj0 flashSource;
    public final yj0 torchSource;
    public final yj0 reprocessSource;
    public final yj0 configSource;
    public final yj0 rootSource;

    /**
     * this is passed to each xn before construction finishes. Any field read through it during
     * construction is null until its own line has run.
     */
    public CameraNodes(eo component, hl scope) {
        this.scope = scope;
        // Each xn gets a distinct first argument from 0 to 17, always 2 as the second, then
        // component and this.
        this.frameSource = fr.a(new xn(2, 2, component, this));
        this.imageSource = fr.a(new xn(1, 2, component, this));
        this.captureSource = fr.a(new xn(4, 2, component, this));
        // The three queues are assigned before any provider is built. Sources are attached later
        // through jn0.M, in the order result, output, input.
        jn0 delayedInit = new jn0(11, false);
        this.inputQueue = delayedInit;
        jn0 delayedInit2 = new jn0(11, false);
        this.outputQueue = delayedInit2;
        jn0 delayedInit3 = new jn0(11, false);
        this.resultQueue = delayedInit3;
        this.metadataSource = fr.a(new xn(9, 2, component, this));
        jn0.M(delayedInit3, fr.a(new xn(8, 2, component, this)));
        jn0.M(delayedInit2, fr.a(new xn(7, 2, component, this)));
        this.sessionSource = fr.a(new xn(10, 2, component, this));
        this.stateSource = fr.a(new xn(11, 2, component, this));
        this.errorSource = fr.a(new xn(6, 2, component, this));
        this.timerSource = fr.a(new xn(5, 2, component, this));
        jn0.M(delayedInit, fr.a(new xn(3, 2, component, this)));
        this.zoomSource = fr.a(new xn(13, 2, component, this));
        this.focusSource = fr.a(new xn(14, 2, component, this));
        this.flashSource = fr.a(new xn(12, 2, component, this));
        this.torchSource = fr.a(new xn(15, 2, component, this));
        this.reprocessSource = fr.a(new xn(17, 2, component, this));
        this.configSource = fr.a(new xn(16, 2, component, this));
        this.rootSource = fr.a(new xn(0, 2, component, this));
    }
}
