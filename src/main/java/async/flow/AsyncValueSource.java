package async.flow;

import kotlin.coroutines.Continuation;

public interface AsyncValueSource<T> {
    /**
     * Returns either the value or the Kotlin suspension marker; in the latter case the
     * continuation receives the value later.
     */
    Object awaitValue(Continuation<? super T> continuation);
}
