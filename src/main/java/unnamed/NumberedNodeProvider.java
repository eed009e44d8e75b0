package unnamed;

/** Provider for one numbered camera object; get() asks the component to build it. */
public final class NumberedNodeProvider implements ValueProvider {
    public final int id;
    public final int kind;
    public final CameraNodeFactory component;
    public final CameraNodes nodes;

    public NumberedNodeProvider(int id, int kind, CameraNodeFactory component, CameraNodes nodes) {
        this.id = id;
        this.kind = kind;
        this.component = component;
        this.nodes = nodes;
    }

    @Override
    public Object get() {
        return component.create(id, nodes);
    }
}
