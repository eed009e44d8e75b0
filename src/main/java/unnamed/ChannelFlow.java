package unnamed;

import java.util.ArrayList;

public abstract class ChannelFlow implements b20 {
    public final xm context;
    public final int capacity;
    public final l8 onBufferOverflow;

    public ChannelFlow(xm coroutineContext, int capacity, l8 bufferOverflow) {
        this.context = coroutineContext;
        this.capacity = capacity;
        this.onBufferOverflow = bufferOverflow;
    }

    @Override
    public Object b(uw flowCollector, km continuation) {
        Object result = bq1.c(new l9(flowCollector, this, null, 3), continuation);
        return result == in.COROUTINE_SUSPENDED ? result : xy0.a;
    }

    public abstract Object collectTo(oj0 sendChannel, km continuation);

    public abstract ChannelFlow create(xm context, int capacity, l8 bufferOverflow);

    public tw openChannel() {
        return null;
    }

    @Override
    public final tw e(xm context, int capacity, l8 bufferOverflow) {
        xm coroutineContext = this.context;
        xm combined = context.p(coroutineContext);
        // Only SUSPEND merges capacities and keeps this flow's overflow strategy. Any other
        // strategy replaces both with the requested values.
        if (bufferOverflow == l8.SUSPEND) {
            int i = this.capacity;
            // -3 and -2 are sentinels. A -3 on either side yields the other side's value, and a -2
            // here keeps the requested capacity.
            if (i != -3) {
                if (capacity == -3) {
                    capacity = i;
                } else if (i != -2) {
                    if (capacity == -2) {
                        capacity = i;
                    } else {
                        // 10 and 20 merge to 30. A sum that overflows int clamps to
                        // Integer.MAX_VALUE.
                        int sum = i + capacity;
                        capacity = sum < 0 ? Integer.MAX_VALUE : sum;
                    }
                }
            }
            bufferOverflow = this.onBufferOverflow;
        }
        // Returns this unchanged when context, capacity and overflow all match, avoiding a new
        // instance.
        return (u60.a(combined, coroutineContext) && capacity == this.capacity && bufferOverflow == this.onBufferOverflow) ? this : create(combined, capacity, bufferOverflow);
    }

    @Override
    public String toString() {
        ArrayList arrayList = new ArrayList(4);
        xm coroutineContext = this.context;
        // Values equal to their defaults are left out, so a default flow prints as Name[].
        if (coroutineContext != xs.T) {
            arrayList.add("context=" + coroutineContext);
        }
        int i = this.capacity;
        if (i != -3) {
            arrayList.add("capacity=" + i);
        }
        if (this.onBufferOverflow != l8.SUSPEND) {
            arrayList.add("onBufferOverflow=" + this.onBufferOverflow);
        }
        return getClass().getSimpleName() + "[" + zj.r(arrayList, ", ", null, null, null, 62) + ']';
    }
}
