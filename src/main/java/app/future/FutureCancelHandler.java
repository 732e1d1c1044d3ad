/*
 * Cancellation callback that links a CompletableFuture to a FutureResumer. When invoked, it
 * cancels the future without interrupting it and clears the resumer's continuation, so a later
 * completion resumes nothing.
 */
package app.future;

import java.util.concurrent.CompletableFuture;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final  class FutureCancelHandler implements Function1<Throwable, Unit> {
    public final FutureResumer resumer;
    public final CompletableFuture future;

    public FutureCancelHandler(CompletableFuture future, FutureResumer resumer) {
        this.future = future;
        this.resumer = resumer;
    }

    @Override
    public final Unit invoke(Throwable throwable) {
        future.cancel(false);
        resumer.cont = null;
        return Unit.INSTANCE;
    }
}
