package unnamed;

/** Provider for one numbered camera object; get() asks the component to build it. */
public final class xn implements ValueProvider {
    public final int id;
    public final int kind;
    public final eo component;
    public final CameraNodes nodes;

    public xn(int id, int kind, eo component, CameraNodes nodes) {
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
