package app.actions

import adapters.FlowHelpers
import app.logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach

internal class EmitterEventCollector(
    private val manager: CoroutineActionRegistry,
    private val emitterId: String,
) {
    /**
     * The suspend modifier is kept even though this body never suspends, so the warning is
     * silenced.
     */
    @Suppress("RedundantSuspendModifier")
    suspend fun collect(scope: CoroutineScope) {
        try {
            // Nothing is collected when no emitter is registered under emitterId. Each action is
            // logged, then passed through FlowHelpers.rateLimitFlow with a 5000 ms window; an
            // action arriving inside the window is dropped and its callback gets a failure.
            manager.emitters[emitterId]?.actionEmitter
                ?.onEach { action -> Logger.logDebug(TAG, "Action triggered: $action") }
                ?.let { flow -> with(FlowHelpers) { flow.rateLimitFlow(5000L, null) } }
                ?.filterNotNull()
                ?.collect(ActionFlowCollector(manager, emitterId))
        } catch (exception: Exception) {
            // Rethrows if the scope has been cancelled; any other error is
            // only logged.
            scope.coroutineContext.ensureActive()
            Logger.logDebug(
                TAG,
                "Error while collecting an emitter event : ${exception.message}"
            )
        }
    }

    companion object {
        private val TAG = "RateLimiter"
    }
}
