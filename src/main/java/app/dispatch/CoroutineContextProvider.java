package app.dispatch;

import kotlin.coroutines.CoroutineContext;

/**
 * Supplies a [CoroutineContext] to a component.
 */
public interface CoroutineContextProvider {
    /**
     * Gives the context this component's coroutines should run in.
     */
    CoroutineContext coroutineContext();
}
