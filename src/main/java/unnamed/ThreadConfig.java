/*
 * A value holder with a single camera executor. Bit 8 of the constructor mask marks that argument
 * as defaulted, which leaves it null. toString prints the other settings by name, always as null.
 * equals and hashCode look only at the camera executor, so two configs with the same executor are
 * equal.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class ThreadConfig {
    public final Executor cameraExecutor;

    public ThreadConfig(Executor cameraExecutor, int mask) {
        // When bit 8 is set, the passed executor is discarded, even if it is non-null.
        cameraExecutor = (mask & 8) != 0 ? null : cameraExecutor;
        this.cameraExecutor = cameraExecutor;
    }

    @Override
    public final String toString() {
        return "ThreadConfig(defaultLightweightExecutor=" + null + ", defaultBackgroundExecutor=" + null + ", defaultBlockingExecutor=" + null + ", defaultCameraExecutor=" + this.cameraExecutor + ", defaultCameraHandler=" + null + ", defaultCameraHandlerFn=" + null + ", testOnlyScope=" + null + ')';
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ThreadConfig)) {
            return false;
        }
        ThreadConfig other = (ThreadConfig) obj;
        // Equality is by the executor's own equals. Two configs with null executors are equal.
        return Objects.equals(this.cameraExecutor, other.cameraExecutor);
    }

    @Override
    public final int hashCode() {
        Executor executor = this.cameraExecutor;
        // 29791 is 31^3: the three fields after the camera executor always hash to zero.
        return (executor == null ? 0 : executor.hashCode()) * 29791;
    }
}
