/*
 * Completion callback that cancels a coroutine Job every time it runs. It passes a
 * CancellationException built from the failure, or null when there was no failure.
 */
package app.future;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.ExceptionsKt;
import kotlinx.coroutines.Job;

public final class JobCancelHandler implements Function2<Object, Throwable, Unit> {
    public final Job job;

    public JobCancelHandler(Job job) {
        this.job = job;
    }

    @Override
    public final Unit invoke(Object o, Throwable e) {
        CancellationException e1 = null;
        if (e != null) {
            if (e instanceof CancellationException) {
                e1 = (CancellationException) e;
            }
            // Any throwable that is not a CancellationException becomes the cause of a new one, so
            // the job still sees the original error.
            if (e1 == null) {
                e1 = ExceptionsKt.CancellationException("CompletableFuture was completed exceptionally", e);
            }
        }

        job.cancel(e1);
        return Unit.INSTANCE;
    }
}
