/*
 * Packs one deferred action on a single object into a Runnable, where M selects the action and N
 * is the object it acts on.
 */
package androidx.camera.core.processing;

import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.SurfaceRequest;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class b_2 implements Runnable {
    public final /* synthetic */ int M;
    public final /* synthetic */ Object N;

    public b_2(Object obj, int i) {
        this.M = i;
        this.N = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // M of 0 and 3 call willNotProvideSurface and close directly on N; any M of 4 or more, or
        // any negative M, falls through to the SurfaceProcessorNode branch.
        switch (this.M) {
            case 0:
                ((SurfaceRequest) this.N).willNotProvideSurface();
                return;
            case 1:
                DefaultSurfaceProcessor.c((DefaultSurfaceProcessor) this.N);
                return;
            case 2:
                DefaultSurfaceProcessor.k((CallbackToFutureAdapter.Completer) this.N);
                return;
            case 3:
                ((SurfaceOutput) this.N).close();
                return;
            default:
                SurfaceProcessorNode.c((SurfaceProcessorNode) this.N);
                return;
        }
    }
}
