/*
 * Holds the node providers for one CameraScope, all built in the constructor from a single
 * CameraNodeFactory. Fifteen fields are NodeProviders.lazy wrappers over NumberedNodeProvider
 * instances. Three are DeferredNodeProvider placeholders that are created empty and get their
 * sources through setSource later in the same constructor, for eighteen NumberedNodeProvider
 * instances in all. Every provider receives this holder, so the order of assignments in the
 * constructor decides which sibling fields are already set at any point during construction.
 */
package unnamed;

public final class CameraNodes {
    /**
     * Assigned first, so scope is already set when any provider below receives this.
     */
    public final CameraScope scope;
    public final NodeProvider frameSource;
    /**
     * Same object as the delayedInit local. Its source, provider 3, is attached only after
     * errorSource and timerSource are assigned.
     */
    public final DeferredNodeProvider inputQueue;
    /**
     * Same object as delayedInit2, whose source is provider 7.
     */
    public final DeferredNodeProvider outputQueue;
    public final NodeProvider timerSource;
    public final NodeProvider errorSource;
    public final NodeProvider stateSource;
    public final NodeProvider sessionSource;
    /**
     * Same object as delayedInit3, whose source is provider 8. It is the first of the three queues
     * to be given a source.
     */
    public final DeferredNodeProvider resultQueue;
    public final NodeProvider metadataSource;
    public final NodeProvider imageSource;
    public final NodeProvider captureSource;
    public final NodeProvider zoomSource;
    public final NodeProvider focusSource;
    public final NodeProvider flashSource;
    public final NodeProvider torchSource;
    public final NodeProvider reprocessSource;
    public final NodeProvider configSource;
    public final NodeProvider rootSource;

    /**
     * this is passed to each NumberedNodeProvider before construction finishes. Any field read through it during
     * construction is null until its own line has run.
     */
    public CameraNodes(CameraNodeFactory component, CameraScope scope) {
        this.scope = scope;
        // Each NumberedNodeProvider gets a distinct first argument from 0 to 17, always 2 as the second, then
        // component and this.
        this.frameSource = NodeProviders.lazy(new NumberedNodeProvider(2, 2, component, this));
        this.imageSource = NodeProviders.lazy(new NumberedNodeProvider(1, 2, component, this));
        this.captureSource = NodeProviders.lazy(new NumberedNodeProvider(4, 2, component, this));
        // The three queues are assigned before any provider is built. Sources are attached later
        // through DeferredNodeProvider.setSource, in the order result, output, input.
        DeferredNodeProvider delayedInit = new DeferredNodeProvider(11, false);
        this.inputQueue = delayedInit;
        DeferredNodeProvider delayedInit2 = new DeferredNodeProvider(11, false);
        this.outputQueue = delayedInit2;
        DeferredNodeProvider delayedInit3 = new DeferredNodeProvider(11, false);
        this.resultQueue = delayedInit3;
        this.metadataSource = NodeProviders.lazy(new NumberedNodeProvider(9, 2, component, this));
        // Because delayedInit3 and resultQueue refer to one object, attaching the source here also
        // fills the final field that was assigned earlier.
        DeferredNodeProvider.setSource(delayedInit3, NodeProviders.lazy(new NumberedNodeProvider(8, 2, component, this)));
        DeferredNodeProvider.setSource(delayedInit2, NodeProviders.lazy(new NumberedNodeProvider(7, 2, component, this)));
        this.sessionSource = NodeProviders.lazy(new NumberedNodeProvider(10, 2, component, this));
        this.stateSource = NodeProviders.lazy(new NumberedNodeProvider(11, 2, component, this));
        this.errorSource = NodeProviders.lazy(new NumberedNodeProvider(6, 2, component, this));
        this.timerSource = NodeProviders.lazy(new NumberedNodeProvider(5, 2, component, this));
        DeferredNodeProvider.setSource(delayedInit, NodeProviders.lazy(new NumberedNodeProvider(3, 2, component, this)));
        this.zoomSource = NodeProviders.lazy(new NumberedNodeProvider(13, 2, component, this));
        this.focusSource = NodeProviders.lazy(new NumberedNodeProvider(14, 2, component, this));
        this.flashSource = NodeProviders.lazy(new NumberedNodeProvider(12, 2, component, this));
        this.torchSource = NodeProviders.lazy(new NumberedNodeProvider(15, 2, component, this));
        this.reprocessSource = NodeProviders.lazy(new NumberedNodeProvider(17, 2, component, this));
        this.configSource = NodeProviders.lazy(new NumberedNodeProvider(16, 2, component, this));
        // rootSource, provider 0, is assigned last, so every other field is already set when its
        // provider receives this.
        this.rootSource = NodeProviders.lazy(new NumberedNodeProvider(0, 2, component, this));
    }
}
