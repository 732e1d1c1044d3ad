/*
 * Defers one of two static SurfaceEdge helpers on the stored edge: M of 0 calls a, and any other
 * value calls b.
 */
package androidx.camera.core.processing;

public final class k implements Runnable {
    public final /* synthetic */ int M;
    public final /* synthetic */ SurfaceEdge N;

    public k(SurfaceEdge surfaceEdge, int i) {
        this.M = i;
        this.N = surfaceEdge;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.M) {
            case 0:
                SurfaceEdge.a(this.N);
                return;
            default:
                SurfaceEdge.b(this.N);
                return;
        }
    }
}
