package unnamed;

/** A flow that can be fused with a context, capacity and overflow policy. */
public interface FusibleFlow extends Flow {
    Flow fuse(CoroutineContext context, int capacity, BufferOverflow bufferOverflow);
}
