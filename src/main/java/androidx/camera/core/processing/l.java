/*
 * Defers one action on a stored SettableSurface: M of 0 closes it, 1 decrements its use count, and
 * any other value passes it to the static helper d.
 */
package androidx.camera.core.processing;

public final class l implements Runnable {
    public final /* synthetic */ int M;
    public final /* synthetic */ SurfaceEdge.SettableSurface N;

    public l(SurfaceEdge.SettableSurface settableSurface, int i) {
        this.M = i;
        this.N = settableSurface;
    }

    @Override
    public final void run() {
        switch (this.M) {
            case 0:
                this.N.close();
                return;
            case 1:
                this.N.decrementUseCount();
                return;
            default:
                SurfaceEdge.SettableSurface.d(this.N);
                return;
        }
    }
}
