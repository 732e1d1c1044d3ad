/*
 * Keeps one shared flow and one collector coroutine for each registered name. register stores a
 * fresh Emitter, then starts a collector for that name in a scope backed by a SupervisorJob, so
 * one collector failing does not cancel the others. The collector Jobs are kept by name so that
 * registering the same name again can cancel the old collector first.
 */
package app.actions

import app.dispatch.CoroutineContextProvider
import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.util.configparameters.ConfigParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class CoroutineActionRegistry(private var coroutineContextProvider: CoroutineContextProvider) : ActionRegistry {
    /**
     * Mutable and public, so ActionFlowCollector and DispatchThunk read and change entries in it
     * directly.
     */
    override val emitters: MutableMap<String, ActionRegistry.Emitter> = mutableMapOf()
    private val collectors: MutableMap<String, Job> = mutableMapOf()
    /**
     * The coroutine context is read once, at construction, and later provider changes do not
     * affect this scope.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + coroutineContextProvider.coroutineContext())

    override fun register(
        name: String,
        action: suspend (Boolean, ConfigParameters?, GarsatiaRequestCallback?) -> Unit,
        parameters: ConfigParameters?
    ) {
        // Registering a name again replaces the emitter and its collector. The default
        // flow has no replay, so values emitted before a collector subscribes are lost.
        collectors.remove(name)?.cancel()
        emitters[name] = ActionRegistry.Emitter(name, MutableSharedFlow(), action, parameters)
        // The emitter is stored before the collector starts, so a collector that looks up its name
        // finds the new entry.
        collectors[name] = launchCollector(name)
    }

    fun launchCollector(name: String): Job {
        return scope.launch {
            EmitterEventCollector(this@CoroutineActionRegistry, name).collect(this)
        }
    }
    companion object {

    }
}
