/*
 * Wraps a deferred static call as a Runnable, so the call can be posted to an executor. M picks
 * which helper runs, N is the object it acts on and O is its one argument. M of 0, 2 and 3 target
 * DefaultSurfaceProcessor, 1 targets SurfaceOutputImpl, and 4 or more target
 * SurfaceProcessorWithExecutor.
 */
package androidx.camera.core.processing;

import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.SurfaceRequest;

import java.util.concurrent.atomic.AtomicReference;

public final class a implements Runnable {
    public final /* synthetic */ int M;
    public final /* synthetic */ Object N;
    public final /* synthetic */ Object O;

    public a(Object target, Object argument, int i) {
        this.M = i;
        this.N = target;
        this.O = argument;
    }

    @Override
    public final void run() {
        switch (this.M) {
            case 0:
                DefaultSurfaceProcessor.a((DefaultSurfaceProcessor) this.N, (DefaultSurfaceProcessor.PendingSnapshot) this.O);
                return;
            case 1:
                SurfaceOutputImpl.b((SurfaceOutputImpl) this.N, (AtomicReference) this.O);
                return;
            case 2:
                DefaultSurfaceProcessor.l((DefaultSurfaceProcessor) this.N, (SurfaceRequest) this.O);
                return;
            case 3:
                DefaultSurfaceProcessor.g((DefaultSurfaceProcessor) this.N, (SurfaceOutput) this.O);
                return;
            case 4:
                SurfaceProcessorWithExecutor.b((SurfaceProcessorWithExecutor) this.N, (SurfaceRequest) this.O);
                return;
            // Any M outside 0 to 4, negative values included, lands here, so an unexpected code
            // still runs this helper instead of failing.
            default:
                SurfaceProcessorWithExecutor.a((SurfaceProcessorWithExecutor) this.N, (SurfaceOutput) this.O);
                return;
        }
    }
}
