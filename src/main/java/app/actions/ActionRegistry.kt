/*
 * Declares the registry contract: each name maps to an Emitter that holds a shared flow, the
 * action to run, its config parameters and a blocked flag. getEmitter exposes the flow so that
 * callers can push FingerprintTracker values into it.
 */
package app.actions

import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.util.configparameters.ConfigParameters
import kotlinx.coroutines.flow.MutableSharedFlow

interface ActionRegistry {
    fun register(name: String, action: suspend (Boolean, ConfigParameters?, GarsatiaRequestCallback?) -> Unit, parameters: ConfigParameters?)
    /**
     * Returns null for a name that was never registered.
     */
    fun getEmitter(name: String): MutableSharedFlow<Any>? {
        return emitters[name]?.actionEmitter
    }
    val emitters: Map<String, Emitter>

    data class Emitter(
        val name: String,
        val actionEmitter: MutableSharedFlow<Any>,
        val action: suspend (Boolean, ConfigParameters?, GarsatiaRequestCallback?) -> Unit,
        val configParameters: ConfigParameters?,
        var blocked: Boolean = false
    )

    sealed class FingerprintTracker(open val callback: GarsatiaRequestCallback?) {
        data class TrackFingerprint(override val callback: GarsatiaRequestCallback?) : FingerprintTracker(callback)
    }
    companion object
}
