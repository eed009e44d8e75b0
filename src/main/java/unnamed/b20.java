package unnamed;

/** A flow that can be fused with a context, capacity and overflow policy. */
public interface b20 extends Flow {
    Flow e(CoroutineContext context, int capacity, BufferOverflow bufferOverflow);
}
