/*
 * Base for flows that carry a coroutine context, a capacity and a buffer overflow policy, and that
 * merge further such settings into one instance rather than stacking layers. collect runs the work
 * inside a coroutine scope through ScopedActionBlock. fuse combines requested settings with the
 * stored ones and calls the subclass's create only when something differs. toString prints only
 * the settings that are not EMPTY, -3 or SUSPEND.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Objects;

public abstract class ChannelFlow implements FusibleFlow {
    public final CoroutineContext context;
    public final int capacity;
    public final BufferOverflow onBufferOverflow;

    public ChannelFlow(CoroutineContext coroutineContext, int capacity, BufferOverflow bufferOverflow) {
        this.context = coroutineContext;
        this.capacity = capacity;
        this.onBufferOverflow = bufferOverflow;
    }

    @Override
    public Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object result = ScopeBuilders.coroutineScope(new ScopedActionBlock(this, flowCollector, null), continuation);
        // A suspension marker is passed straight back so the caller suspends; any other outcome of
        // the scope is reported as Unit.INSTANCE.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public abstract Object collectTo(SendChannel sendChannel, Continuation continuation);

    public abstract ChannelFlow create(CoroutineContext context, int capacity, BufferOverflow bufferOverflow);

    public Flow openChannel() {
        return null;
    }

    @Override
    public final Flow fuse(CoroutineContext context, int capacity, BufferOverflow bufferOverflow) {
        CoroutineContext coroutineContext = this.context;
        CoroutineContext combined = context.plus(coroutineContext);
        // Capacities are merged and this flow's own policy is kept only under SUSPEND; any other
        // requested policy replaces both capacity and policy outright.
        if (bufferOverflow == BufferOverflow.SUSPEND) {
            int i = this.capacity;
            if (i != -3) {
                if (capacity == -3) {
                    capacity = i;
                } else if (i != -2) {
                    if (capacity == -2) {
                        capacity = i;
                    } else {
                        // Sizes add, e.g. 4 and 6 give 10; an int sum that wraps negative, as
                        // Integer.MAX_VALUE plus 1 does, is clamped to Integer.MAX_VALUE.
                        int sum = i + capacity;
                        capacity = sum < 0 ? Integer.MAX_VALUE : sum;
                    }
                }
            }
            bufferOverflow = this.onBufferOverflow;
        }
        // When context, capacity and policy all match, this instance is returned instead of an
        // equal new one from create.
        return (Objects.equals(combined, coroutineContext) && capacity == this.capacity && bufferOverflow == this.onBufferOverflow) ? this : create(combined, capacity, bufferOverflow);
    }

    @Override
    public String toString() {
        ArrayList arrayList = new ArrayList(4);
        CoroutineContext coroutineContext = this.context;
        if (coroutineContext != CoroutineContext.EMPTY) {
            arrayList.add("context=" + coroutineContext);
        }
        int i = this.capacity;
        if (i != -3) {
            arrayList.add("capacity=" + i);
        }
        if (this.onBufferOverflow != BufferOverflow.SUSPEND) {
            arrayList.add("onBufferOverflow=" + this.onBufferOverflow);
        }
        // Example: EMPTY context, capacity 64 and SUSPEND print as the simple class name followed
        // by [capacity=64].
        return getClass().getSimpleName() + "[" + String.join(", ", arrayList) + ']';
    }
}
