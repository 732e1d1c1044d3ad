/*
 * Suspends until the system reports the default network's capabilities, then returns a name for
 * its transport, or null when it cannot tell. detectTransport answers from cached capabilities
 * when a callback is already held, otherwise it registers a fresh default-network callback. That
 * callback records the capabilities and elapsed time, unregisters itself and resumes the waiting
 * coroutine. networkCallback, capabilities and the timing fields are shared across calls and
 * system callbacks. Cancelling the coroutine unregisters the callback that was held when it
 * suspended.
 */
package app.network.monitor

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.logging.Logger
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import permission.PermissionsManager

class NetworkAvailabilityWaiter(
    private val context: Context,
    private val permissionManager: PermissionsManager
) : TransportDetector {

    companion object {
        /**
         * Falls back to a literal when the class has no canonical name.
         */
        private val logTag = ConnectivityManager::class.java.canonicalName ?: "ConnectivityManager"
    }

    private val connectivityManager: ConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Callback currently held; set to null whenever unregisterNetworkCallback runs.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    /**
     * Last capabilities reported; reset to null on each new registration.
     */
    private var capabilities: NetworkCapabilities? = null
    /**
     * Time from registration to the latest report, e.g. registered at 1000 and reported at 1250
     * gives 250.
     */
    private var elapsedMillis: Long = 0
    private var requestStartMillis: Long = 0

    override suspend fun detectTransport(): String? = suspendCancellableCoroutine { cont ->
        if (cont.isActive) {
            // resumeWithTransport returns null only when the continuation is no longer active, and
            // in that case a new callback is registered.
            if (networkCallback != null) {
                val cap = capabilities
                if (cap == null || resumeWithTransport(cap, cont) == null) {
                    registerCallback(cont)
                }
            } else {
                registerCallback(cont)
            }
        }

        // Captured now so cancellation removes this call's callback and not one set by a later
        // call; it is null once the continuation has already resumed.
        val ownCallback = if (cont.isActive) networkCallback else null
        cont.invokeOnCancellation {
            ownCallback?.let { unregisterCallback(it) }
        }
    }

    private fun registerCallback(cont: CancellableContinuation<String?>) {
        // Clears stale capabilities so the next call cannot answer from them before the new
        // callback reports.
        capabilities = null
        networkCallback = createNetworkCallback(cont)
        requestStartMillis = System.currentTimeMillis()
        // Registering needs the network-state permission and a default network (a default-network
        // callback is never called without one, not even onUnavailable); without either the caller
        // gets null instead of a callback.
        if (permissionManager.isGranted(context, PermissionsManager.Permission.AccessNetworkState()) && connectivityManager.activeNetwork != null) {
            networkCallback?.let { connectivityManager.registerDefaultNetworkCallback(it) } ?: cont.resume(null)
        } else {
            cont.resume(null)
        }
    }

    private fun createNetworkCallback(cont: CancellableContinuation<String?>) = object : ConnectivityManager.NetworkCallback() {

        // Each report updates the timing and the cache, but the callback unregisters only while
        // the coroutine is still waiting.
        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            val current = System.currentTimeMillis()
            elapsedMillis = current - requestStartMillis
            capabilities = networkCapabilities
            if (cont.isActive) unregisterCallback(this)
            capabilities?.let { resumeWithTransport(it, cont) }
        }

        // Unregisters without resuming the coroutine.
        override fun onLost(network: Network) {
            unregisterCallback(this)
            super.onLost(network)
        }

        override fun onUnavailable() {
            unregisterCallback(this)
            if (cont.isActive) {
                cont.resume(null)
            }
            super.onUnavailable()
        }
    }

    private fun resumeWithTransport(
        caps: NetworkCapabilities,
        cont: CancellableContinuation<String?>
    ): Unit? {
        if (!cont.isActive) return null

        // The first match in this order wins: capabilities carrying both TRANSPORT_VPN and
        // TRANSPORT_WIFI report VPN, and cellular beats Wi-Fi.
        val transport: String? = when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> TransportDetector.NetworkTransport.BLUETOOTH.value
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> TransportDetector.NetworkTransport.CELLULAR.value
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> TransportDetector.NetworkTransport.ETHERNET.value
            caps.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN) -> TransportDetector.NetworkTransport.LOWPAN.value
            caps.hasTransport(NetworkCapabilities.TRANSPORT_USB) -> TransportDetector.NetworkTransport.USB.value
            caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> TransportDetector.NetworkTransport.VPN.value
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> TransportDetector.NetworkTransport.WIFI.value
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE) -> TransportDetector.NetworkTransport.WIFI_AWARE.value
            else -> null
        }

        // The reporting callback unregisters itself before this resume, which keeps this a one-shot
        // detection.
        cont.resume(transport)
        // A non-null result tells detectTransport that the cached capabilities answered the call.
        return Unit
    }

    /**
     * An IllegalArgumentException from an already-unregistered callback is only logged, and the
     * field is cleared either way.
     */
    private fun unregisterNetworkCallback() {
        networkCallback?.let {
            try {
                connectivityManager.unregisterNetworkCallback(it)
            } catch (e: IllegalArgumentException) {
                Logger.logDebug(logTag, "Callback was already unregistered")
            } finally {
                networkCallback = null
            }
        }
    }

    private fun unregisterCallback(callback: ConnectivityManager.NetworkCallback) {
        // An identity check means only the held callback clears networkCallback; an older callback
        // is unregistered without touching the field.
        if (networkCallback === callback) {
            unregisterNetworkCallback()
        } else {
            try {
                connectivityManager.unregisterNetworkCallback(callback)
            } catch (e: IllegalArgumentException) {
                Logger.logDebug(logTag, "Callback was already unregistered")
            }
        }
    }
}
