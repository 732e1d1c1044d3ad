/*
 * Adapts two stored objects to a completer resolver or to a transformation-info listener, passing
 * M, N and the callback's own argument on to a static method.
 */
package androidx.camera.core.processing;

import androidx.camera.core.ImageProcessor;
import androidx.camera.core.SurfaceRequest;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class f implements SurfaceRequest.TransformationInfoListener, CallbackToFutureAdapter.Resolver {
    public final /* synthetic */ Object M;
    public final /* synthetic */ Object N;

    public f(Object target, Object argument) {
        this.M = target;
        this.N = argument;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return InternalImageProcessor.a((InternalImageProcessor) this.M, (ImageProcessor.Request) this.N, completer);
    }

    /**
     * Here M and N must be a DefaultSurfaceProcessor and a SurfaceRequest, but attachCompleter
     * casts them to an InternalImageProcessor and an ImageProcessor.Request, so each instance can
     * serve only one of the two interfaces.
     */
    @Override // androidx.camera.core.SurfaceRequest.TransformationInfoListener
    public final void onTransformationInfoUpdate(SurfaceRequest.TransformationInfo transformationInfo) {
        DefaultSurfaceProcessor.f((DefaultSurfaceProcessor) this.M, (SurfaceRequest) this.N, transformationInfo);
    }
}
