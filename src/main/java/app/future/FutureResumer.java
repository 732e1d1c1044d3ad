/*
 * Completion callback for a CompletableFuture that passes the outcome on to a Kotlin continuation.
 * On success it passes the value; on failure it passes the error with one CompletionException
 * layer removed. Once FutureCancelHandler has cleared cont, any later call does nothing.
 */
package app.future;

import java.util.concurrent.CompletionException;
import java.util.function.BiFunction;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.JvmField;

import org.jetbrains.annotations.Nullable;

public final class FutureResumer implements BiFunction<Object, Throwable, Unit> {
    @JvmField
    @Nullable
    public  volatile Continuation<Object> cont;

    @Override
    public final Unit apply(Object t, Throwable e) {
        // The volatile field is read once, so a concurrent clear cannot set it to null between the
        // check and the resume.
        Continuation<Object> continuation = cont;
        if (continuation != null) {
            if (e == null) {
                // Result is an inline class: a successful result is the value itself
                continuation.resumeWith(t);
            } else  {
                // Unwrapping works like this: a CompletionException with an IOException cause
                // resumes with the IOException. A CompletionException without a cause, or any
                // other throwable, is passed on as it is.
                Throwable e1 = e;
                if  (e instanceof CompletionException) {
                }
                else  {
                    e1 = null;
                }
                CompletionException completionException = (CompletionException)e1;
                if  (completionException != null) {
                    Throwable e2 = completionException.getCause();
                    if (e2 != null) {
                        e1 = e2;
                    }
                }
                if (e1 == null) {
                    e1 = e;
                }

                continuation.resumeWith(ResultKt.createFailure(e1));
            }
        }
        return  Unit.INSTANCE;
    }
}
