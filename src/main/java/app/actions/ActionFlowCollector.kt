/*
 * Runs the action registered under this collector's name for each collected value, passing in the
 * emitter's blocked flag, its config parameters and the value's callback.
 */
package app.actions

import adapters.FlowHelpers
import kotlinx.coroutines.flow.FlowCollector

class ActionFlowCollector(val owner: CoroutineActionRegistry, val name: String) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // Any value that is not a FingerprintTracker throws ClassCastException here, and nothing
        // runs if the name has no emitter.
        value as ActionRegistry.FingerprintTracker
        (owner.emitters[name]?.let { ent ->
            ent.action(
                FlowHelpers.isTrue(
                    owner.emitters[name]?.blocked
                ),
                ent.configParameters,
                value.callback)
        })
    }
}
